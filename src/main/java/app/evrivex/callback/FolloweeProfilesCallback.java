/*
 * Takes a followee-list answer and hands its profiles, together with the presenter, to
 * EvriVexPresenter.shuffleAndFill; no completion task is involved.
 */
package app.evrivex.callback;

import app.api2.ApiCallback;

import com.kakao.story.data.model.OtherFolloweeListResponseModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.ui.evrivex.EvriVexPresenter;

import java.util.List;

public final class FolloweeProfilesCallback extends ApiCallback {

    public final EvriVexPresenter owner;

    public FolloweeProfilesCallback(EvriVexPresenter owner) {
        this.owner = owner;
    }

    @Override public void onApiSuccess(Object data) {
        OtherFolloweeListResponseModel res = (OtherFolloweeListResponseModel) data;
        // A null answer passes a null list on rather than returning early.
        List<ProfileModel> profiles = res != null ? res.getProfiles() : null;
        EvriVexPresenter.shuffleAndFill(owner, profiles);
    }
}
