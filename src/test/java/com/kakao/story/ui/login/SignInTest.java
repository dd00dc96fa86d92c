package com.kakao.story.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.kakao.sdk.auth.model.OAuthToken;

import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.testing.AppUser;
import com.kakao.story.testing.ServerRunner;
import com.kakao.story.ui.activity.login.LoginSelectorActivity;
import com.kakao.story.ui.activity.main.MainTabFragmentActivity;
import com.kakao.story.util.LoginRedirectUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Date;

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

    @Test
    public void aRefreshTokenTheStandInDidNotIssueIsRefusedAndTheStartSaysSo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppUser.signInWithAccount();
        // The kept sign-in has run out and its refresh token bears a signature the stand-in never made.
        KakaoSdkAuth.TokenStore tokens = KakaoSdkAuth.get().session.tokenStore;
        OAuthToken issued = tokens.get();
        String foreign = issued.refreshToken.substring(0, issued.refreshToken.indexOf('.') + 1) + "bm90LWlzc3VlZA";
        tokens.set(new OAuthToken(issued.accessToken, new Date(0), foreign, new Date(0), issued.idToken));
        LoginRedirectUtils.INSTANCE.setLoginPageShown(false); // once per process, as after a fresh start
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int hop = 0; hop < 3 && intent != null && ShadowDialog.getLatestDialog() == null; hop++) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).create();
            Activity screen = controller.get();
            if (!screen.isFinishing()) {
                controller.start().postCreate(null).resume().visible();
            }
            AppUser.await(() -> shadowOf(screen).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != null,
                    Duration.ofSeconds(5));
            intent = shadowOf(screen).getNextStartedActivity();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("the start's answer to the refused token", dialog);
        assertEquals("The sign-in of tester@example.com has expired. Please sign in again.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(foreign, tokens.get().refreshToken);
    }
}
