/*
 * Drives profile media upload. onMediaSelected branches on the picked item's kind (supported
 * image, video or GIF), builds a multipart request and enqueues it on the shared Retrofit instance
 * with a callback bound to the model. The model is a ProfileMediaVideoUploadPresenter that holds
 * the access key, upload start time, progress listener, result listener and account, and the
 * presenter writes those fields before each upload. onModelUpdated handles code 2 as success and
 * code 4 as progress. onModelApiNotSucceed maps code 5 to the invalid-media error and every other
 * code to the upload error.
 */
package com.kakao.story.ui.profilemedia;

import app.api2.ApiCallback;
import app.api2.StoryApi;
import app.ui.base.BaseModelView;
import app.logging.AppLog;
import app.profile.media.FileUploadCallback;
import app.feed.MediaRequestBody;
import app.api3.FileUploadService;
import app.api3.ProfileApi;
import app.upload.EffectUpload;
import app.upload.MediaUpload;

import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.ui.activity.media.MediaTargetType;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.common.PresenterBase;
import com.kakao.story.util.MediaUtils;

import java.util.Locale;

public final class ProfileMediaPresenter
extends PresenterBase<ProfileMediaView, ProfileMediaVideoUploadPresenter>
implements ProfileMediaView.ProfileMediaActionListener {
    public ProfileMediaPresenter(CommonView commonView, BaseModelView baseModelView) {
        super((ProfileMediaView) commonView, (ProfileMediaVideoUploadPresenter) baseModelView);
    }

    @Override
    public final void onCancelRequested() {
        this.view.closeMediaPicker();
    }

    @Override
    public final void onMediaSelected(MediaItem mediaItem, long position, ProfileMediaView.MediaRegion mediaRegion, long startMillis, long endMillis) {
        String mimeType = mediaItem.mimeType;
        // Images use a plain file upload behind a waiting dialog rather than the progress UI used
        // for video and GIF, and only the access key is set on the model.
        if (mediaItem.isSupportedImage()) {
            this.view.showWaitingDialog();
            ProfileMediaVideoUploadPresenter profileMediaVideoUploadPresenter = this.model;
            profileMediaVideoUploadPresenter.accessKey = this.view.getActivityId();
            MediaRequestBody requestBody = new MediaRequestBody(mimeType);
            requestBody.prepare(mediaItem.getUri());
            EffectUpload imageUpload = new EffectUpload(requestBody, "image/jpg", null);
            StoryApi.apiRetrofit.create(FileUploadService.class).uploadFile(imageUpload.buildUrl(), imageUpload.build()).enqueue(new FileUploadCallback(profileMediaVideoUploadPresenter, imageUpload));
        } else if (mediaItem.isVideo()) {
            this.view.showUploadStarted();
            ProfileMediaVideoUploadPresenter profileMediaVideoUploadPresenter = this.model;
            // Position arrives in milliseconds and is sent in seconds, so 2500 becomes 2.5. A
            // negative position gives a negative value, and the text_1 field is then left out.
            float f = (float)position / 1000.0f;
            String activityId = this.view.getActivityId();
            // Stored on the model together with the access key. The video and GIF branches set
            // both values; the image branch sets only the key.
            profileMediaVideoUploadPresenter.uploadStartTime = System.currentTimeMillis();
            profileMediaVideoUploadPresenter.accessKey = activityId;
            MediaRequestBody requestBody = new MediaRequestBody(mimeType);
            requestBody.prepare(mediaItem.getUri());
            // With no fileName the upload is abandoned and the model receives code 5, the code
            // that onModelApiNotSucceed here maps to showInvalidMediaError.
            if (requestBody.fileName == null) {
                profileMediaVideoUploadPresenter.onModelApiNotSucceed(5);
            } else {
                // A missing region becomes all -1 values, which fail the bounds check below, so no
                // text_2 field is sent.
                if (mediaRegion == null) {
                    mediaRegion = new ProfileMediaView.MediaRegion(-1, -1, -1, -1);
                }
                MediaUpload mediaUpload = new MediaUpload(requestBody, "video/mp4", MediaTargetType.PROFILE);
                if (f >= 0.0f) {
                    mediaUpload.addFormField("text_1", String.valueOf(f));
                }
                // The crop is sent only when the origin is non-negative and the size is positive,
                // formatted as width:height:x:y. For example, region (10, 20, 300, 400) gives
                // "300:400:10:20". Locale.US keeps the digits ASCII.
                if (mediaRegion.startX >= 0 && mediaRegion.startY >= 0 && mediaRegion.width > 0 && mediaRegion.height > 0) {
                    mediaUpload.addFormField("text_2", String.format(Locale.US, "%d:%d:%d:%d", mediaRegion.width, mediaRegion.height, mediaRegion.startX, mediaRegion.startY));
                }
                // Progress for this upload is reported to the model's listener.
                mediaUpload.listener = profileMediaVideoUploadPresenter.progressListener;
                StoryApi.apiRetrofit.create(FileUploadService.class).uploadVideo(mediaUpload.buildUrl(), mediaUpload.build()).enqueue(new VideoUploadResultCallback(profileMediaVideoUploadPresenter));
            }
        } else if (MediaUtils.isGifMimeType(mimeType)) {
            this.view.showUploadStarted();
            ProfileMediaVideoUploadPresenter profileMediaVideoUploadPresenter = this.model;
            String activityId = this.view.getActivityId();
            profileMediaVideoUploadPresenter.uploadStartTime = System.currentTimeMillis();
            profileMediaVideoUploadPresenter.accessKey = activityId;
            MediaRequestBody requestBody = new MediaRequestBody(mimeType);
            requestBody.prepare(mediaItem.getUri());
            int startX = mediaRegion.startX;
            MediaUpload mediaUpload = new MediaUpload(requestBody, "image/gif", MediaTargetType.PROFILE);
            // For GIFs the position is sent unscaled as a frame index, so position 7 gives
            // "frame7". A negative position omits the field.
            if (position >= 0L) {
                mediaUpload.addFormField("text_1", String.format(Locale.US, "frame%d", position));
            }
            if (startX >= 0 && mediaRegion.startY >= 0 && mediaRegion.width > 0 && mediaRegion.height > 0) {
                mediaUpload.addFormField("text_2", String.format(Locale.US, "%d:%d:%d:%d", mediaRegion.width, mediaRegion.height, startX, mediaRegion.startY));
            }
            // An endMillis of zero means no trim. Otherwise the field is start:duration in
            // seconds, with the end counted inclusively: start 1000 and end 2999 give
            // "1.000:2.000".
            if (endMillis != 0L) {
                String trimParam = String.format(Locale.US, "%.3f:%.3f", Float.valueOf((float)startMillis / 1000.0f), Float.valueOf((float)(endMillis - startMillis + 1L) / 1000.0f));
                mediaUpload.addFormField("text_3", trimParam);
                // logging is compiled out; the message is built but unused
                java.util.logging.Logger loggerHolder = AppLog.logger;
                java.util.logging.Logger logger = AppLog.logger;
                String message = "Kage TimeMillis Param: " + trimParam + ", f : " + position;
            }
            mediaUpload.listener = profileMediaVideoUploadPresenter.progressListener;
            // GIF uploads use the retry callback, while video uploads use the result callback.
            StoryApi.apiRetrofit.create(FileUploadService.class).uploadVideo(mediaUpload.buildUrl(), mediaUpload.build()).enqueue(new VideoUploadRetryCallback(profileMediaVideoUploadPresenter));
        }
    }

    @Override
    public final void onModelApiNotSucceed(int code) {
        this.view.hideWaitingDialog();
        // Code 5 is the invalid-media case raised by the video branch, and any other code shows
        // the generic upload error. Both paths hide the dialog and clear the uploading flag.
        if (code == 5) {
            this.view.showInvalidMediaError();
        } else {
            ProfileMediaView profileMediaView = this.view;
            profileMediaView.showUploadError();
        }
        this.view.setUploading(false);
    }

    @Override
    public final void onModelUpdated(int code, Object ... args) {
        // Code 2 ends the flow: success is shown, the model's account is displayed when it is
        // present, and the screen closes.
        if (code == 2) {
            this.view.hideWaitingDialog();
            this.view.showUploadSuccess();
            if (this.model.account != null) {
                this.view.showAccount(this.model.account);
            }
            this.view.closeScreen();
            this.view.setUploading(true);
        } else if (code == 4 && args.length > 0) {
            int progress = (Integer)args[0];
            this.view.setUploadProgress(progress / 2);
            if (progress == 100) {
                this.view.showUploadComplete();
            }
        }
    }

    @Override
    public final void onRetryRequested() {
        this.view.openMediaPicker();
    }

    @Override
    public final void uploadProfileImage(String key, String path) {
        this.view.showWaitingDialog();
        ApiCallback apiCallback = this.model.resultListener;
        ProfileApi profileApi = StoryApi.apiRetrofit.create(ProfileApi.class);
        profileApi.updateProfileImage(path, key).enqueue(apiCallback);
    }
}
