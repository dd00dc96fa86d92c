/*
 * Lets the user edit one image handed over through SerializationUtil and then sets the result as
 * the profile or background picture. onCreate restores the stored edit state, shows it in a
 * full-screen MediaEditorLayout and registers this activity as the layout's listener. On confirm
 * it renders the crop and rotation into a new bitmap, writes it to a JPEG in the cache directory
 * and uploads that file. When the upload succeeds, the returned path goes to ProfileImageUpdater,
 * and the activity finishes with RESULT_OK only after that update also succeeds.
 */
package com.kakao.story.ui.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.WindowManager;

import com.kakao.base.application.ApplicationHolder;
import com.kakao.story.R;
import com.kakao.story.data.api.ApiCallback;
import com.kakao.story.data.api.ImageUploadTask;
import com.kakao.story.data.api.ProfileImageUpdater;
import com.kakao.story.media.BitmapUtil;
import com.kakao.story.ui.activity.BaseFragmentActivity;
import com.kakao.story.ui.activity.MediaEditorActivity;
import com.kakao.story.ui.layout.AlertDialogs;
import com.kakao.story.ui.layout.editor.MediaEditorLayout;
import com.kakao.story.util.FileUtil;
import com.kakao.story.util.SerializationUtil;

import java.io.File;
import java.util.UUID;

public class ProfileMediaEditorActivity extends BaseFragmentActivity implements MediaEditorLayout.MediaEditorListener {

    /**
     * Boolean intent extra that createIntent never sets, so the limitation warning appears only
     * for callers that add this extra themselves.
     */
    private static
    final
    String WARN_LIMITATION_KEY =
            ProfileMediaEditorActivity.class.getName() + "warn_limitation";
    MediaEditorLayout editorLayout;
    String imageTarget;
    private MediaEditorActivity.EditImage[] mediaEditors;

    /**
     * Both extras are read back in onCreate: the key locates the stored EditImage, and the target
     * must be "PROFILE" or "BACKGROUND" for onConfirm to assign the uploaded image.
     */
    public static
    Intent createIntent(final Context context, final String transporterKey, String imageTarget) {
        return new Intent(context, ProfileMediaEditorActivity.class).putExtra(
                "transporter_key",
                transporterKey).putExtra("image_target", imageTarget);
    }

    @Override
    protected
    void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String transporterKey = intent.getStringExtra("transporter_key");
        imageTarget = intent.getStringExtra("image_target");

        // The key must match an object stored through SerializationUtil before this activity
        // starts; the editor gets a one-element array because only this single image is edited.
        MediaEditorActivity.EditImage editImage = (MediaEditorActivity.EditImage) SerializationUtil.retrieve(
                transporterKey);

        mediaEditors = new MediaEditorActivity.EditImage[1];
        mediaEditors[0] = editImage;

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);

        editorLayout = new MediaEditorLayout(this);
        editorLayout.setListener(this);

        editorLayout.setEditImages(mediaEditors);
        setContentView(editorLayout.getView());

        if (getIntent() != null && getIntent().getBooleanExtra(WARN_LIMITATION_KEY, false)) {
            editorLayout.showLimitationWarning();
        }
    }

    @Override
    protected
    void onDestroy() {
        editorLayout.release();
        super.onDestroy();
    }

    @Override
    public
    void onCancel() {
        onBackPressed();
    }

    @Override
    public
    void onConfirm() {

        // The waiting dialog stays up until either the upload fails or the profile update
        // completes; both paths hide it.
        editorLayout.showWaitingDialog();

        final MediaEditorActivity.EditImage edit = mediaEditors[0];

        // The edited preview wins over the original; when both are null the image is reloaded from
        // its uri further down.
        final Bitmap preview = edit.previewBitmap != null ? edit.previewBitmap : edit.originalBitmap;

        Bitmap bitmap;

        ApplicationHolder.getInstance();
        File cacheDir = ApplicationHolder.getCacheDir();
        // A random UUID name gives each confirm its own cache file instead of overwriting an
        // earlier one.
        File cachedImage = new File(cacheDir,
                                    UUID.randomUUID().toString() + ".jpg");
        final String outputFileName = cachedImage.getAbsolutePath();

        if (preview != null) {
            // Without a crop the whole preview is used; a 90 or 270 degree turn swaps width and
            // height, so a 400x300 crop yields a 300x400 output bitmap.
            final Rect clipRect = edit.cropRect != null ? edit.cropRect : new Rect(0, 0, preview.getWidth(), preview.getHeight());
            int width, height;
            if (edit.rotation == 90 || edit.rotation == 270) {
                width = clipRect.height();
                height = clipRect.width();
            } else {
                width = clipRect.width();
                height = clipRect.height();
            }

            bitmap = Bitmap.createBitmap(width, height, preview.getConfig());
            Canvas canvas = new Canvas(bitmap);
            // Rotating about the output's centre and then drawing the crop into the full clip
            // bounds maps the source rectangle onto the turned bitmap.
            canvas.rotate(edit.rotation, width / 2, height / 2);
            canvas.drawBitmap(preview, clipRect, canvas.getClipBounds(), null);

        } else {
            // No bitmap is held in memory here, so the file behind edit.uri is decoded with 1024
            // and 1024 as the size arguments.
            bitmap = BitmapUtil
                    .loadBitmap(FileUtil.getPath(edit.uri), 1024, 1024);
        }

        final File imageFile = FileUtil.saveBitmap(bitmap, outputFileName);

        new ImageUploadTask(new ApiCallback<String>() {
            @Override
            public void onSuccess(final String imagePath) {

                ApiCallback<String> updateApiCallback = new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String value) {
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onComplete(final int resultCode) {
                        editorLayout.hideWaitingDialog();
                    }

                    @Override
                    public void onFailure(int resultCode, Object result) {
                        AlertDialogs.show(R.string.error_message_for_image_load_fail);
                    }
                };

                ProfileImageUpdater profileImageUpdater = new ProfileImageUpdater(
                        updateApiCallback);

                // imagePath is the value returned by the upload; a target other than these two
                // strings sets no image before execute is called.
                if (imageTarget.equals("BACKGROUND")) {
                    profileImageUpdater.setBackgroundImage(imagePath);
                } else if (imageTarget.equals("PROFILE")) {
                    profileImageUpdater.setProfileImage(imagePath);
                }

                profileImageUpdater.execute();

            }

            @Override
            public void onFailure(int resultCode, Object result) {
                // An upload failure never reaches the updater, so the dialog has to be hidden here
                // directly.
                editorLayout.hideWaitingDialog();
                AlertDialogs.show(R.string.error_message_for_image_load_fail);
            }

        }, imageFile).execute();
    }
}
