/*
 * Media creation screen. The MediaPicker named in the intent creates a handler, which reports
 * filter, progress and bitmap events back through the callback methods. The layout forwards user
 * clicks and message edits. When a bitmap is ready it is saved to a file and then, depending on
 * the media target, either passed to article writing under request code 4 or uploaded directly.
 * Saved state and every activity result are passed on to the handler.
 */
package com.kakao.story.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.kakao.base.log.Logger;
import com.kakao.story.R;
import com.kakao.story.activity.media.MediaActivityCallback;
import com.kakao.story.activity.media.MediaHandler;
import com.kakao.story.activity.media.MediaPicker;
import com.kakao.story.activity.media.MediaTarget;
import com.kakao.story.analytics.AnalyticsTracker;
import com.kakao.story.analytics.MediaEvent2;
import com.kakao.story.constants.AnalyticsKeys;
import com.kakao.story.filter.FilterType;
import com.kakao.story.layout.AlertDialogHelper;
import com.kakao.story.layout.CreateMediaLayout;
import com.kakao.story.layout.CreateMediaListener;
import com.kakao.story.request.MediaUploadRequest;
import com.kakao.story.util.ImageFileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 미디어를 업로드 한다.
 *
 */
public class CreateMediaActivity extends BaseActivity implements MediaActivityCallback,
        CreateMediaListener {
    /**
     * Stays null when the picker extra is missing or invalid. onSaveInstanceState and
     * onActivityResult check for that.
     */
    private MediaHandler mediaHandler;

    CreateMediaLayout layout;
    /**
     * Defaults to ARTICLE when the intent carries no target.
     */
    MediaTarget mediaTarget;
    /**
     * The message from EXTRA_KEY_MESSAGE. It is separate from the text typed into the layout.
     */
    private String message;

    /**
     * Create media intent intent.
     *
     * @param context    the context
     * @param target     the target
     * @param mediaPicker the media picker
     * @return the intent
     */
    public static Intent createMediaIntent(Context context, MediaTarget target,
                                           MediaPicker mediaPicker) {
        Intent result = new Intent(context, CreateMediaActivity.class);
        // Enum names are stored as strings and read back with valueOf in onCreate. SINGLE_TOP
        // reuses an instance that is already on top of the stack.
        result.putExtra("KEY_MEDIA_TARGET", target.toString());
        result.putExtra("KEY_MEDIA_PICKER", mediaPicker.toString());
        result.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return result;
    }

    /**
     * OS 컨텐츠용 intent를 만든다.
     *
     * @param context the context
     * @param path    파일 패스
     * @param message 사용자 메시지
     * @return the intent
     */
    public static Intent createOsContentIntent(Context context, String path,
                                               String message) {
        Intent result = new Intent(context, CreateMediaActivity.class);
        // No target extra is set, so onCreate falls back to ARTICLE.
        result.putExtra("KEY_MEDIA_PICKER", MediaPicker.OS_CONTENT.toString());
        result.putExtra(AnalyticsKeys.KEY_MEDIA_PATH, path);
        result.putExtra("EXTRA_KEY_MESSAGE", message);

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new CreateMediaLayout(this);
        setContentView(layout.getView());
        layout.setListener(this);

        Intent intent = getIntent();

        // Check Media Picker.
        String mediaPicker = intent.getStringExtra("KEY_MEDIA_PICKER");
        // finish() does not end onCreate. The else branch is what keeps the rest from running.
        if (TextUtils.isEmpty(mediaPicker)) {
            finish();
        } else {
            try {
                // valueOf throws IllegalArgumentException for an unknown name. That exception, or
                // one of the same type from setCallback or start, is logged, and the activity
                // finishes.
                mediaHandler = MediaPicker.valueOf(mediaPicker).createHandler();
                mediaHandler.setCallback(this);
                mediaHandler.start(this, savedInstanceState);
            } catch (IllegalArgumentException e) {
                Logger.error(e);
                finish();
                return;
            }

            // Check Media Target.
            String mediaTargetString = intent.getStringExtra("KEY_MEDIA_TARGET");
            if (TextUtils.isEmpty(mediaTargetString)) {
                mediaTarget = MediaTarget.ARTICLE;
            } else {
                mediaTarget = MediaTarget.valueOf(mediaTargetString);
            }

            // Edit controls are shown only for targets other than ARTICLE.
            if (!MediaTarget.ARTICLE.equals(mediaTarget)) {
                layout.showEditControls();
            }

            if (intent.hasExtra("EXTRA_KEY_MESSAGE")) {
                message = intent.getStringExtra("EXTRA_KEY_MESSAGE");
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mediaHandler != null) {
            mediaHandler.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The handler sees every result before the request code is checked here.
        if (mediaHandler != null) {
            mediaHandler.onActivityResult(requestCode, resultCode, data);
        }

        switch (requestCode) {
            case 4:
                // Request code 4 is the article write started in onBitmapReady. On OK this screen
                // passes OK to its caller and closes. Any other result leaves the screen open.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onMessageChanged(String message) {
        layout.setMessage(message);
    }

    @Override
    public void onBackPressed() {
        // The layout gets the first chance. Because of short-circuit evaluation, the handler is
        // asked only when the layout did not consume the press.
        if (layout.handleBackPress() || mediaHandler.handleBackPress()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    public final void onFilterSelected(FilterType filterType) {
        // The progress shown here is hidden again by onProgressDone.
        layout.showProgress();
        Map<String, String> values = new HashMap<>();
        values.put(AnalyticsKeys.KEY_FILTER_TYPE, filterType.name());
        AnalyticsTracker.getInstance().track(MediaEvent2.APPLY_FILTER, values);
    }

    @Override
    public final void onProgressDone() {
        layout.hideProgress();
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap) {
        // This local hides the field. The layout text is used for the saved file and as the
        // article's first argument, while the field goes as the second.
        String message = layout.getMessage();
        File imageFile = ImageFileUtil.saveBitmap(bitmap, message);

        // If saving fails, an alert is shown and the screen stays open.
        if (imageFile == null) {
            AlertDialogHelper.showAlert(R.string.error_message_for_image_load_fail);
        } else if (MediaTarget.ARTICLE.equals(mediaTarget)) {
            Intent articleWriteIntent = WriteArticleActivity.createIntent(this, message, this.message);
            startActivityForResult(articleWriteIntent, 4);
        } else {
            // Progress stays visible while MediaUploadCallback handles the upload result.
            layout.showProgress();
            MediaUploadRequest request = new MediaUploadRequest(imageFile);
            request.execute(new MediaUploadCallback(this));
        }
    }

    @Override
    public final void onFilterClick() {
        AnalyticsTracker.getInstance().track(MediaEvent2.BUTTON_FILTER);
    }

    @Override
    public final void onRotationClick() {
        AnalyticsTracker.getInstance().track(MediaEvent2.BUTTON_ROTATION);
    }

    @Override
    public final void onCropClick() {
        AnalyticsTracker.getInstance().track(MediaEvent2.BUTTON_CROP);
    }
}
