/*
 * Runs the completion task after every successful unblock answer, whether or not the cached
 * relation could be updated.
 */
package app.evrivex.callback;

import app.api2.ApiCallback;

import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.Relation;
import com.kakao.story.ui.evrivex.EvriVexPresenter;

/**
 * After an unblock succeeds, clears the feed-blocked flag on the cached profile's relation and takes
 * the ban the answer's relation holds.
 */
public final class UnblockRelationCallback extends ApiCallback {

    public final EvriVexPresenter owner;
    public final Runnable onComplete;

    public UnblockRelationCallback(EvriVexPresenter owner, Runnable onComplete) {
        this.owner = owner;
        this.onComplete = onComplete;
    }

    @Override public void onApiSuccess(Object data) {
        // The answer must be a ProfileModel or null; a null answer still clears the flag but
        // leaves the cached ban as it was.
        ProfileModel model = (ProfileModel) data;
        ProfileModel profile = owner.profile;
        Relation relation = profile != null ? profile.getRelation() : null;
        if (relation != null) {
            relation.setFeedBlocked(false);
            // The ban is copied from the answer's relation only when both relations exist.
            Relation answer = model != null ? model.getRelation() : null;
            if (answer != null) {
                relation.setBan(answer.getBan());
            }
        }
        onComplete.run();
    }
}
