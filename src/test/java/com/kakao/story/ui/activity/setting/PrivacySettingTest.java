package com.kakao.story.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.kakao.story.R;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.testing.AppUser;
import com.kakao.story.testing.ServerRunner;
import com.kakao.story.ui.activity.OthersRelationListActivity;
import com.kakao.story.ui.activity.main.FeedListTest;
import com.kakao.story.ui.activity.policy.AllowEventPolicyChangeActivity;
import com.kakao.story.ui.activity.policy.BasePolicyChangeActivity;
import com.kakao.story.ui.activity.policy.BirthdayPolicyChangeActivity;
import com.kakao.story.ui.setting.friendrequest.FriendRequestSettingActivity;
import com.kakao.story.ui.setting.push.PushAlertSettingActivity;
import com.kakao.story.ui.setting.theme.ThemeSettingActivity;
import com.kakao.story.ui.userblock.UserBlockActivity;
import com.kakao.story.ui.widget.CustomWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import app.prefs.AccountPreference;
import server.ApiServer;
import server.Store;

/**
 * A privacy setting changed on its screen is kept on the server, and the screen opened again shows
 * the server's value even where the device's copy of the account is stale; the choice screens show
 * their choices, and the server applies them to what other accounts see.
 */
@RunWith(ServerRunner.class)
public class PrivacySettingTest {

    @Test
    public void talkBirthdaySettingIsSavedAndReadBackFromTheServer() throws Exception {
        AppUser.signInWithAccount();
        Application app = RuntimeEnvironment.getApplication();
        Activity list = Robolectric.buildActivity(SettingListActivity.class, new Intent(app, SettingListActivity.class)).setup().get();
        Intent next = clickRow(list, list.getString(R.string.talk_profile_birthday_setting));
        assertNotNull(next);

        CheckBox active = open(next).findViewById(R.id.cb_talk_birthday_active);
        assertTrue(AppUser.await(active::isShown, Duration.ofSeconds(5))); // shown once the server's settings are bound
        assertTrue("the box's words", AppUser.reads(active) && active.getText().toString().contains("birthday"));
        assertFalse(active.isChecked());
        active.performClick();
        assertTrue(AppUser.await(() -> settings() != null && settings().get("talk_birthday_active").getAsBoolean(), Duration.ofSeconds(15)));

        // The device's copy says off; the screen opened again reads the server's value.
        AppUser.await(() -> false, Duration.ofMillis(500));
        AccountPreference.getInstance().getAccount().setTalkBirthdayActive(false);
        CheckBox reopened = open(next).findViewById(R.id.cb_talk_birthday_active);
        assertTrue(AppUser.await(reopened::isChecked, Duration.ofSeconds(5)));
        assertEquals(Boolean.TRUE, AccountPreference.getInstance().getAccount().isTalkBirthdayActive());
    }

    @Test
    public void friendListOpenToOwnerOnlyShowsAFriendOnlyTheMutualFriends() throws Exception {
        AppUser.signInWithAccount();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(FriendsFollowsOpenSettingActivity.class,
                FriendsFollowsOpenSettingActivity.Companion.newIntentForFriendsList(app)).setup().get()
                .findViewById(R.id.rl_not_open).performClick();
        assertTrue(AppUser.await(() -> settings() != null && settings().has("expose_friend_permission"), Duration.ofSeconds(10)));

        // Mina, a friend of the tester, opens the tester's friends: only Joon, their mutual friend, with the notice.
        System.setProperty("signin.account.id", "2");
        try {
            AppUser.signInWithAccount();
            View list = Robolectric.buildActivity(OthersRelationListActivity.class, OthersRelationListActivity.getIntent(app, 1, "Tester"))
                    .setup().get().getWindow().getDecorView();
            assertTrue(AppUser.await(() -> AppUser.shows(list, "Joon Lee"), Duration.ofSeconds(10)));
            assertTrue(AppUser.shows(list, app.getString(R.string.open_to_owner_only)));
            assertFalse(AppUser.shows(list, "Mina Park"));
        } finally {
            System.clearProperty("signin.account.id");
        }
    }

