/*
 * Stores an other-friends list response on an OtherFriendsHolder, whose label and profile getters
 * then read from it. Nothing here touches the holder when a request is unsuccessful.
 */
package app.feed;

import com.kakao.story.data.model.OtherFriendsListResponseModel;

import app.api2.ApiCallback;

public final class FriendsListCallback extends ApiCallback<OtherFriendsListResponseModel> {
    public final OtherFriendsHolder holder;

    public FriendsListCallback(OtherFriendsHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onApiSuccess(final OtherFriendsListResponseModel result) {
        holder.response = result;
    }
}
