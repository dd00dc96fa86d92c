package com.kakao.story.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.testing.AppUser;
import com.kakao.story.testing.ServerRunner;
import com.kakao.story.ui.activity.login.LoginSelectorActivity;
import com.kakao.story.ui.activity.main.MainTabFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.prefs.AccountPreference;
import auth.KakaoSdkAuth;

/**
 * Start → sign in → main tabs: from the launcher with the permissions granted, the user taps the
 * login button on the login selector; the sign-in stand-in signs the account in, the server answers
 * its profile, and the main tabs open with the account's name kept for them.
 */
@RunWith(ServerRunner.class)
public class SignInTest {

    @Test
    public void launcherSignInReachesTheMainTabsWithTheAccountsName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppUser.installed();
        AppUser.grantPermissions();
        // Nobody signed in yet (the sign-in stand-in's tokens outlive a test in this process).
        KakaoSdkAuth.get().session.tokenStore.clear();
        account.AccountManager accounts = GlobalApplication.Companion.getInstance().getAccountManager();
        accounts.invalidAccount(null);
        AppUser.await(() -> !accounts.isLoggedIn(), Duration.ofSeconds(5));
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int hop = 0; hop < 5 && !MainTabFragmentActivity.class.getName().equals(intent.getComponent().getClassName()); hop++) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).create();
            Activity screen = controller.get();
            if (!screen.isFinishing()) {
                controller.start().postCreate(null).resume().visible();
            }
            if (screen instanceof LoginSelectorActivity) {
                screen.findViewById(R.id.rl_buttons).performClick();
            }
            AppUser.await(() -> shadowOf(screen).peekNextStartedActivity() != null, Duration.ofSeconds(5));
            intent = shadowOf(screen).getNextStartedActivity();
            assertNotNull("a screen after " + screen.getClass().getSimpleName(), intent);
        }
        assertEquals(MainTabFragmentActivity.class.getName(), intent.getComponent().getClassName());
        // The seed's profile 1, as the server answered it for the signed-in account.
        assertEquals(1, AccountPreference.getInstance().getAccount().getId());
        assertEquals("Tester", AccountPreference.getInstance().getAccount().getDisplayName());
    }
}
