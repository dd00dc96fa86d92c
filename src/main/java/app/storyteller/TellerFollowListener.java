/*
 * Follow callback that runs after a follow request. It copies the relation and follower count of
 * the profile given at construction onto the matching teller card in the StoryTellerHomePresenter
 * model, then notifies that model of the update. afterUnfollowRequest updates no card.
 */
package app.storyteller;

import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.response.StoryTellerHomeResponse;
import com.kakao.story.ui.storyteller.StoryTellerPresenter;
import com.kakao.story.ui.widget.FollowPresenterImpl;
import com.kakao.story.ui.widget.ProfileFollowable;

public final class TellerFollowListener implements ProfileFollowable.FollowCallback {

    public final StoryTellerPresenter owner;
    public final ProfileModel profile;

    public TellerFollowListener(StoryTellerPresenter storyTellerPresenter, ProfileModel profileModel) {
        this.owner = storyTellerPresenter;
        this.profile = profileModel;
    }

    @Override
    public final void afterFollowRequest(ProfileFollowable.ProfileInfo followTarget, int t,
            boolean z, FollowPresenterImpl.FollowResult followStatus) {
        ProfileModel model = (ProfileModel) followTarget;
        // The presenter's model is cast to StoryTellerHomePresenter, so a model of any other type
        // throws ClassCastException.
        StoryTellerHomePresenter modelOf = (StoryTellerHomePresenter) StoryTellerPresenter.modelOf(this.owner);
        modelOf.getClass();
        // The values come from the profile captured at construction, not from followTarget.
        ProfileModel newModel = this.profile;
        // A profile with a null relation changes nothing and sends no update.
        if (newModel.getRelation() != null) {
            // The card is looked up by profile id; if no card has that id, nothing is updated.
            StoryTellerHomeResponse.TellerCard findCardByProfileId = modelOf.findCardByProfileId(newModel.getId());
            if (findCardByProfileId != null) {
                ProfileModel profile = findCardByProfileId.getProfile();
                if (profile != null) {
                    profile.setRelation(newModel.getRelation());
                }
                ProfileModel model4 = findCardByProfileId.getProfile();
                if (model4 != null) {
                    model4.setFollowerCount(newModel.getFollowerCount());
                }
                // Code 100 and the updated card are passed to onModelUpdated after both fields
                // have been copied.
                modelOf.onModelUpdated(100, findCardByProfileId);
            }
        }
    }

    @Override
    public final void afterUnfollowRequest(ProfileFollowable.ProfileInfo followTarget, int t,
            FollowPresenterImpl.FollowResult followStatus) {
        ProfileModel model = (ProfileModel) followTarget;
    }
}
