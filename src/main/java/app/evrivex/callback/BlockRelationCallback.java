/*
 * Handles a successful block call by setting the feed-blocked flag on the relation of the
 * presenter's cached profile, then running the completion task.
 */
package app.evrivex.callback;

import app.api2.ApiCallback;
import app.settings2.UiTask;

import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.Relation;
import com.kakao.story.ui.evrivex.EvriVexPresenter;

public final class BlockRelationCallback extends ApiCallback {

    public final EvriVexPresenter owner;
    public final Runnable onComplete;

    /**
     * The UiTask is kept as a plain Runnable, and only its run method is called.
     */
    public BlockRelationCallback(EvriVexPresenter owner, UiTask onComplete) {
        this.owner = owner;
        this.onComplete = onComplete;
    }

    @Override public void onApiSuccess(Object data) {
        ProfileModel model = (ProfileModel) data;
        ProfileModel profile = owner.profile;
        // Without a profile or a relation, no flag changes, yet onComplete still runs.
        Relation relation = profile != null ? profile.getRelation() : null;
        if (relation != null) {
            relation.setFeedBlocked(true);
        }
        onComplete.run();
    }
}