    @Test
    public void theProfileVideoPlayRowOpensItsScreenWhichKeepsTheChoice() throws Exception {
        AppUser.signInWithAccount();
        Activity list = Robolectric.buildActivity(SettingListActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingListActivity.class)).setup().get();
        Intent next = clickRow(list, list.getString(R.string.title_for_profile_video_play_policy));
        assertNotNull(next);
        Activity policy = Robolectric.buildActivity(ProfileVideoPlayPolicySettingActivity.class, next).setup().get();
        policy.findViewById(R.id.rl_play_all_gif).performClick();
        // the tap's debounce is lifted on the main looper; left queued, it would drop the next test's first tap
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(policy.findViewById(R.id.rl_play_all_gif).isSelected());
        assertEquals(UserSettingPreference.VideoPlayType.PLAY_ALL_GIF, ProfileVideoPlayPolicySettingActivity.getSavedType());
    }

    /** The friend list's visibility rows carry their choices' names; of the message receive choices one is on. */
    @Test
    public void visibilityAndMessageChoicesShowTheirLabelsAndOneChoice() throws Exception {
        AppUser.signInWithAccount();
        Application app = RuntimeEnvironment.getApplication();
        Activity open = Robolectric.buildActivity(FriendsFollowsOpenSettingActivity.class,
                FriendsFollowsOpenSettingActivity.Companion.newIntentForFriendsList(app)).setup().get();
        assertEquals(app.getString(R.string.setting_open_to_all), ((TextView) open.findViewById(R.id.tv_open_to_all)).getText().toString());
        assertEquals(app.getString(R.string.setting_open_to_friends), ((TextView) open.findViewById(R.id.tv_open_to_friends)).getText().toString());
        assertEquals(app.getString(R.string.label_for_setting_permission_me), ((TextView) open.findViewById(R.id.tv_not_open)).getText().toString());

        Activity message = Robolectric.buildActivity(MessageSettingActivity.class, new Intent(app, MessageSettingActivity.class)).setup().get();
        RadioButton all = message.findViewById(R.id.rb_recv_all);
        RadioButton friends = message.findViewById(R.id.rb_recv_friends);
        all.performClick();
        assertTrue(AppUser.await(() -> settings() != null && settings().has("message_all_sendable") && settings().get("message_all_sendable").getAsBoolean(), Duration.ofSeconds(10)));
        friends.performClick();
        assertTrue(friends.isChecked());
        assertFalse(all.isChecked());
    }

    /** Dark picked on the theme screen is applied again at the app's next start. */
    @Test
    public void themeChoiceIsAppliedAtTheNextStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, ThemeSettingActivity.class);
        // (the screens of earlier tests, never closed, are not running in this process)
        Field running = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        running.setAccessible(true);
        ((java.util.Collection<?>) running.get(null)).clear();
        ActivityController<ThemeSettingActivity> theme = Robolectric.buildActivity(ThemeSettingActivity.class, intent).setup();
        theme.get().findViewById(R.id.rl_theme_dark).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        theme.pause().stop().destroy();
        // a new process begins with the system's look; the host then starts the app
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        app.onCreate();
        ActivityController<ThemeSettingActivity> next = Robolectric.buildActivity(ThemeSettingActivity.class, intent).setup();
        assertEquals(Configuration.UI_MODE_NIGHT_YES, next.get().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        assertTrue(next.get().findViewById(R.id.rl_theme_dark).isSelected());
        next.pause().stop().destroy();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM); // the system's look for the next test
    }

    /** Who may send friend requests: both choices show, the one on told apart; a tap on the other is kept on the server. */
    @Test
    public void friendRequestChoicesShowWhichIsOnAndATapIsKept() throws Exception {
        AppUser.signInWithAccount();
        Activity list = Robolectric.buildActivity(SettingListActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingListActivity.class)).setup().get();
        Activity follow = Robolectric.buildActivity(FollowSettingActivity.class,
                clickRow(list, list.getString(R.string.friend_news_follow_setting_title))).setup().get();
        follow.findViewById(R.id.ll_request_friend_setting_layout).performClick();
        Activity choice = Robolectric.buildActivity(FriendRequestSettingActivity.class, shadowOf(follow).getNextStartedActivity()).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView everyone = choice.findViewById(R.id.iv_all_follow_notify);
        ImageView friendsOfFriends = choice.findViewById(R.id.iv_friend_of_friend_follow_notify);
        assertEquals(Collections.emptyList(), AppUser.unusableControls(choice.getWindow().getDecorView()));
        int on = colour(everyone);
        assertNotEquals(on, colour(friendsOfFriends));

        friendsOfFriends.performClick();
        assertTrue(AppUser.await(() -> settings() != null && "FOAF".equals(Store.str(settings(), "friend_accept_level")), Duration.ofSeconds(10)));
        assertTrue(AppUser.await(() -> colour(friendsOfFriends) == on && colour(everyone) != on, Duration.ofSeconds(5)));
    }

    /** Search settings: "Find me by story ID" ticked, the screen opened again shows it and "Show my public posts in search" on (its default). */
    @Test
    public void tickingFindMeByStoryIdKeepsPublicPostsInSearchOn() throws Exception {
        AppUser.signInWithAccount();
        Application app = RuntimeEnvironment.getApplication();
        String byId = app.getString(R.string.title_for_searchable_profile_uri), posts = app.getString(R.string.title_for_searchable_public_article);
        Intent open = new Intent(app, SettingSearchActivity.class); // as the settings list's row opens it
        Activity search = Robolectric.buildActivity(SettingSearchActivity.class, open).setup().get();
        assertTrue(ticked(search, posts));
        searchRow(search, byId).performClick();
        assertTrue(AppUser.await(() -> ticked(search, byId), Duration.ofSeconds(10)));
        Activity again = Robolectric.buildActivity(SettingSearchActivity.class, open).setup().get();
        assertTrue(ticked(again, byId));
        assertTrue(ticked(again, posts));
    }

    /** Search settings: "Show my public posts in search" switched off, then on again: each time the server keeps it and the message shown tells of the public posts. */
    @Test
    public void switchingPublicPostsInSearchTellsOfThePublicPosts() throws Exception {
        AppUser.signInWithAccount();
        Application app = RuntimeEnvironment.getApplication();
        String posts = app.getString(R.string.title_for_searchable_public_article);
        Activity search = Robolectric.buildActivity(SettingSearchActivity.class, new Intent(app, SettingSearchActivity.class)).setup().get();
        for (String told : List.of("Your public posts no longer show in search results.", "Your public posts can show in search results.")) {
            boolean on = !ticked(search, posts);
            searchRow(search, posts).performClick();
            assertTrue(AppUser.await(() -> settings() != null && settings().has("content_searchable")
                    && settings().get("content_searchable").getAsBoolean() == on, Duration.ofSeconds(10)));
            assertTrue(told, AppUser.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                    && AppUser.shows(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), told), Duration.ofSeconds(5)));
            org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        }
    }

    /** The tappable search settings row with the title. */
    private static View searchRow(Activity screen, String title) {
        View row = find(screen.getWindow().getDecorView(), TextView.class, title);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static boolean ticked(Activity screen, String title) {
        return ((CheckBox) searchRow(screen, title).findViewById(R.id.checkbox)).isChecked();
    }

    private static int colour(ImageView choice) {
        return ((GradientDrawable) choice.getDrawable().getCurrent()).getColor().getDefaultColor();
    }

    /**
     * The settings list shows a row's value beside its title and its summary under it, each in
     * words; the rows open the comment/share, message and push screens, whose controls all show,
     * and the message screen's blocked users row opens that list; the ad consent's turn-off screen stands its box
     * beside its words and the button under them; the birthday turn-off screen tells what turning off does and its
     * "View terms" opens its page's words.
     */
    @Test
    public void settingsRowsAndTheScreensTheyOpenShowTheirControls() throws Exception {
        AppUser.signInWithAccount();
        Application app = RuntimeEnvironment.getApplication();
        Activity list = Robolectric.buildActivity(SettingListActivity.class, new Intent(app, SettingListActivity.class)).setup().get();
        View version = row(list, app.getString(R.string.title_for_settings_version));
        assertTrue("the version sits beside its title", right(version.findViewById(R.id.title)) <= left(version.findViewById(R.id.extra_info)));
        View savePicture = row(list, app.getString(R.string.title_for_config_save_picture));
        assertTrue("the summary sits under its title", bottom(savePicture.findViewById(R.id.title)) <= top(savePicture.findViewById(R.id.summary)));
        // a row reused further down is as wide as the list, its arrow at its end and its title whole
        View terms = row(list, app.getString(R.string.title_for_settings_agreement_and_policy));
        View arrow = terms.findViewById(R.id.iv_icon_extra_info);
        assertTrue("as wide as the list, the arrow at the end", terms.getWidth() == ((View) terms.getParent()).getWidth()
                && right(arrow) > right(terms) * 9 / 10);
        assertEquals(0, ((TextView) terms.findViewById(R.id.title)).getLayout().getEllipsisCount(0));
        assertEquals(List.of(), AppUser.unusableControls(list.getWindow().getDecorView()));
        for (String words : List.of("Notices", "Help", "Contact us", "Version", "Passcode lock")) {
            row(list, words); // the support rows read as words
        }
        assertEquals("Off", ((TextView) row(list, app.getString(R.string.text_locked_setting)).findViewById(R.id.extra_info)).getText().toString());
        View theme = row(list, app.getString(R.string.title_for_theme_change));
        assertNotEquals(((TextView) theme.findViewById(R.id.title)).getText(), ((TextView) theme.findViewById(R.id.summary)).getText());

        Activity writing = Robolectric.buildActivity(SettingWrittingActivity.class,
                clickRow(fresh(app), app.getString(R.string.title_for_config_writting))).setup().get();
        assertTrue(AppUser.await(() -> AppUser.shows(writing.getWindow().getDecorView(), app.getString(R.string.comment_permission_setting)), Duration.ofSeconds(5)));
        assertEquals(List.of(), AppUser.unusableControls(writing.getWindow().getDecorView()));
        assertTrue(AppUser.shows(writing.getWindow().getDecorView(), "Friends can share your friends-only posts."));

        Activity message = Robolectric.buildActivity(MessageSettingActivity.class,
                clickRow(fresh(app), app.getString(R.string.title_for_message_setting))).setup().get();
        assertEquals(List.of(), AppUser.unusableControls(message.getWindow().getDecorView()));
        message.findViewById(R.id.rl_block_user_management).performClick();
        assertEquals(UserBlockActivity.class.getName(), shadowOf(message).getNextStartedActivity().getComponent().getClassName());

        Activity push = Robolectric.buildActivity(PushAlertSettingActivity.class,
                clickRow(fresh(app), app.getString(R.string.title_for_quick_alert_settings))).setup().get();
        assertNotNull("the friend request row's value in words", find(row(push, "Friend request"), TextView.class, "On"));

        Activity turnOff = Robolectric.buildActivity(AllowEventPolicyChangeActivity.class, BasePolicyChangeActivity.Companion.getIntentForDisagreement(
                app, BasePolicyChangeActivity.PolicyType.ALLOW_EVENTS)).setup().get(); // reached from the agreements list in SignInTest
        TextView consentWords = turnOff.findViewById(R.id.tv_terms_desc); // the ad consent's box words
        assertTrue("the box's words: " + consentWords.getText(), consentWords.getText().length() > 0 && AppUser.reads(consentWords));
        View box = turnOff.findViewById(R.id.cb_terms);
        View button = turnOff.findViewById(R.id.tv_ok);
        assertTrue("the box beside its words, the button under them with a background", right(box) <= left(consentWords)
                && top(box) < bottom(consentWords) && top(consentWords) < bottom(box)
                && Math.max(bottom(box), bottom(consentWords)) <= top(button) && button.getBackground() != null);

        Activity birthday = Robolectric.buildActivity(BirthdayPolicyChangeActivity.class, BasePolicyChangeActivity.Companion
                .getIntentForDisagreement(app, BasePolicyChangeActivity.PolicyType.BIRTHDAY)).setup().get(); // the birthday row's turn-off screen, opened as the agreements list opens it
        assertTrue("the turn-off screen, telling what turning off does", AppUser.shows(birthday.getWindow().getDecorView(),
                "Once turned off, you won't receive birthday alerts and suggestions."));
        FeedListTest.tap(birthday, birthday.findViewById(R.id.tv_view_agreement_detail));
        Activity page = Robolectric.buildActivity(TermsDetailActivity.class, shadowOf(birthday).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(R.id.ID_WV_TERMS_DETAIL);
        assertTrue("the terms page loads", AppUser.await(() -> shadowOf(web).getLastLoadedUrl() != null, Duration.ofSeconds(5)));
        String words = WebPagesTest.page(web);
        assertTrue(words, words.contains("<h1>Birthday and profile information</h1><p>If you agree, your birthday and profile information"));
    }

    /** The terms page's web view kind, with zoom controls on, is destroyed on the main thread after their timeout. */
    @Test
    public void webViewWithZoomControlsIsDestroyedOnTheMainThread() {
        CustomWebView web = new CustomWebView(RuntimeEnvironment.getApplication(), null);
        web.getSettings().setBuiltInZoomControls(true);
        web.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getZoomControlsTimeout() + 1000));
        assertTrue(shadowOf(web).wasDestroyCalled());
    }

    /**
     * The list and the pages its rows open carry the row's words as their title; the version page names the app's
     * version and the server's latest, each under its title, and its update button, in words, opens the store.
     */
    @Test
    public void pagesAreTitledByTheirRowsAndTheVersionPageShowsBothVersions() throws Exception {
        AppUser.signInWithAccount();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("Settings", title(fresh(app)));
        for (String words : List.of("Version", "Passcode lock", "Posting", "Message setting", "Theme", "Notices", "Contact us",
                "Followers and friend requests", "Delete account")) {
            Intent next = clickRow(fresh(app), words);
            assertEquals(words, title(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get()));
        }
        Activity version = Robolectric.buildActivity(VersionInfoActivity.class, clickRow(fresh(app), "Version")).setup().visible().get();
        TextView latest = version.findViewById(R.id.tv_new_version);
        assertTrue(AppUser.await(() -> "99.1.0".equals(latest.getText().toString()), Duration.ofSeconds(5)));
        assertEquals("7.2.5", ((TextView) version.findViewById(R.id.tv_current_version)).getText().toString());
        assertEquals("Current version", ((TextView) version.findViewById(R.id.tv_current_version_title)).getText().toString());
        assertEquals("Latest version", ((TextView) version.findViewById(R.id.tv_new_version_title)).getText().toString());
        assertEquals("Update", ((TextView) version.findViewById(R.id.bt_update_new_version)).getText().toString());
        for (int id : new int[] {R.id.tv_current_version_title, R.id.tv_current_version, R.id.tv_new_version_title, R.id.tv_new_version}) {
            assertTrue(app.getResources().getResourceEntryName(id), AppUser.reads(version.findViewById(id)));
        }
        assertTrue(AppUser.apart(version.findViewById(R.id.tv_new_version_title), latest));
        // The server's version is newer: its title carries the "new" mark, drawn with a size.
        assertTrue(((TextView) version.findViewById(R.id.tv_new_version_title)).getCompoundDrawables()[2].getBounds().width() > 0);
        assertEquals(List.of(), AppUser.unusableControls(version.getWindow().getDecorView()));
        version.findViewById(R.id.bt_update_new_version).performClick();
        String store = shadowOf(version).getNextStartedActivity().getDataString();
        assertTrue(store, store.endsWith("details?id=" + app.getPackageName()));
    }

    private static String title(Activity page) {
        return String.valueOf(AppUser.find(page.getWindow().getDecorView(), androidx.appcompat.widget.Toolbar.class).getTitle());
    }

    private static Activity fresh(Application app) {
        return Robolectric.buildActivity(SettingListActivity.class, new Intent(app, SettingListActivity.class)).setup().get();
    }

    /** The list's row with the title, scrolled into view. */
    private static View row(Activity list, String title) throws Exception {
        RecyclerView rows = find(list.getWindow().getDecorView(), RecyclerView.class, null);
        assertTrue(AppUser.await(() -> rows.getAdapter().getItemCount() > 0, Duration.ofSeconds(5)));
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(i);
            if (holder != null && find(holder.itemView, TextView.class, title) != null) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static int left(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0];
    }

    private static int right(View view) {
        return left(view) + view.getWidth();
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    private static int bottom(View view) {
        return top(view) + view.getHeight();
    }

    private static Activity open(Intent intent) throws Exception {
        return Robolectric.buildActivity(TalkProfileLinkSettingActivity.class, intent).setup().get();
    }

    private static JsonObject settings() {
        return ApiServer.running().store.get("settings", "1");
    }

    /** Taps the settings list row with the title, once the list has its rows; returns the screen it starts. */
    private static Intent clickRow(Activity list, String title) throws Exception {
        row(list, title).performClick();
        return shadowOf(list).getNextStartedActivity();
    }

    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
