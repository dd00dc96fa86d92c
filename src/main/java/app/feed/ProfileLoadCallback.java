package app.feed;

import com.kakao.story.data.SmallProfilePair;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.ProfileWithExtraModel;

import java.util.ArrayList;

import app.api2.ApiCallback;

public final class ProfileLoadCallback extends ApiCallback<ProfileWithExtraModel> {

    public final int profileId;

    public final MessageBgPager presenter;

    public ProfileLoadCallback(int profileId, MessageBgPager presenter) {
        this.profileId = profileId;
        this.presenter = presenter;
    }

    /**
     * Failures are ignored, and the presenter keeps its current profile pairs.
     */
    @Override
    public void onApiNotSuccess(final int status, final Object obj) {
    }

    @Override
    public void onApiSuccess(final ProfileWithExtraModel profileWithExtraModel) {
        ProfileModel profileModel = profileWithExtraModel != null ? profileWithExtraModel.getProfile() : null;

        // Replaces the presenter's pairs with one entry built from the profileId passed in, not
        // from an id in the response, then notifies observers.
        if (profileModel != null) {

            String displayName = profileModel.getDisplayName();

            String profileThumbnailUrl = profileModel.getProfileThumbnailUrl();
            boolean messageReceivedBomb = profileModel.getMessageReceivedBomb();

            SmallProfilePair profilePair = new SmallProfilePair(profileId, displayName, profileThumbnailUrl, messageReceivedBomb);
            ArrayList<SmallProfilePair> profilePairs = new ArrayList<SmallProfilePair>();
            profilePairs.add(profilePair);
            presenter.profilePairs = profilePairs;
            presenter.notifyUpdated(null);
        }
    }
}
