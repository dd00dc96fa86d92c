/*
 * Handles a profile video upload response for the presenter. A failure reports code 5 for HTTP 415
 * and code 2 for any other status. A non-null result starts transcoding status polling with its
 * access key.
 */
package com.kakao.story.ui.profilemedia;

import app.api2.ApiCallback;

import com.kakao.story.data.model.VideoFileUploadResultModel;

public final class VideoUploadResultCallback extends ApiCallback {
    public final ProfileMediaVideoUploadPresenter presenter;

    public VideoUploadResultCallback(ProfileMediaVideoUploadPresenter videoUploadPresenter) {
        presenter = videoUploadPresenter;
    }

    /**
     * 업로드 에러를 발생시킨다.
     *
     * @param status 상태
     * @param error  에러 값
     */
    @Override
    public final void onApiNotSuccess(final int status, final Object error) {
        // 415 is HTTP Unsupported Media Type, the only status given its own code.
        if (status == 415) {
            presenter.onModelApiNotSucceed(5);
        } else {
            presenter.onModelApiNotSucceed(2);
        }
    }

    /**
     * 트랜스코딩 상태 확인을 시작한다.
     *
     * @param result 업데이트 결과 데이터
     */
    @Override
    public final void onApiSuccess(final Object result) {
        final VideoFileUploadResultModel uploadResultModel = (VideoFileUploadResultModel) result;
        final long endTime = System.currentTimeMillis();
        final long elapsed = endTime - presenter.uploadStartTime;
        // A null result carries no access key to poll with, so it counts as a failure and is
        // reported as code 2.
        if (uploadResultModel != null) {
            ProfileMediaVideoUploadPresenter.startTranscodingStatusCheck(presenter, uploadResultModel.getAccessKey());
        } else {
            presenter.onModelApiNotSucceed(2);
        }
    }
}
