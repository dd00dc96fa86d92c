/*
 * Full-screen crop step for a new profile or background image. onCreate reads the image path and
 * target from the intent and loads the file through ImageLoader at up to 1024x1024. It fills an
 * EditImage with the loaded bitmap and a small thumbnail before enabling the crop controls.
 * Confirming passes that EditImage, serialized, to ProfileMediaEditorActivity for request 102;
 * when the editor returns RESULT_OK, this screen passes RESULT_OK on and closes. Rotation and
 * filter actions are only tracked here, tagged with the target.
 */
package com.kakao.story.ui.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.kakao.base.log.Logger;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.constants.ImageLoaderDefaults;
import com.kakao.story.constants.IntentKeys;
import com.kakao.story.image.BitmapUtil;
import com.kakao.story.image.filter.FilterType;
import com.kakao.story.tracking.AnalyticsEvent;
import com.kakao.story.tracking.Tracker;
import com.kakao.story.ui.activity.BaseActivity;
import com.kakao.story.ui.activity.MediaEditorActivity;
import com.kakao.story.ui.activity.media.MediaTargetType;
import com.kakao.story.ui.layout.setting.MediaCropView;
import com.kakao.story.util.DisplayUtils;
import com.kakao.story.util.SerializationUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ProfileMediaCropActivity extends BaseActivity implements MediaCropView.Listener {
    private MediaCropView cropView;

    /**
     * Filled in onCreate with the file URI and, after loading, with both bitmaps; onConfirm passes
     * it on serialized.
     */
    private MediaEditorActivity.EditImage editorData;

    /**
     * Either BACKGROUND or PROFILE, as set by createIntent; reused for the editor intent and for
     * tracking extras.
     */
    private String imageTarget;

    private final ImageSize maxImageSize = new ImageSize(1024, 1024);

    /**
     * Computed from the application instance because field initializers run before the activity is
     * attached to a context; 56dp becomes 168px at density 3.
     */
    private final int thumbSize = DisplayUtils.dpToPx(GlobalApplication.getInstance(), 56f);

    /**
     * Combines the shared defaults with a ProfileCropImageHandler bound to this activity.
     */
    private final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
        .a(
            ImageLoaderDefaults.OPTION)
        .a(new ProfileCropImageHandler(this))
        .build();

    public static Intent createIntent(final Context context, String pathString, MediaTargetType target) {
        String imageTarget;
        // Any target other than BACKGROUND, including PROFILE, maps to the PROFILE string.
        if (target.equals(MediaTargetType.BACKGROUND)) {
            imageTarget = "BACKGROUND";
        } else {
            imageTarget = "PROFILE";
        }
        return new Intent(context, ProfileMediaCropActivity.class).putExtra("image_path",
            pathString).putExtra("image_target", imageTarget);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);

        cropView = new MediaCropView(this);
        cropView.setListener(this);
        // Controls stay off until a bitmap is ready; only onLoadingComplete is overridden, so a
        // failed load leaves them off.
        cropView.setControlsEnabled(false);
        setContentView(cropView.getView());

        Intent intent = getIntent();
        String pathString = intent.getStringExtra("image_path");
        imageTarget = intent.getStringExtra("image_target");

        editorData = new MediaEditorActivity.EditImage();
        // Requires image_path to be set, since new File(null) throws NullPointerException.
        editorData.uri = Uri.fromFile(new File(pathString));

        ImageLoader.getInstance().loadImage(editorData.uri.toString(), maxImageSize, displayOptions,
            new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                    editorData.originalBitmap = bitmap;
                    // The thumbnail is scaled with thumbSize for both width and height, e.g. 168
                    // px at density 3, while originalBitmap keeps the loaded bitmap.
                    editorData.renderedBitmap = BitmapUtil.scale(bitmap, thumbSize,
                        thumbSize);
                    cropView.setEditImage(editorData);
                    cropView.setControlsEnabled(true);
                }

            });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; cropView is created in onCreate, so it is set by this point.
        cropView.release();
    }

    @Override
    public void finish() {
        Logger.debug("finish called");
        super.finish();
        // Called after super.finish to turn off the exit animation on every close path, including
        // back and confirm.
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onCancel() {
        onBackPressed();
    }

    @Override
    public final void onConfirm() {
        Intent intent = ProfileMediaEditorActivity.createIntent(this,
            SerializationUtil.serialize(editorData), imageTarget);
        startActivityForResult(intent, 102);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 102:
                // A cancelled editor leaves this screen open so the user can crop again.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    this.finish();
                }
                break;
        }
    }

    @Override
    public void onRotateClicked() {
        Map<String, Object> extra = new HashMap<String, Object>();
        extra.put(IntentKeys.TARGET, imageTarget);
        Tracker.getInstance().track(AnalyticsEvent.EventCategory.MediaEditor.BUTTON_ROTATION, extra);
    }

    @Override
    public void onFilterApplied(FilterType type) {
        Map<String, Object> extra = new HashMap<String, Object>();
        extra.put(IntentKeys.TARGET, imageTarget);
        extra.put(IntentKeys.FILTER, type.getName());
        Tracker.getInstance().track(AnalyticsEvent.EventCategory.MediaEditor.APPLY_FILTER, extra);
    }
}
