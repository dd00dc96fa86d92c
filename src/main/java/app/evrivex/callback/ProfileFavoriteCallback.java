/*
 * API callback for a successful request: it marks the presenter's current profile as a favorite
 * and then runs the follow-up action it was given.
 */
package app.evrivex.callback;

import android.util.Log;

import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.ui.evrivex.EvriVexPresenter;

import app.api2.ApiCallback;

public final class ProfileFavoriteCallback extends ApiCallback {
    public final EvriVexPresenter profileFragment;
    public final Runnable onDone;

    public ProfileFavoriteCallback(EvriVexPresenter evriVexPresenter, Runnable pendingRunnable) {
        this.profileFragment = evriVexPresenter;
        this.onDone = pendingRunnable;
    }

    @Override
    public final void onApiSuccess(Object result) {
        // The cast expects the API to deliver a ProfileModel or null; any other type throws
        // ClassCastException.
        ProfileModel profileModel = (ProfileModel) result;
        Log.e("devuser", "retuslt: " + profileModel);
        Log.e("devuser",
                new StringBuilder("retuslt relation: ").append(profileModel != null ? profileModel.getRelation() : null).toString());
        ProfileModel profile = this.profileFragment.profile;
        if (profile != null) {
            profile.setFavorite(true);
        }
        // Runs even when the presenter holds no profile, so the follow-up does not depend on the
        // flag having been set.
        this.onDone.run();
    }
}
