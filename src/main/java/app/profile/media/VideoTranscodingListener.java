/*
 * Status listener for a profile video's transcoding. On success it builds a thumbnail URL from the
 * stored url and calls updateProfileImage with the presenter's access key, routing the response to
 * the presenter's resultListener; on failure it tells the presenter the request did not succeed.
 */
package app.profile.media;

import app.api2.ApiCallback;
import app.api2.StoryApi;
import app.api3.ProfileApi;

import com.kakao.story.data.api.VideoTranscodingStatusChecker;
import com.kakao.story.ui.profilemedia.ProfileMediaVideoUploadPresenter;

public final class VideoTranscodingListener implements VideoTranscodingStatusChecker.StatusListener {

    public final ProfileMediaVideoUploadPresenter presenter;
    public final String url;

    public VideoTranscodingListener(ProfileMediaVideoUploadPresenter presenter, String str) {
        this.presenter = presenter;
        this.url = str;
    }

    @Override
    public final void onSuccess() {
        System.currentTimeMillis();
        ProfileMediaVideoUploadPresenter presenter = this.presenter;
        long j = presenter.uploadStartTime;
        // The suffix is appended as is, so a url ending in a slash yields a double slash before
        // img.jpg.
        String str = url + "/img.jpg?&video=1";
        String str2 = presenter.accessKey;
        ApiCallback resultListener = presenter.resultListener;
        StoryApi.apiRetrofit.create(ProfileApi.class).updateProfileImage(str, str2).enqueue(resultListener);
    }

    @Override
    public final void onFailure() {
        presenter.onModelApiNotSucceed();
    }
}
