/*
 * Handles a successful favorite-off call by clearing the favorite flag on the presenter's cached
 * profile, then running the completion task.
 */
package app.evrivex.callback;

import app.api2.ApiCallback;
import support.DispatchRunnable;

import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.ui.evrivex.EvriVexPresenter;

public final class FavoriteOffCallback extends ApiCallback {

    public final EvriVexPresenter owner;
    public final Runnable onComplete;

    /**
     * The DispatchRunnable is stored as a Runnable, and only run() is called on it.
     */
    public FavoriteOffCallback(EvriVexPresenter owner, DispatchRunnable onComplete) {
        this.owner = owner;
        this.onComplete = onComplete;
    }

    @Override public void onApiSuccess(Object data) {
        ProfileModel model = (ProfileModel) data;
        ProfileModel profile = owner.profile;
        if (profile != null) {
            profile.setFavorite(false);
        }
        // Runs whether or not a profile was cached.
        onComplete.run();
    }
}
