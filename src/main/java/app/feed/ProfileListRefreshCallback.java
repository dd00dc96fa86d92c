/*
 * Replaces a ProfileList's contents the same way as ProfileListCallback but with a typed result,
 * then runs the optional completion task. The task runs only on success and after the new profiles
 * are in place, so it reads the refreshed list.
 */
package app.feed;

import com.kakao.story.data.model.ProfileModel;

import app.api2.ApiCallback;
import app.profile.setting.RunnableTask;

import java.util.List;

public final class ProfileListRefreshCallback extends ApiCallback<List<ProfileModel>> {

    public final ProfileList profileList;
    public final Runnable onComplete;

    public ProfileListRefreshCallback(ProfileList profileList, RunnableTask onComplete) {
        this.profileList = profileList;
        this.onComplete = onComplete;
    }

    @Override
    public final void onApiSuccess(List<ProfileModel> result) {
        List<ProfileModel> models = result;
        List<ProfileModel> list = profileList.profiles;
        if (list != null) {
            list.clear();
        }
        profileList.addProfiles(models);

        if (onComplete != null) {
            onComplete.run();
        }
    }
}
