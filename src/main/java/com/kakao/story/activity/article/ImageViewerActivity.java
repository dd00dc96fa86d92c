/*
 * Shows one image full-screen on a black window and acts on the layout's requests to change the
 * profile picture or save the image. onCreate builds ImageViewerLayout, passes it the media URI
 * and two flags from the intent, and then registers this activity as its listener. Camera, album
 * and story-album pickers are all started with request code 1212, and a RESULT_OK for that code
 * closes the viewer. Saving runs a chain of checks (external storage, non-empty URL, a cached
 * local file) before a waiting dialog appears and ImageSaver gets the file.
 */
package com.kakao.story.activity.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.kakao.story.R;
import com.kakao.story.activity.BaseActivity;
import com.kakao.story.activity.CreateMediaActivity;
import com.kakao.story.activity.StoryAlbumActivity;
import com.kakao.story.activity.media.MediaPicker;
import com.kakao.story.activity.media.MediaTarget;
import com.kakao.story.application.StorageUtil;
import com.kakao.story.dialog.ConfirmDialog;
import com.kakao.story.imagecache.ImageCache;
import com.kakao.story.layout.AlertDialogHelper;
import com.kakao.story.layout.article.ImageViewerLayout;
import com.kakao.story.layout.article.ImageViewerListener;
import com.kakao.story.tracker.AnalyticsTracker;
import com.kakao.story.tracker.ProfileEvent;
import com.kakao.story.util.ImageSaver;

public class ImageViewerActivity extends BaseActivity implements ImageViewerListener {

    ImageViewerLayout imageViewerLayout;
    AlertDialogHelper waitingDialog;

    /**
     * Puts only the media URI in the intent, so onCreate falls back to is_me false and
     * is_article_image true.
     */
    public static Intent createIntent(Context context, String mediaUri) {
        Intent intent = new Intent(context, ImageViewerActivity.class);
        intent.putExtra("media_uri", mediaUri);
        // With SINGLE_TOP, an instance already at the top of the task is reused instead of a
        // second viewer being stacked on it.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    public static Intent createIntent(Context context, String mediaUri, boolean isMe, boolean isArticleImage) {
        Intent intent = new Intent(context, ImageViewerActivity.class);
        intent.putExtra("media_uri", mediaUri);
        intent.putExtra("is_me", isMe);
        intent.putExtra("is_article_image", isArticleImage);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView below, or Android throws when the
        // window feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().setBackgroundDrawableResource(android.R.color.black);

        waitingDialog = new AlertDialogHelper(this);

        imageViewerLayout = new ImageViewerLayout(this);
        setContentView(imageViewerLayout.getView());
        Intent intent = getIntent();
        String mediaUri = intent.getStringExtra("media_uri");
        boolean isMe = intent.getBooleanExtra("is_me", false);
        // The true default makes URIs from the one-argument createIntent count as article images.
        boolean isArticleImage = intent.getBooleanExtra("is_article_image", true);
        imageViewerLayout.setImage(mediaUri, isMe, isArticleImage);
        imageViewerLayout.setListener(this);
    }

    @Override
    public final void changeProfile() {
        AnalyticsTracker.getInstance().track(ProfileEvent.CHANGE_PROFILE);
        imageViewerLayout.showChangeProfileMenu(this);
    }

    @Override
    public final void openCamera() {
        // All three pickers share request code 1212, so onActivityResult closes the viewer
        // whichever of them returns RESULT_OK.
        startActivityForResult(CreateMediaActivity.createIntent(this, MediaTarget.PROFILE, MediaPicker.CAMERA), 1212);
    }

    @Override
    public final void openAlbum() {
        startActivityForResult(CreateMediaActivity.createIntent(this, MediaTarget.PROFILE, MediaPicker.ALBUM), 1212);
    }

    @Override
    public final void openStoryAlbum() {
        startActivityForResult(StoryAlbumActivity.createIntent(this, MediaTarget.PROFILE),
                1212);
    }

    @Override
    public final void requestDelete() {
        imageViewerLayout.showLoading();
        final ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setMessage("");
        SaveCallback saveCallback = new SaveCallback(this);
        confirmDialog.show(saveCallback);
    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker, or any other request code, leaves the viewer open.
        if ((requestCode == 1212) && (resultCode == RESULT_OK)) {
            finish();
        }
	}

    @Override
    public final void saveImage(String url) {
        AnalyticsTracker.getInstance().track(ProfileEvent.SAVE_PICTURE);

        StorageUtil.getInstance();
        if (!StorageUtil.isExternalStorageAvailable()) {    // External 저장 장소를 사용할 수 없는 경우
            AlertDialogHelper.showAlert(R.string.error_message_for_externalstorage_is_unavailable, null);
            return;
        }

        // An empty URL and a URL with no cached file both end in the same save-failed alert.
        if (TextUtils.isEmpty(url)) {
            AlertDialogHelper.showAlert(R.string.error_message_for_save_failed, null);
            return;
        }

        // Only the local cache copy is saved, so an image that has not been cached yet gets the
        // save-failed alert.
        String filePath = ImageCache.getInstance().getCachedFilePath(url);

        if (TextUtils.isEmpty(filePath)) {
            AlertDialogHelper.showAlert(R.string.error_message_for_save_failed, null);
            return;
        }

        // The waiting dialog appears only after every check has passed, so none of the early
        // returns leaves it on screen.
        waitingDialog.showWaitingDialog(R.string.message_for_waiting_dialog, false);
        // The file is saved as image/jpeg whatever format the cached copy has.
        ImageSaver.save(filePath, new ImageSaveCallback(this), "image/jpeg");
    }

}
