/*
 * Handles the result of recommending a friend's post. Success marks the FriendStore loaded and
 * flags the profile as already recommended. Failure sets a disconnected or error state.
 * afterApiResult refreshes the store.
 */
package app.feed;

import com.kakao.story.data.model.ProfileModel;

import app.api2.ApiCallback;

public final class FriendPostRecommendCallback extends ApiCallback<Void> {

    public final FriendStore adapter;

    public final ProfileModel profileModel;

    public FriendPostRecommendCallback(FriendStore adapter, ProfileModel profileModel) {
        this.adapter = adapter;
        this.profileModel = profileModel;
    }

    @Override
    public void onApiSuccess(final Void result) {
        adapter.setState(LoadState.LOADED);
        profileModel.setAlreadyRecommended(true);
    }

    @Override
    public void onApiNotSuccess(final int status, final Object obj) {
        // -1 gives DISCONNECTED, and every other status gives ERROR.
        adapter.setState(status == -1 ? LoadState.DISCONNECTED : LoadState.ERROR);
    }

    @Override
    public void afterApiResult(final int status, final Object obj) {
        adapter.refresh();
    }

    @Override
    public void beforeApiResult(final int status) {

    }
}
