/*
 * Handles the outcome of a request whose success value is a RegisterResponse, for
 * StoryProfileSettingActivity. When the response is not null, it chains a second request,
 * ProfileApi.getProfileSettings, and hands that result to SignupApiCallback together with the
 * response's selectCategory flag. When the request does not succeed, the content is shown again,
 * and a failure that carries no ErrorModel also shows a network error dialog and the retry view.
 * afterApiResult dismisses the activity's dialog.
 */
package app.signup;

import android.app.Activity;

import com.kakao.story.R;
import com.kakao.story.data.model.ErrorModel;
import com.kakao.story.data.response.RegisterResponse;
import com.kakao.story.ui.login.StoryProfileSettingActivity;
import com.kakao.story.util.DialogHelper;

import app.api2.ApiCallback;
import app.api2.ServiceLocator;
import app.api2.StoryApi;
import app.api3.ProfileApi;
import app.feed.ui.ProfileSettingFragment;

import java.util.List;

public final class ProfileSettingApiCallback extends ApiCallback {

    public final StoryProfileSettingActivity activity;

    public ProfileSettingApiCallback(StoryProfileSettingActivity storyProfileSettingActivity1) {
        this.activity = storyProfileSettingActivity1;
    }

    @Override
    public final void afterApiResult(int t, Object obj) {
        this.activity.getDialogHelper().dismiss2();
    }

    @Override
    public final void onApiNotSuccess(int t, Object obj) {
        StoryProfileSettingActivity settingActivity = this.activity;
        ProfileSettingFragment profileSettingFragment = settingActivity.layout;
        // The content is made visible on every non-success, whether or not an error dialog
        // follows.
        profileSettingFragment.setContentVisible(true);
        // Only a null or non-ErrorModel result gets the generic network dialog and the retry view;
        // an ErrorModel result gets neither of them here.
        if (obj == null || !(obj instanceof ErrorModel)) {
            Activity factoryActivity = StoryProfileSettingActivity.getSelfActivity(settingActivity);
            int resId = R.string.error_message_for_network_is_unavailable_for_login;
            DialogHelper.showMessageWithCallback(factoryActivity, resId, null);
            ProfileSettingFragment profileSettingFragment2 = settingActivity.layout;
            profileSettingFragment2.retryView.setVisible(true);
            profileSettingFragment2.setRetryVisibility(true);
        }
    }

    @Override
    public final void onApiSuccess(Object obj) {
        RegisterResponse response = (RegisterResponse) obj;
        // A null response stops handling here, so no profile-settings request is sent and
        // SignupApiCallback never runs.
        if (response != null) {
            // The flag is captured now and passed to SignupApiCallback, which uses it to choose
            // the next screen.
            boolean z = response.selectCategory;
            int defaultValue = StoryProfileSettingActivity.$stable;
            StoryProfileSettingActivity activity1 = this.activity;
            activity1.getClass();
            List<String> domains = ServiceLocator.allowedDomains;

            StoryApi.apiRetrofit.create(ProfileApi.class).getProfileSettings()
                    .enqueue(new SignupApiCallback(activity1, z));
        }
    }
}
