/*
 * Handles a successful unblock call by clearing the feed-blocked flag on the presenter's cached
 * profile, then running the completion task.
 */
package app.evrivex.callback;

import app.api2.ApiCallback;
import app.tasks.ActionRunnable;

import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.ui.evrivex.EvriVexPresenter;

public final class UnblockFeedCallback extends ApiCallback {

    public final EvriVexPresenter owner;
    public final Runnable onComplete;

    public UnblockFeedCallback(EvriVexPresenter owner, ActionRunnable onComplete) {
        this.owner = owner;
        this.onComplete = onComplete;
    }

    @Override public void onApiSuccess(Object data) {
        ProfileModel model = (ProfileModel) data;
        ProfileModel profile = owner.profile;
        if (profile != null) {
            profile.setFeedBlocked(false);
        }
        // Runs whether or not a profile was cached, so the caller is always notified.
        onComplete.run();
    }
}
