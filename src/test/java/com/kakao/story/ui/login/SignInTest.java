package com.kakao.story.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.kakao.sdk.auth.model.OAuthToken;

import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.testing.AppUser;
import com.kakao.story.testing.ServerRunner;
import com.kakao.story.ui.activity.login.LoginSelectorActivity;
import com.kakao.story.ui.activity.login.LoginWebActivity;
import com.kakao.story.ui.activity.main.FeedListTest;
import com.kakao.story.ui.activity.main.MainTabFragmentActivity;
import com.kakao.story.ui.activity.policy.AllowEventPolicyChangeActivity;
import com.kakao.story.ui.activity.policy.BasePolicyChangeActivity;
import com.kakao.story.ui.activity.policy.LocationPolicyChangeActivity;
import com.kakao.story.ui.activity.setting.ServicePolicyAgreementActivity;
import com.kakao.story.ui.activity.setting.SettingListActivity;
import com.kakao.story.ui.activity.setting.WebPagesTest;
import com.kakao.story.util.LoginRedirectUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.Date;
import java.util.List;

import com.google.gson.JsonObject;
import server.ApiServer;
import server.Store;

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
        // An emergency notice pops up on the login screen with its words and buttons; after OK it doesn't come back.
        JsonObject notice = new JsonObject();
        notice.addProperty("message", "Maintenance tonight");
        notice.addProperty("label", "Details");
        notice.addProperty("url", "https://notice.example/maintenance");
        ApiServer.running().store.insert("emergency_notices", notice);
        ActivityController<LoginSelectorActivity> login = Robolectric.buildActivity(LoginSelectorActivity.class,
                LoginSelectorActivity.Companion.getIntent(app)).setup();
        AppUser.await(() -> ShadowDialog.getLatestDialog() != null, Duration.ofSeconds(5));
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue("the notice's words and buttons", AppUser.shows(popup.getWindow().getDecorView(), "Maintenance tonight")
                && AppUser.reads(popup.getButton(DialogInterface.BUTTON_NEGATIVE)) && AppUser.shows(popup.getButton(DialogInterface.BUTTON_POSITIVE), "Details"));
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppUser.await(() -> ApiServer.running().store.count("emergency_notices_reported", r -> true) > 0, Duration.ofSeconds(5));
        login.pause().resume();
        assertFalse("the notice pops up again on return", AppUser.await(() -> ShadowDialog.getLatestDialog() != popup, Duration.ofSeconds(3)));
        Intent intent = startUntil(MainTabFragmentActivity.class);
        assertEquals(MainTabFragmentActivity.class.getName(), intent.getComponent().getClassName());
        // The seed's profile 1, as the server answered it for the signed-in account.
        assertEquals(1, AccountPreference.getInstance().getAccount().getId());
        assertEquals("Tester", AccountPreference.getInstance().getAccount().getDisplayName());
        // A restart whose sign-in is renewed (the ID token run out) goes on through the agreement check to the main tabs
        // and the account's feed, not to the sign-up form.
        Intent restarted = renewedRestartUntil(MainTabFragmentActivity.class);
        Activity tabs = Robolectric.buildActivity(MainTabFragmentActivity.class, restarted).setup().get();
        assertTrue("the renewed restart's main tabs show the account's feed", AppUser.await(() -> AppUser.shows(
                tabs.getWindow().getDecorView(), "Coffee and a good book"), Duration.ofSeconds(10)));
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

    /**
     * First run of an account with no story profile: the profile setting screen's one box (events) and its link
     * read, Done right below them; a name typed, the events row tapped (its box, ticked, stands out), its link opening
     * the event agreement page, and done sign
     * the account up; on the location terms the box's word stands beside the box, above the agree button, and
     * tapping it and the button agrees. A sign-up whose answer can't be read shows the retry view, whose Retry loads
     * the account into the form.
     */
    @Test
    public void aNewAccountsFirstRunShowsTheBoxesWordsAndAgreesByTappingThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.setProperty("signin.account.id", "70"); // an account the seed has no story profile for
        try {
            AppUser.installed();
            AppUser.grantPermissions();
            KakaoSdkAuth.get().session.tokenStore.clear();
            Intent intent = startUntil(StoryProfileSettingActivity.class);
            Activity setting = Robolectric.buildActivity(StoryProfileSettingActivity.class, intent).setup().get();
            assertEquals(List.of(), AppUser.unusableControls(setting.getWindow().getDecorView()));
            for (int id : new int[] {R.id.cb_promotions_agreement, R.id.tv_link_promotions_agreement}) {
                TextView view = setting.findViewById(id);
                assertTrue(view.getResources().getResourceEntryName(id), AppUser.reads(view) && view.length() > 0);
            }
            assertEquals("View terms", ((TextView) setting.findViewById(R.id.tv_link_promotions_agreement)).getText().toString());
            // the form's one box is the events one: no box or link shows that nothing reads or starts
            assertNull(setting.findViewById(R.id.cb_story_profile_collect));
            assertNull(setting.findViewById(R.id.tv_link_story_profile_collect));
            TextView name = setting.findViewById(R.id.et_story_profile_setting_name);
            assertEquals("the empty name field's hint", "Name", String.valueOf(name.getHint()));
            name.setText("Mina Park");
            View row = setting.findViewById(R.id.rl_promotions_agreement);
            View done = setting.findViewById(R.id.bt_story_profile_setting_complite);
            assertTrue("Done right below the events row, tappable", done.isEnabled() && AppUser.apart(row, done)
                    && top(done) - top(row) - row.getHeight() == ((android.view.ViewGroup.MarginLayoutParams) done.getLayoutParams()).topMargin);
            setting.findViewById(R.id.rl_promotions_agreement).performClick();
            assertTrue("the ticked box stands out", standsOut(setting.findViewById(R.id.cb_promotions_agreement)));
            setting.findViewById(R.id.tv_link_promotions_agreement).performClick();
            assertTrue("View terms opens the event agreement page", AppUser.await(() -> shadowOf(setting).peekNextStartedActivity() != null, Duration.ofSeconds(10))
                    && shadowOf(setting).getNextStartedActivity().getStringExtra("REQUEST_TERMS_URL").endsWith("/policies/events"));
            setting.findViewById(R.id.bt_story_profile_setting_complite).performClick();
            assertTrue(AppUser.await(() -> shadowOf(setting).peekNextStartedActivity() != null, Duration.ofSeconds(10)));
            JsonObject profile = ApiServer.running().store.get("profiles", "70");
            assertEquals("Mina Park", Store.str(profile, "name"));
            assertTrue(ApiServer.running().store.get("agreements", "70").get("allow_events_agreed").getAsBoolean());
            // ticked at sign-up: Settings → Service agreements → "Event and ad information" opens the turn-off screen
            Activity settings = Robolectric.buildActivity(SettingListActivity.class, new Intent(app, SettingListActivity.class)).setup().get();
            FeedListTest.tap(settings, FeedListTest.scrolledTo(AppUser.find(settings.getWindow().getDecorView(), RecyclerView.class), "Service agreements"));
            Activity policies = Robolectric.buildActivity(ServicePolicyAgreementActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
            FeedListTest.tap(policies, FeedListTest.scrolledTo(AppUser.find(policies.getWindow().getDecorView(), RecyclerView.class), "Event and ad information"));
            Activity events = Robolectric.buildActivity(AllowEventPolicyChangeActivity.class, shadowOf(policies).getNextStartedActivity()).setup().get();
            assertTrue("the turn-off screen, telling what turning off does", AppUser.shows(events.getWindow().getDecorView(), "Stop event and ad information")
                    && AppUser.shows(events.getWindow().getDecorView(), "Once turned off, you won't receive event and ad information."));

            Activity terms = Robolectric.buildActivity(LocationPolicyChangeActivity.class, BasePolicyChangeActivity.getIntentForAgreement(
                    app, null, BasePolicyChangeActivity.PolicyType.LOCATION, true)).setup().get();
            CheckBox box = terms.findViewById(R.id.cb_terms_1);
            TextView word = terms.findViewById(R.id.tv_terms_desc_1);
            View ok = terms.findViewById(R.id.tv_ok);
            assertTrue("the box's word", AppUser.reads(word) && AppUser.apart(box, word));
            assertTrue("beside the box", top(box) < top(word) + word.getHeight() && top(word) < top(box) + box.getHeight());
            assertTrue("above the button", top(word) + word.getHeight() <= top(ok));
            word.performClick();
            assertTrue(box.isChecked() && standsOut(box));
            ok.performClick();
            assertTrue(AppUser.await(() -> "true".equals(Store.str(ApiServer.running().store.get("agreements", "70"), "location_agreed")), Duration.ofSeconds(10)));

            // Once more as a new account, with a setting kept as 1 rather than true or false: the sign-up's answer can't be
            // read, as if the connection dropped; the retry view shows its picture, words and button, and Retry loads the
            // account (as the sign-up stored it) into the form under the screen's bar.
            ApiServer.running().store.remove("profiles", "70");
            // Left so (agreed, no story profile), a restart whose sign-in is renewed reaches the form, not the login page.
            Dialog earlier = ShadowDialog.getLatestDialog();
            Activity resumed = Robolectric.buildActivity(StoryProfileSettingActivity.class, renewedRestartUntil(StoryProfileSettingActivity.class)).setup().get();
            assertTrue("a restart shows the half-done sign-up's form, empty", AppUser.await(() -> ((StoryProfileSettingActivity) resumed).getSupportActionBar().isShowing(), Duration.ofSeconds(10))
                    && shadowOf(resumed).peekNextStartedActivity() == null && ((TextView) resumed.findViewById(R.id.et_story_profile_setting_name)).length() == 0);
            assertFalse("no refusal pops up over the form with no name yet", AppUser.await(() -> ShadowDialog.getLatestDialog() != earlier
                    && ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing(), Duration.ofSeconds(3)));
            JsonObject kept = new JsonObject();
            kept.addProperty("id", "70");
            kept.addProperty("allow_following", 1);
            ApiServer.running().store.insert("settings", kept);
            Activity again = Robolectric.buildActivity(StoryProfileSettingActivity.class, intent).setup().get();
            ((TextView) again.findViewById(R.id.et_story_profile_setting_name)).setText("Joon Lee");
            again.findViewById(R.id.bt_story_profile_setting_complite).performClick();
            assertTrue("the retry view, and Retry loads the account into the form", AppUser.await(() -> again.findViewById(R.id.bt_retry) != null
                    && again.findViewById(R.id.bt_retry).isShown(), Duration.ofSeconds(10))
                    && AppUser.shows((View) again.findViewById(R.id.bt_retry).getParent(), app.getString(R.string.message_temporal_problem_try_again))
                    && AppUser.shows(again.findViewById(R.id.bt_retry), app.getString(R.string.menu_title_retry))
                    && ((android.widget.ImageView) again.findViewById(R.id.iv_empty_view)).getDrawable() != null
                    && again.findViewById(R.id.bt_retry).performClick()
                    && AppUser.await(() -> again.findViewById(R.id.rl_contents).isShown() && !again.findViewById(R.id.bt_retry).isShown()
                    && ((StoryProfileSettingActivity) again).getSupportActionBar().isShowing()
                    && "Joon Lee".equals(((TextView) again.findViewById(R.id.et_story_profile_setting_name)).getText().toString()), Duration.ofSeconds(10)));
        } finally {
            System.clearProperty("signin.account.id");
        }
    }

    /** A photo taken by camera for the login page's upload reaches the page. */
    @Test
    public void aPhotoTakenForTheLoginPagesUploadReachesIt() throws Exception {
        AppUser.installed();
        AppUser.grantPermissions();
        // The public folders inside the shared storage, as on a device.
        ShadowEnvironment.setExternalStoragePublicDirectory(android.os.Environment.getExternalStorageDirectory().toPath());
        LoginWebActivity login = Robolectric.buildActivity(LoginWebActivity.class,
                LoginWebActivity.Companion.getIntent(RuntimeEnvironment.getApplication(), LoginWebActivity.Type.LOGIN, false, null)).setup().get();
        assertTrue(WebPagesTest.photoTaken(login, login.getWvWeb()));
    }

    /** Whether the box's colour (as ticked) stands out from the window behind it: contrast 3:1 or more. */
    private static boolean standsOut(CompoundButton box) {
        double tick = Color.luminance(box.getButtonTintList().getColorForState(box.getDrawableState(), 0));
        double behind = Color.luminance(((ColorDrawable) box.getRootView().getBackground()).getColor());
        return (Math.max(tick, behind) + 0.05) / (Math.min(tick, behind) + 0.05) >= 3;
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    /** A restart whose sign-in is renewed (the ID token run out), the screens started so far behind the user: startUntil. */
    private static Intent renewedRestartUntil(Class<? extends Activity> target) throws Exception {
        OAuthToken issued = KakaoSdkAuth.get().session.tokenStore.get();
        KakaoSdkAuth.get().session.tokenStore.set(new OAuthToken(issued.accessToken, new Date(0), issued.refreshToken, new Date(0), issued.idToken));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        return startUntil(target);
    }

    /** From the launcher, each screen as the host starts it (the login button tapped) until the one that starts the given screen; its intent. */
    private static Intent startUntil(Class<? extends Activity> target) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int hop = 0; hop < 5 && !target.getName().equals(intent.getComponent().getClassName()); hop++) {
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
        return intent;
    }
}
