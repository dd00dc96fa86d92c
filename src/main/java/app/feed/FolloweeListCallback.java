/*
 * Stores a followee list response on an OtherFolloweeHolder and then passes the same response to
 * the wrapped callback.
 */
package app.feed;

import com.kakao.story.data.model.OtherFolloweeListResponseModel;

import app.api2.ApiCallback;
import app.evrivex.callback.FolloweeProfilesCallback;

public final class FolloweeListCallback extends ApiCallback<OtherFolloweeListResponseModel> {
    public final OtherFolloweeHolder                        holder;
    public final ApiCallback<OtherFolloweeListResponseModel> callback;

    public FolloweeListCallback(OtherFolloweeHolder holder, FolloweeProfilesCallback callback) {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public void onApiSuccess(final OtherFolloweeListResponseModel result) {
        // The holder is updated before the result is forwarded, so the wrapped callback can
        // already read the new response through the holder.
        holder.response = result;
        callback.onApiSuccess(result);
    }
}
