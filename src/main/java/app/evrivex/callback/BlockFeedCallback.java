/*
 * Handles a successful feed-block call by marking the presenter's cached profile as feed-blocked,
 * then running the completion task given at construction.
 */
package app.evrivex.callback;

import app.api2.ApiCallback;

import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.ui.evrivex.EvriVexPresenter;

public final class BlockFeedCallback extends ApiCallback {

    public final EvriVexPresenter owner;
    public final Runnable onComplete;

    public BlockFeedCallback(EvriVexPresenter owner, Runnable onComplete) {
        this.owner = owner;
        this.onComplete = onComplete;
    }

    @Override public void onApiSuccess(Object data) {
        ProfileModel model = (ProfileModel) data;
        ProfileModel profile = owner.profile;
        if (profile != null) {
            profile.setFeedBlocked(true);
        }
        // Runs even when the presenter holds no profile, so callers always get their completion.
        onComplete.run();
    }
}
