/*
 * Replaces a ProfileList's contents with the profiles from a successful response: the existing
 * list is cleared in place if there is one, then addProfiles adds the new profiles, or leaves the
 * list empty for a null result.
 */
package app.feed;

import com.kakao.story.data.model.ProfileModel;

import app.api2.ApiCallback;

import java.util.List;

public final class ProfileListCallback extends ApiCallback {

    public final ProfileList profileList;

    public ProfileListCallback(ProfileList profileList) {
        this.profileList = profileList;
    }

    @Override
    public final void onApiSuccess(Object result) {
        List<ProfileModel> models = (List<ProfileModel>) result;
        List<ProfileModel> list = profileList.profiles;
        if (list != null) {
            list.clear();
        }
        profileList.addProfiles(models);
    }

}
