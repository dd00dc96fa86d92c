/*
 * After a friend history entry is deleted on the server, removes it from the FriendStore's recent
 * profiles and forwards the result to the wrapped callback. That callback is required, since it is
 * called without a null check.
 */
package app.feed;

import com.kakao.story.data.model.PartialFriendHistoryModel;

import app.api2.ApiCallback;

public final class RemoveFriendHistoryCallback extends ApiCallback<Void> {

    public final FriendStore adapter;

    public final PartialFriendHistoryModel history;

    public final ApiCallback<Void> callback;

    public RemoveFriendHistoryCallback(FriendStore adapter, PartialFriendHistoryModel history, ApiCallback<Void> callback) {
        this.adapter = adapter;
        this.history = history;
        this.callback = callback;
    }

    @Override
    public void onApiSuccess(final Void result) {
        // The entry is removed by equality. Nothing is refreshed or notified here.
        adapter.recentProfiles.remove(history);
        callback.onApiSuccess(result);
    }
}
