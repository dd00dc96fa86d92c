/*
 * Handles a video upload response the same way VideoUploadResultCallback does. Status 415 reports
 * code 5 and any other failure reports code 2. A non-null result starts transcoding status polling
 * for its access key.
 */
package com.kakao.story.ui.profilemedia;

import app.api2.ApiCallback;

import com.kakao.story.data.model.VideoFileUploadResultModel;

public final class VideoUploadRetryCallback extends ApiCallback {
    public final ProfileMediaVideoUploadPresenter presenter;

    public VideoUploadRetryCallback(ProfileMediaVideoUploadPresenter videoUploadPresenter) {
        presenter = videoUploadPresenter;
    }

    /**
     * 업로드 에러 발생 시.
     *
     * @param status the status
     * @param error  the error
     */
    @Override
    public final void onApiNotSuccess(final int status, final Object error) {
        // Unsupported Media Type (415) maps to code 5; every other failing status maps to 2.
        if (status == 415) {
            presenter.onModelApiNotSucceed(5);
        } else {
            presenter.onModelApiNotSucceed(2);
        }
    }

    /**
     * 트랜스코딩 상태 확인을 시작한다.
     *
     * @param result the result
     */
    @Override
    public final void onApiSuccess(final Object result) {
        final VideoFileUploadResultModel uploadResultModel = (VideoFileUploadResultModel) result;
        final long endTime = System.currentTimeMillis();
        final long elapsed = endTime - presenter.uploadStartTime;

        // Without a result there is no access key to poll with, so the upload is reported as
        // failed with code 2.
        if (uploadResultModel != null) {
            ProfileMediaVideoUploadPresenter.startTranscodingStatusCheck(presenter, uploadResultModel.getAccessKey());
        } else {
            presenter.onModelApiNotSucceed(2);
        }
    }
}
