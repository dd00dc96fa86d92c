/*
 * Finishes sign-up when the profile-settings request returns. onApiSuccess parses the returned
 * string as the account model. afterApiResult sends a launch log tagged "signup", resets
 * AppConfig, and opens either SelectCategoryActivity or the main tab screen on its feed tab. It
 * then finishes the profile-setting activity. onErrorModel returns true for any ErrorModel.
 */
package app.signup;

import android.app.Activity;
import android.content.Intent;

import com.kakao.story.data.model.ErrorModel;
import com.kakao.story.ui.activity.StartActivity;
import com.kakao.story.ui.activity.main.MainTabFragmentActivity;
import com.kakao.story.ui.category.SelectCategoryActivity;
import com.kakao.story.ui.login.StoryProfileSettingActivity;

import app.api2.ApiCallback;
import app.config.AppConfig;
import com.kakao.story.ui.layout.MainTabFragmentLayout;
import app.view.ModelParser;

import java.util.List;

public final class SignupApiCallback extends ApiCallback {

    public final StoryProfileSettingActivity activity;
    public final boolean selectCategory;

    public SignupApiCallback(StoryProfileSettingActivity storyProfileSettingActivity, boolean z) {
        this.activity = storyProfileSettingActivity;
        this.selectCategory = z;
    }

    @Override
    public final void afterApiResult(int t, Object obj) {
        StartActivity.Companion companion = StartActivity.Companion;
        StartActivity.DebugActionCode debugCode = StartActivity.DebugActionCode.LAUNCH_NORMAL;
        StoryProfileSettingActivity storyProfileSettingActivity = this.activity;
        // The launch log uses LAUNCH_NORMAL with no extra data and is sent before any navigation.
        companion.sendLaunchLog(storyProfileSettingActivity, debugCode, null, "signup");
        List<String> items = app.api2.ServiceLocator.allowedDomains;
        // AppConfig is reset before the next activity is started.
        AppConfig.instance.reset();
        // The flag comes from the RegisterResponse through ProfileSettingApiCallback: true opens
        // category selection, and false opens the main tab screen on the feed tab.
        if (this.selectCategory) {
            int i = SelectCategoryActivity.DEFAULT_VALUE;
            Activity factoryActivity = StoryProfileSettingActivity.getSelfActivity(storyProfileSettingActivity);
            Intent intent = new Intent(factoryActivity, SelectCategoryActivity.class);
            // The extra from_login=true tells SelectCategoryActivity how it was reached.
            intent.putExtra("from_login", true);
            storyProfileSettingActivity.startActivity(intent);
        } else {
            storyProfileSettingActivity.startActivity(MainTabFragmentActivity.getIntent(
                    StoryProfileSettingActivity.getSelfActivity(storyProfileSettingActivity), MainTabFragmentLayout.MainTab.FEED.INDEX));
        }
        // The profile-setting activity is finished after either branch, so going back does not
        // return to it.
        storyProfileSettingActivity.finish();
    }

    @Override
    public final void onApiSuccess(Object obj) {
        String str = (String) obj;
        // The success value is cast to String, so a value of any other type throws
        // ClassCastException.
        ModelParser.parseAccountModel(str);
    }

    @Override
    public final boolean onErrorModel(int t, ErrorModel obj) {
        // Returns true for every ErrorModel, whatever its content.
        return true;
    }
}
