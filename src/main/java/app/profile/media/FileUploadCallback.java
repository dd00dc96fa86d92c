/*
 * Handles the response of a file upload for a profile video. A non-null FileUploadResultModel is
 * turned into a query string by the EffectUpload converter and sent with the presenter's access
 * key to updateProfileImage, whose response goes to the presenter's resultListener. An
 * unsuccessful response and a null model both report failure through onModelApiNotSucceed(2).
 */
package app.profile.media;

import app.api2.ApiCallback;
import app.api2.StoryApi;
import app.api3.ProfileApi;
import app.upload.EffectUpload;

import com.kakao.story.data.model.FileUploadResultModel;
import com.kakao.story.ui.profilemedia.ProfileMediaVideoUploadPresenter;

public final class FileUploadCallback extends ApiCallback {

    public final ProfileMediaVideoUploadPresenter presenter;
    public final EffectUpload converter;

    public FileUploadCallback(ProfileMediaVideoUploadPresenter presenter, EffectUpload converter) {
        this.presenter = presenter;
        this.converter = converter;
    }

    @Override
    public final void onApiNotSuccess(int i, Object obj) {
        presenter.onModelApiNotSucceed(2);
    }

    @Override
    public final void onApiSuccess(Object obj) {
        FileUploadResultModel fileUploadResultModel = (FileUploadResultModel) obj;
        ProfileMediaVideoUploadPresenter presenter = this.presenter;
        // A successful call with no model falls through to the same failure report as
        // onApiNotSuccess.
        if (fileUploadResultModel != null) {
            String queryString = converter.buildQueryString(fileUploadResultModel);
            String accessKey = presenter.accessKey;
            ApiCallback resultListener = presenter.resultListener;
            StoryApi.apiRetrofit.create(ProfileApi.class).updateProfileImage(queryString, accessKey).enqueue(resultListener);
            return;
        }
        presenter.onModelApiNotSucceed(2);
    }
}
