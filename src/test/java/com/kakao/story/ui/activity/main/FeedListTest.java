package com.kakao.story.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.kakao.emoticon.KakaoEmoticon;
import com.kakao.emoticon.ui.widget.EmoticonImageSpan;
import com.kakao.story.R;
import com.kakao.story.data.model.AbuseReportModel;
import com.kakao.story.testing.AppUser;
import com.kakao.story.testing.ServerRunner;
import com.kakao.story.ui.activity.abuse.AbuseReportTypeActivity;
import com.kakao.story.ui.activity.abuse.HarmfulAbuseReportActivity;
import com.kakao.story.ui.article_detail.ArticleDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import server.ApiServer;
import server.Store;

/**
 * The home feed lists the server's posts newest first, a pull to refresh shows a post written meanwhile,
 * a feedback picked on a hidden channel post is stored and leaves the post out of the next load, a
 * shared link shows its card, and a friend's post's detail offers the hide of her posts.
 */
@RunWith(ServerRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h1280dp") // a screen that holds the campaign and the first posts
public class FeedListTest {
    private static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.tv_content);
            if (content != null) {
                texts.add(content.getText().toString());
            }
        }
        return texts;
    }

    /** The shown row whose text is the text (the seed's campaign stands above the posts). */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.tv_content);
            if (content != null && text.equals(content.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The shown rows' controls that are 0 px or show nothing. */
    private static List<String> rowControls(RecyclerView list) {
        List<String> found = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.syrinia_player) == null) {
                found.addAll(AppUser.unusableControls(row));
            }
        }
        return found;
    }

    @Test
    public void feedListsPostsAndRefreshShowsANewOne() throws Exception {
        KakaoEmoticon.host = null; // as in a new process, before the item store was ever opened
        AppUser.signInWithAccount();
        org.robolectric.android.controller.ActivityController<MainTabFragmentActivity> screen = Robolectric.buildActivity(MainTabFragmentActivity.class,
                MainTabFragmentActivity.getIntent(RuntimeEnvironment.getApplication())).setup();
        Activity main = screen.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(AppUser.shows(shown.getWindow().getDecorView(), "Google Play services"));
            assertFalse(AppUser.shows(shown.getWindow().getDecorView(), main.getString(R.string.alert_lack_of_disk_space)));
        }
        RecyclerView list = main.findViewById(R.id.lv_list);
        assertTrue(AppUser.await(() -> texts(list).size() >= 2, Duration.ofSeconds(10)));
        assertEquals(List.of("Coffee and a good book", "Sunset at the beach"), texts(list).subList(0, 2));
        // a friend's emoticon post: its row draws the emoticon in the text
        EmoticonImageSpan[] drawn = new EmoticonImageSpan[1];
        assertTrue("the emoticon row draws", AppUser.await(() -> {
            for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
                list.scrollToPosition(p);
                shadowOf(Looper.getMainLooper()).idle();
                for (int i = 0; i < list.getChildCount(); i++) {
                    TextView content = list.getChildAt(i).findViewById(R.id.tv_content);
                    EmoticonImageSpan[] spans = content == null || !(content.getText() instanceof Spanned) ? new EmoticonImageSpan[0]
                            : ((Spanned) content.getText()).getSpans(0, content.length(), EmoticonImageSpan.class);
                    if (spans.length == 1 && (drawn[0] = spans[0]).decoder != null) return true;
                }
            }
            return false;
        }, Duration.ofSeconds(30)));
        assertEquals("4412001", drawn[0].viewParam.itemId);
        list.scrollToPosition(0);

        // Joon's app writes a post meanwhile; the user pulls the list down.
        AppUser.post("3_50", "3", "Fresh from Joon", "text", Store.now());
        SwipeRefreshLayout refresh = main.findViewById(R.id.srl_refresh);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipeRefreshLayout.OnRefreshListener onRefresh = (SwipeRefreshLayout.OnRefreshListener) listener.get(refresh);
        onRefresh.onRefresh();
        assertTrue(AppUser.await(() -> texts(list).size() >= 2 && "Fresh from Joon".equals(texts(list).get(0)), Duration.ofSeconds(10)));
        assertEquals("Coffee and a good book", texts(list).get(1));
        // Another's post offers the report.
        row(list, "Fresh from Joon").findViewById(R.id.iv_menu).performClick();
        int report = menuItems().indexOf(main.getString(R.string.menu_title_report));
        assertTrue("report", report >= 0);
        ListView reportMenu = ShadowDialog.getLatestDialog().findViewById(R.id.lv_feed_more_menu);
        reportMenu.performItemClick(reportMenu.getAdapter().getView(report, null, reportMenu), report, report);
        // The report's type screen: each type reads in words; harmful content's choices read; a spam report is stored.
        Activity type = Robolectric.buildActivity(AbuseReportTypeActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        AppUser.await(() -> false, Duration.ofSeconds(1));
        assertEquals(List.of(), AppUser.unusableControls(type.getWindow().getDecorView()));
        for (int id : new int[] {R.id.tv_abuse_type1_title, R.id.tv_abuse_type2_title, R.id.tv_abuse_type3_title, R.id.tv_abuse_type4_title}) {
            assertTrue(main.getResources().getResourceEntryName(id), AppUser.reads(type.findViewById(id)));
        }
        type.findViewById(R.id.rl_abuse_type1).performClick();
        Activity harmful = Robolectric.buildActivity(HarmfulAbuseReportActivity.class, shadowOf(type).getNextStartedActivity()).setup().get();
        View form = harmful.getWindow().getDecorView();
        assertTrue(AppUser.await(() -> AppUser.shows(form, "Obscene content"), Duration.ofSeconds(5)));
        assertFalse("no block box on a post's report", form.findViewById(R.id.rl_block_user).isShown());
        List<TextView> labels = new ArrayList<>();
        collect(form, TextView.class, v -> v.getId() == R.id.tv_abuse_report_category, labels);
        for (TextView label : labels) {
            assertTrue(label.getText().toString(), label.getWidth() > 0 && AppUser.reads(label));
        }
        int spam = 0;
        while (!labels.get(spam).getText().toString().startsWith("Spam")) spam++;
        ((View) labels.get(spam).getParent()).performClick();
        shadowOf(harmful).clickMenuItem(R.id.action_send);
        Store reports = ApiServer.running().store;
        assertTrue("reported", AppUser.await(() -> reports.count("abuse_reports", r -> "A".equals(Store.str(r, "type"))
                && Store.str(r, "notifiable_id").startsWith("3_50") && Store.str(r, "category") != null) == 1, Duration.ofSeconds(5)));

        // A followed channel's post: its menu's hide, then a reason; the server keeps the feedback and the next load leaves it out.
        Store store = ApiServer.running().store;
        JsonObject follow = new JsonObject();
        follow.addProperty("from", "1");
        follow.addProperty("to", "5");
        store.insert("follows", follow);
        onRefresh.onRefresh();
        String recipe = "Today's recipe: kimchi stew";
        assertTrue(AppUser.await(() -> texts(list).contains(recipe), Duration.ofSeconds(10)));
        View row = row(list, recipe);
        row.findViewById(R.id.iv_menu).performClick();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.lv_feed_more_menu);
        // the sheet shows the share items, then the menu's rows, each with its word
        View sheet = (View) menu.getParent();
        assertTrue(AppUser.await(() -> AppUser.shows(sheet, "Copy URL") && menu.getChildCount() > 0, Duration.ofSeconds(5)));
        assertEquals(List.of(), AppUser.unusableControls(sheet));
        assertTrue("the unfollow in words", menuItems().contains("Unfollow Daily Recipes"));
        int hide = 0;
        while (menu.getAdapter().getItemId(hide) != R.id.hide) hide++;
        menu.performItemClick(menu.getAdapter().getView(hide, null, menu), hide, hide);
        ((ViewGroup) row.findViewById(R.id.ll_feed_hide_feedback_items)).getChildAt(2).performClick();
        assertTrue(AppUser.await(() -> store.count("feed_feedbacks", f -> "5_6".equals(Store.str(f, "activity_id"))
                && "notInteresting".equals(Store.str(f, "feedback_type"))) == 1, Duration.ofSeconds(10)));
        onRefresh.onRefresh();
        assertTrue(AppUser.await(() -> !texts(list).isEmpty() && "Fresh from Joon".equals(texts(list).get(0)) && !texts(list).contains(recipe), Duration.ofSeconds(10)));

        // The user's share of Mina's link post: its row shows the link's card.
        JsonObject share = AppUser.post("1_60", "1", "Worth a look", "activity", Store.now());
        share.addProperty("verb", "share");
        share.addProperty("shared_id", "2_7");
        onRefresh.onRefresh();
        assertTrue(AppUser.await(() -> !texts(list).isEmpty() && "Worth a look".equals(texts(list).get(0)), Duration.ofSeconds(10)));
        assertTrue(AppUser.shows(row(list, "Worth a look"), "Notes on the sea"));
        for (int id : new int[] {R.id.tv_scrap_title, R.id.tv_scrap_content, R.id.tv_scrap_host}) { // the card's words read on it
            assertTrue(main.getResources().getResourceEntryName(id), AppUser.reads(row(list, "Worth a look").findViewById(id)));
        }

        // The user's own post offers the delete, which the server carries out.
        row(list, "Worth a look").findViewById(R.id.iv_menu).performClick();
        ListView mine = ShadowDialog.getLatestDialog().findViewById(R.id.lv_feed_more_menu);
        int delete = menuItems().indexOf(main.getString(R.string.f2_menu_article_delete));
        assertTrue("delete", delete >= 0);
        mine.performItemClick(mine.getAdapter().getView(delete, null, mine), delete, delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppUser.await(() -> store.get("activities", "1_60") == null && !texts(list).contains("Worth a look"), Duration.ofSeconds(10)));

        // Mina's own row of the link post, and the post's detail, show the card's words on it.
        View own = null;
        for (int p = 0; own == null && p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView content = list.getChildAt(i).findViewById(R.id.tv_content);
                own = content != null && "Worth reading".equals(content.getText().toString()) ? list.getChildAt(i) : own;
            }
        }
        for (int id : new int[] {R.id.tv_scrap_title, R.id.tv_scrap_content, R.id.tv_scrap_host}) {
            assertTrue("row's " + main.getResources().getResourceEntryName(id), AppUser.reads(own.findViewById(id)));
        }
        Activity detail = Robolectric.buildActivity(ArticleDetailActivity.class,
                ArticleDetailActivity.Companion.getArticleIntentWithFeed(main, "2_7", "2_7")).setup().get();
        assertTrue(AppUser.await(() -> AppUser.shows(detail.getWindow().getDecorView(), "Notes on the sea"), Duration.ofSeconds(10)));
        for (int id : new int[] {R.id.tv_scrap_title, R.id.tv_scrap_content, R.id.tv_scrap_host}) {
            assertTrue("detail's " + main.getResources().getResourceEntryName(id), AppUser.reads(detail.findViewById(id)));
        }
        // the detail's menu offers the hide of her posts, in words
        detail.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        ((ArticleDetailActivity) detail).getToolbar().getMenu().findItem(R.id.action_menu).getActionView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppUser.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Hide posts from 'Mina Park'"));

        // The New posts button: the user comes back a minute later (the app asks notifications/new_count) with nothing
        // new to the feed (Sora, who only asked to be friends, posted in public) and it stays hidden; once Mina has
        // posted it shows, and a tap hides it and reloads the feed at its top.
        View newPosts = main.findViewById(R.id.btn_new_feed);
        for (String mina : new String[] {null, "Back from the market"}) {
            AppUser.await(() -> false, Duration.ofSeconds(1)); // a second after the feed's last load
            AppUser.post(mina != null ? "2_70" : "4_70", mina != null ? "2" : "4", mina != null ? mina : "A stranger's note", "text", Store.now());
            screen.pause();
            app.prefs2.CachedPreferences asked = app.prefs.RequestParamPreference.getInstance(); // a minute later: new_count is asked again
            asked.putLong("last_new_count_request_time", asked.getLong("last_new_count_request_time", 0) - 61_000);
            screen.resume();
            assertEquals("New posts shown: " + mina, mina != null, AppUser.await(() -> newPosts.isShown() && newPosts.getWidth() > 0 && newPosts.getHeight() > 0, Duration.ofSeconds(3)));
        }
        newPosts.performClick();
        assertTrue(AppUser.await(() -> !newPosts.isShown() && !texts(list).isEmpty() && "Back from the market".equals(texts(list).get(0)), Duration.ofSeconds(10)));
    }

    /** A post's report for another reason: two letters of the reason allow the send, and back down to one the send is off again. */
    @Test
    public void aReportReasonOfOneLetterIsNotSent() throws Exception {
        AppUser.signInWithAccount();
        JsonObject other = new JsonObject();
        other.addProperty("id", "1");
        other.addProperty("text", "Other reason");
        other.addProperty("description", "");
        ApiServer.running().store.insert("abuse_report_categories", other);
        Activity harmful = Robolectric.buildActivity(HarmfulAbuseReportActivity.class, HarmfulAbuseReportActivity.Companion.getIntent(
                RuntimeEnvironment.getApplication(), "3_50", null, AbuseReportModel.Type.ACTIVITY, "3", null)).setup().get();
        View form = harmful.getWindow().getDecorView();
        assertTrue(AppUser.await(() -> AppUser.shows(form, "Other reason"), Duration.ofSeconds(5)));
        TextView reason = form.findViewById(R.id.et_abuse_report_category);
        androidx.appcompat.widget.Toolbar bar = AppUser.find(form, androidx.appcompat.widget.Toolbar.class);
        reason.setText("ab");
        assertTrue("two letters send", AppUser.await(() -> bar.getMenu().findItem(R.id.action_send).isEnabled(), Duration.ofSeconds(5)));
        reason.setText("a");
        AppUser.await(() -> false, Duration.ofSeconds(1));
        assertFalse("one letter does not send", bar.getMenu().findItem(R.id.action_send).isEnabled());
    }

    /**
     * Joon's row menu: Copy URL puts his post's address on the clipboard, Share to others hands the chooser the
     * post's text and address, and hiding his posts is stored, offers the unhide, and leaves them out of the next load.
     */
    @Test
    public void aFriendsRowMenuCopiesSharesAndHidesHisPosts() throws Exception {
        AppUser.signInWithAccount();
        Activity main = Robolectric.buildActivity(MainTabFragmentActivity.class,
                MainTabFragmentActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = main.findViewById(R.id.lv_list);
        String coffee = "Coffee and a good book";
        assertTrue(AppUser.await(() -> texts(list).size() >= 2 && coffee.equals(texts(list).get(0)), Duration.ofSeconds(10)));
        String link = System.getProperty("story.site.base_url") + "activities/3_3";
        row(list, coffee).findViewById(R.id.iv_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_article_detail_menu_share_copy_url).performClick();
        android.content.ClipboardManager clipboard = main.getSystemService(android.content.ClipboardManager.class);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        row(list, coffee).findViewById(R.id.iv_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_article_detail_menu_share_others).performClick();
        android.content.Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(coffee + "\n" + link, ((android.content.Intent) chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT))
                .getStringExtra(android.content.Intent.EXTRA_TEXT));

        String hide = "Hide posts from Joon Lee";
        row(list, coffee).findViewById(R.id.iv_menu).performClick();
        int at = menuItems().indexOf(hide);
        assertTrue(hide, at >= 0);
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.lv_feed_more_menu);
        menu.performItemClick(menu.getAdapter().getView(at, null, menu), at, at);
        Store store = ApiServer.running().store;
        assertTrue("stored", AppUser.await(() -> store.count("feed_blocks",
                b -> "1".equals(Store.str(b, "from")) && "3".equals(Store.str(b, "to"))) == 1, Duration.ofSeconds(5)));
        assertTrue("the unhide is offered", AppUser.await(() -> { // once the app has the answer
            row(list, coffee).findViewById(R.id.iv_menu).performClick();
            boolean offered = menuItems().contains("Show posts from Joon Lee");
            ShadowDialog.getLatestDialog().dismiss();
            return offered;
        }, Duration.ofSeconds(5)));
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener"); // the user pulls the list down
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.srl_refresh))).onRefresh();
        assertTrue("his posts are gone", AppUser.await(() -> !texts(list).isEmpty() && !texts(list).contains(coffee), Duration.ofSeconds(10)));
    }

    private static <T extends View> void collect(View view, Class<T> type, java.util.function.Predicate<T> test, List<T> found) {
        if (type.isInstance(view) && view.isShown() && test.test(type.cast(view))) found.add(type.cast(view));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, test, found);
    }

    /**
     * A friend's text and photo rows show the feedback bar: a like is stored and counted on the row and plays its
     * emotion over the words, the comment opens the post's detail, and the Up is stored; the app the note came from
     * opens from its row.
     */
    @Test
    public void aFriendsRowsLikeCommentAndUp() throws Exception {
        AppUser.signInWithAccount();
        JsonObject photo = AppUser.post("3_71", "3", "A photo from Joon", "image", "2026-12-10T09:00:00Z");
        photo.add("media", com.google.gson.JsonParser.parseString("[{\"origin_url\": \"files/seed-1.png\", \"url\": \"files/seed-1.png\", "
                + "\"thumbnail_url\": \"files/seed-1.png\", \"width\": 64, \"height\": 48, \"key\": \"seed-1\"}]"));
        AppUser.post("3_70", "3", "A note from Joon", "text", "2026-12-10T10:00:00Z").add("application", com.google.gson.JsonParser.parseString(
                "{\"name\": \"Puzzle Garden\", \"icon\": \"" + ApiServer.running().baseUrl() + "files/seed-2.png\", \"desc\": \"Level twelve\", "
                + "\"install_url\": \"market://details?id=garden.puzzle\", \"action_url\": \"puzzlegarden://play\"}"));
        Activity main = Robolectric.buildActivity(MainTabFragmentActivity.class,
                MainTabFragmentActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = main.findViewById(R.id.lv_list);
        assertTrue(AppUser.await(() -> row(list, "A photo from Joon") != null && row(list, "A note from Joon") != null, Duration.ofSeconds(10)));
        for (String text : List.of("A note from Joon", "A photo from Joon")) {
            assertTrue(row(list, text).findViewById(R.id.rl_feedback_info).isShown());
            assertEquals(List.of(), AppUser.unusableControls(row(list, text)));
        }
        View row = row(list, "A note from Joon");
        row.findViewById(R.id.ll_feed_like_button).performClick();
        assertTrue("the like's emotion plays", row.findViewById(R.id.view_animated_emotion_for_text) != null
                && row.findViewById(R.id.view_animated_emotion_for_text).isShown());
        Store store = ApiServer.running().store;
        assertTrue("liked", AppUser.await(() -> store.count("likes", l -> "3_70".equals(Store.str(l, "activity_id"))
                && "1".equals(Store.str(l, "actor_id"))) == 1 && "1".equals(((TextView) row(list, "A note from Joon").findViewById(R.id.tv_like_count))
                .getText().toString()), Duration.ofSeconds(10)));
        row(list, "A note from Joon").findViewById(R.id.ll_feed_comment_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ArticleDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        row(list, "A note from Joon").findViewById(R.id.iv_up).performClick();
        assertTrue("up", AppUser.await(() -> store.count("ups", u -> "3_70".equals(Store.str(u, "activity_id"))
                && "1".equals(Store.str(u, "account_id"))) == 1, Duration.ofSeconds(10)));
        tap(main, row(list, "A note from Joon").findViewById(R.id.ll_application));
        assertEquals("puzzlegarden://play", shadowOf(main).getNextStartedActivity().getDataString());
        // Mina comments on the note: the feed, opened again, shows her comment under the post.
        store.insert("comments", com.google.gson.JsonParser.parseString("{\"activity_id\": \"3_70\", \"writer_id\": \"2\", "
                + "\"text\": \"Lovely note\", \"created_at\": \"2026-12-10T11:00:00Z\"}").getAsJsonObject());
        RecyclerView again = Robolectric.buildActivity(MainTabFragmentActivity.class,
                MainTabFragmentActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get().findViewById(R.id.lv_list);
        assertTrue("the latest comment", AppUser.await(() -> row(again, "A note from Joon") != null && AppUser.shows(row(again,
                "A note from Joon").findViewById(R.id.v_latest_comment), "Mina Park") && AppUser.shows(row(again, "A note from Joon"), "Lovely note"), Duration.ofSeconds(10)));
    }

    /** With 30 more posts the feed loads page after page as the user scrolls, down to the oldest. */
    @Test
    public void scrollingReachesTheLastPage() throws Exception {
        AppUser.signInWithAccount();
        for (int i = 1; i <= 30; i++) {
            AppUser.post("3_" + (100 + i), "3", "Old note " + i, "text", String.format("2020-01-01T00:00:%02dZ", 60 - i));
        }
        Activity main = Robolectric.buildActivity(MainTabFragmentActivity.class,
                MainTabFragmentActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = main.findViewById(R.id.lv_list);
        assertTrue(AppUser.await(() -> !texts(list).isEmpty(), Duration.ofSeconds(10)));
        assertTrue(AppUser.await(() -> {
            list.scrollBy(0, list.getHeight()); // a screen further down
            return texts(list).contains("Old note 30");
        }, Duration.ofSeconds(30)));
    }

    /**
     * The rows of the feed that are no post, each with its words and controls a user can use: the campaign, the
     * feature guide, a profile to follow, channels, a notice, a notice of pictures, suggested stories, a story
     * box, suggested friends, birthdays, memories, a shared memory and posts from other apps; the campaign's button
     * stores the click and opens its link, and each of the last five cards' buttons (and the other apps' card's prompt)
     * reads in words and one control of each does what its code does.
     */
    @Test
    public void feedShowsEachKindOfRow() throws Exception {
        AppUser.signInWithAccount();
        Store store = ApiServer.running().store;
        java.time.LocalDate today = java.time.LocalDate.now(java.time.ZoneOffset.UTC);
        store.get("profiles", "2").addProperty("birthday", "1992" + today.toString().substring(5).replace("-", "")); // Mina's birthday is today
        store.get("activities", "1_6").addProperty("created_at", today.minusYears(4) + "T07:00:00Z"); // the trail photos, four years ago today
        store.get("friendships", "4").addProperty("state", "friends"); // Sora's request accepted
        JsonObject haneul = store.get("profiles", "4").deepCopy(); // and Joon's new friend
        haneul.addProperty("id", "7");
        haneul.addProperty("display_name", "Haneul Choi");
        store.insert("profiles", haneul);
        store.insert("friendships", com.google.gson.JsonParser.parseString("{\"from\": \"7\", \"to\": \"3\", \"state\": \"friends\"}").getAsJsonObject());
        Activity main = Robolectric.buildActivity(MainTabFragmentActivity.class,
                MainTabFragmentActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = main.findViewById(R.id.lv_list);
        assertTrue(AppUser.await(() -> texts(list).size() >= 2, Duration.ofSeconds(10)));
        List<String> kinds = new ArrayList<>(List.of("Invite your friends", "Action tags", "Daily Recipes, worth a follow",
                "Channels for the outdoors and food", "Stickers for your comments", "Trails this week", "Raise a glass",
                "Stories for your weekend", "People you may know", "Birthdays of your friends today", "Your posts from past days",
                "A memory of Mina Park", "Posts from your friends' apps"));
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            ((androidx.recyclerview.widget.LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(p, 0);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                for (String words : new ArrayList<>(kinds)) {
                    if (AppUser.shows(list.getChildAt(i), words)) {
                        View row = list.getChildAt(i);
                        AppUser.await(() -> AppUser.unusableControls(row).isEmpty(), Duration.ofSeconds(5)); // the pictures load
                        assertEquals(words, List.of(), AppUser.unusableControls(row));
                        View cards = list.getChildAt(i).findViewById(R.id.vp_multiply_card); // the image notice's cards
                        assertTrue(words, cards == null || AppUser.shows(cards, "River walks") && cards.getHeight() > 0);
                        kinds.remove(words);
                    }
                }
            }
        }
        assertEquals(List.of(), kinds);
        View people = scrolledTo(list, "People you may know");
        assertTrue("Joon's new friend offered with their mutual friend, not Sora", AppUser.shows(people, "Haneul Choi")
                && AppUser.shows(people, "1 mutual friend") && !AppUser.shows(people, "Sora Kim"));
        View birthdays = scrolledTo(list, "Birthdays of your friends today");
        assertTrue("Mina on her birthday, not Joon", AppUser.shows(birthdays, "Mina Park") && !AppUser.shows(birthdays, "Joon Lee"));
        View memories = scrolledTo(list, "Your posts from past days");
        assertFalse("only this day's post of years ago", AppUser.shows(memories, "My first story post"));
        ((androidx.recyclerview.widget.LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.bt_action2).performClick(); // the campaign's "Invite"
        assertTrue(AppUser.await(() -> store.count("campaign_clicks", c -> "31".equals(Store.str(c, "campaign_id"))
                && c.get("click_type").getAsInt() == 1) == 1, Duration.ofSeconds(5)));
        List<String> opened = new ArrayList<>(); // the invite list of the user's friends opens
        for (android.content.Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            next.getExtras().size(); // the stack's screens ride in its extras
            opened.add(next.getComponent() + " " + next.getExtras());
        }
        assertTrue(opened.toString(), opened.toString().contains("cmp=com.kakao.story/.ui.activity.MyFriendsMainActivity"));

        for (Object[] button : new Object[][] {{"People you may know", R.id.tv_suggested_container_title},
                {"Your posts from past days", R.id.btn_share}, {"Birthdays of your friends today", R.id.tv_like},
                {"Birthdays of your friends today", R.id.tv_comment}, {"Posts from your friends' apps", R.id.tv_suggest_feedback}}) {
            TextView word = scrolledTo(list, (String) button[0]).findViewById((Integer) button[1]);
            assertTrue(main.getResources().getResourceEntryName((Integer) button[1]), word.length() > 0 && AppUser.reads(word));
        }
        // "See all" opens the suggested friends' list, Like likes the birthday shown (Mina's post), her picture opens her profile, Share shares the
        // memory shown, the shared memory opens the post it shares and takes a like of its own, and a post from another app
        // opens its link.
        scrolledTo(list, "People you may know").findViewById(R.id.tv_suggested_container_title).performClick();
        assertEquals(".ui.suggest.friends.RecommendFriendsActivity", shadowOf(main).getNextStartedActivity().getComponent().getShortClassName());
        scrolledTo(list, "Birthdays of your friends today").findViewById(R.id.tv_like).performClick();
        assertTrue(AppUser.await(() -> store.count("likes", l -> "2_2".equals(Store.str(l, "activity_id"))
                && "1".equals(Store.str(l, "actor_id"))) == 1, Duration.ofSeconds(5)));
        tap(main, scrolledTo(list, "Birthdays of your friends today").findViewById(R.id.iv_profile)); // her picture opens her profile at the post, liked or not
        assertEquals("2_2", shadowOf(main).getNextStartedActivity().getStringExtra("feed_id"));
        scrolledTo(list, "Your posts from past days").findViewById(R.id.btn_share).performClick();
        assertEquals("1_6", shadowOf(main).getNextStartedActivity().getStringExtra("target article ID"));
        scrolledTo(list, "A memory of Mina Park").findViewById(R.id.ll_source_activity_content).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the detail opens from the task the tap posts
        assertEquals("2_2", shadowOf(main).getNextStartedActivity().getStringExtra("article_id"));
        View memory = scrolledTo(list, "A memory of Mina Park"); // the shared post's friends show once, under it; the share has none
        assertTrue("the shared memory's tags", !memory.findViewById(R.id.ll_tags).isShown() && AppUser.shows(memory.findViewById(R.id.ll_source_activity_content), "with Tester"));
        scrolledTo(list, "A memory of Mina Park").findViewById(R.id.ll_feed_like_button).performClick();
        assertTrue("the shared memory's own like", AppUser.await(() -> store.count("likes", l -> "2_14".equals(Store.str(l, "activity_id"))
                && "1".equals(Store.str(l, "actor_id"))) == 1, Duration.ofSeconds(5)));
        ((ViewGroup) scrolledTo(list, "Posts from your friends' apps").findViewById(R.id.vp_third_party_objects)).getChildAt(0)
                .findViewById(R.id.ll_scrap_holder).performClick();
        assertEquals("https://tv.corp.example/v/301", shadowOf(main).getNextStartedActivity().getDataString());
    }

    /** The titles of the row menu that shows. */
    private static List<String> menuItems() {
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.lv_feed_more_menu);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            titles.add(((android.view.MenuItem) menu.getAdapter().getItem(i)).getTitle().toString());
        }
        return titles;
    }

    /** The account's answer coming after the feed tab is built (a slow network) still loads the feed. */
    @Test
    public void theFeedLoadsWhenTheAccountAnswersAfterTheTabsAreBuilt() throws Exception {
        AppUser.signInWithAccount();
        Store store = ApiServer.running().store;
        CountDownLatch held = new CountDownLatch(1);
        Thread slowServer = new Thread(() -> {
            synchronized (store) { // the server answers one call at a time, holding its store
                held.countDown();
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        });
        slowServer.start();
        held.await();
        Activity main = Robolectric.buildActivity(MainTabFragmentActivity.class,
                MainTabFragmentActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = main.findViewById(R.id.lv_list);
        assertTrue(AppUser.await(() -> texts(list).contains("Coffee and a good book"), Duration.ofSeconds(20)));
    }

    /**
     * The main tabs as a user sees them: the top bar's logo, notification button and camera, the four tabs, the write
     * button and each feed row's controls have a size and show something (the TV player's own views, drawn by the
     * player, are left out); a tap on the notification button opens the notification centre.
     */
    @Test
    public void mainTabsShowEveryControl() throws Exception {
        AppUser.signInWithAccount();
        Activity main = Robolectric.buildActivity(MainTabFragmentActivity.class,
                MainTabFragmentActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = main.findViewById(R.id.lv_list);
        assertTrue(AppUser.await(() -> texts(list).size() >= 2, Duration.ofSeconds(10)));
        assertEquals(List.of(), AppUser.unusableControls(main.findViewById(R.id.cl_feed_top_bar)));
        assertEquals(List.of(), AppUser.unusableControls(main.findViewById(R.id.ll_bottom)));
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.vp_main).getParent(); // its write button, not the profile page's
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (tabs.getChildAt(i).getId() == R.id.iv_write) {
                assertEquals(List.of(), AppUser.unusableControls(tabs.getChildAt(i)));
            }
        }
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            AppUser.await(() -> rowControls(list).isEmpty(), Duration.ofSeconds(5)); // a video's thumbnail loads
            assertEquals(List.of(), rowControls(list));
        }
        main.findViewById(R.id.ib_top_bar_logo).performClick(); // back to the top
        assertTrue(AppUser.await(() -> !texts(list).isEmpty() && "Coffee and a good book".equals(texts(list).get(0)),
                Duration.ofSeconds(10)));
        tap(main, main.findViewById(R.id.notification_button));
        android.content.Intent centre = shadowOf(main).getNextStartedActivity();
        assertEquals(".ui.notification.NotificationCenterActivity", centre == null ? null : centre.getComponent().getShortClassName());
    }

    /** One tap on a tag in a post's text opens the tag's home once. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the text measured as drawn
    public void aTapOnAPostsTagOpensItsHomeOnce() throws Exception {
        AppUser.signInWithAccount();
        AppUser.post("3_81", "3", "Up the hill #trailrun", "text", Store.now()).add("content_decorators", com.google.gson.JsonParser.parseString(
                "[{\"type\":\"text\",\"text\":\"Up the hill \"},{\"type\":\"hashtag\",\"text\":\"#trailrun\"}]"));
        Activity main = Robolectric.buildActivity(MainTabFragmentActivity.class,
                MainTabFragmentActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = main.findViewById(R.id.lv_list);
        assertTrue(AppUser.await(() -> texts(list).size() >= 2, Duration.ofSeconds(10)));
        TextView text = scrolledTo(list, "Up the hill #trailrun").findViewById(R.id.tv_content);
        android.text.Layout lines = text.getLayout();
        int tag = text.getText().toString().indexOf("#trailrun") + 4;
        tap(main, text, text.getTotalPaddingLeft() + lines.getPrimaryHorizontal(tag),
                text.getTotalPaddingTop() + (lines.getLineTop(lines.getLineForOffset(tag)) + lines.getLineBottom(lines.getLineForOffset(tag))) / 2f);
        android.content.Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals("trailrun", home == null ? null : home.getStringExtra("tag"));
        assertEquals(null, shadowOf(main).getNextStartedActivity()); // not a second time
    }

    /** A post with friends and a place: the place's button shows its name on a line of its own, above the photo. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the text measured as drawn
    public void aPostsPlaceShowsUnderItsFriendsAboveThePhoto() throws Exception {
        AppUser.signInWithAccount();
        com.google.gson.JsonObject post = AppUser.post("2_90", "2", "A walk with friends", "image", Store.now());
        post.add("with_tags", com.google.gson.JsonParser.parseString("[\"1\", \"3\"]"));
        post.add("location_tag", com.google.gson.JsonParser.parseString("{\"location_id\": \"da_109\", \"name\": \"Pine Ridge Lookout\"}"));
        post.add("media", com.google.gson.JsonParser.parseString("[{\"url\": \"files/seed-1.png\", \"width\": 64, \"height\": 48}]"));
        Activity main = Robolectric.buildActivity(MainTabFragmentActivity.class,
                MainTabFragmentActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = main.findViewById(R.id.lv_list);
        assertTrue(AppUser.await(() -> texts(list).contains("A walk with friends"), Duration.ofSeconds(10)));
        View row = scrolledTo(list, "A walk with friends");
        TextView place = row.findViewById(R.id.tv_location_tag);
        assertTrue(place.getLineCount() + " lines", place.getLineCount() <= 2);
        assertTrue(AppUser.apart(place, row.findViewById(R.id.tv_with_tags)) && AppUser.apart(place, row.findViewById(R.id.iv_image)));
    }

    /** Joon's post of 32 lines stops at its tenth line; the row of two photos draws its current page's dot, darker than the other. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the text and dots as drawn
    public void aLongPostStopsAtTenLinesAndAPhotoRowsCurrentDotShows() throws Exception {
        AppUser.signInWithAccount();
        AppUser.post("3_95", "3", "A long day" + "\non the trail".repeat(31), "text", Store.now());
        Activity main = Robolectric.buildActivity(MainTabFragmentActivity.class,
                MainTabFragmentActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = main.findViewById(R.id.lv_list);
        assertTrue(AppUser.await(() -> texts(list).size() >= 2, Duration.ofSeconds(10)));
        TextView text = scrolledTo(list, "A long day").findViewById(R.id.tv_content);
        assertTrue(text.getHeight() + " px", text.getHeight() < 11 * text.getLineHeight());
        View row = scrolledTo(list, "Two photos from the trail");
        View dots = row.findViewById(R.id.vg_indicator);
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(row.getWidth(), row.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        row.draw(new android.graphics.Canvas(drawn));
        int[] rowAt = new int[2];
        int[] at = new int[2];
        row.getLocationOnScreen(rowAt);
        dots.getLocationOnScreen(at);
        List<Integer> reds = new ArrayList<>(); // the darkest red of each dot along the indicator's middle, on the white row
        for (int x = at[0] - rowAt[0], y = at[1] - rowAt[1] + dots.getHeight() / 2, last = 255; x < at[0] - rowAt[0] + dots.getWidth(); x++) {
            int red = android.graphics.Color.red(drawn.getPixel(x, y));
            if (red < 255 && last == 255) reds.add(red);
            if (red < 255) reds.set(reds.size() - 1, Math.min(red, reds.get(reds.size() - 1)));
            last = red;
        }
        assertTrue(reds.toString(), reds.size() == 2 && reds.get(0) < reds.get(1));
    }

    /**
     * Mina's share of Joon's photo post: her row shows her words, then Joon's name, his text and his photo. The
     * user's share of a post Mina deleted afterwards reads that the original was deleted, and of one she set to "Only
     * me" afterwards that it can't be seen.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aFriendsShareOfAPhotoPostShowsThePhoto() throws Exception {
        AppUser.signInWithAccount();
        JsonObject photo = AppUser.post("3_91", "3", "Joon's view from the top", "image", "2026-12-10T08:00:00Z");
        photo.add("media", com.google.gson.JsonParser.parseString("[{\"origin_url\": \"files/seed-1.png\", \"url\": \"files/seed-1.png\", "
                + "\"thumbnail_url\": \"files/seed-1.png\", \"width\": 64, \"height\": 48, \"key\": \"seed-1\"}]"));
        JsonObject share = AppUser.post("2_92", "2", "look at this view", "activity", "2026-12-10T09:00:00Z");
        share.addProperty("verb", "share");
        share.addProperty("shared_id", "3_91");
        AppUser.post("2_95", "2", "Mina's walk by the lake", "text", "2026-12-10T08:30:00Z");
        JsonObject mine = AppUser.post("1_96", "1", "a walk to remember", "activity", "2026-12-10T08:40:00Z");
        mine.addProperty("verb", "share");
        mine.addProperty("shared_id", "2_95");
        ApiServer.running().store.remove("activities", "2_95"); // Mina deletes her post afterwards
        JsonObject garden = AppUser.post("2_97", "2", "Mina's garden in spring", "text", "2026-12-10T08:10:00Z");
        JsonObject kept = AppUser.post("1_98", "1", "a garden I loved", "activity", "2026-12-10T08:20:00Z");
        kept.addProperty("verb", "share");
        kept.addProperty("shared_id", "2_97");
        garden.addProperty("permission", "M"); // and sets this one to "Only me" afterwards
        Activity main = Robolectric.buildActivity(MainTabFragmentActivity.class,
                MainTabFragmentActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = main.findViewById(R.id.lv_list);
        assertTrue(AppUser.await(() -> texts(list).contains("look at this view"), Duration.ofSeconds(10)));
        View shared = scrolledTo(list, "look at this view").findViewById(R.id.ll_source_activity_content);
        assertTrue("the shared post", shared != null && AppUser.shows(shared, "Joon Lee") && AppUser.shows(shared, "Joon's view from the top"));
        android.widget.ImageView image = shared.findViewById(R.id.iv_image);
        assertTrue("the shared photo", AppUser.await(() -> image.isShown() && image.getWidth() > list.getWidth() / 2
                && image.getHeight() > 0 && image.getDrawable() != null, Duration.ofSeconds(10)));
        // the user's share of Mina's deleted post tells, in the feed and in its detail, that the original is gone
        String gone = main.getString(R.string.message_deleted_source_article);
        TextView row = scrolledTo(list, "a walk to remember").findViewById(R.id.tv_article_not_accessible);
        assertTrue("the feed's row", AppUser.reads(row) && gone.equals(row.getText().toString()));
        Activity detail = Robolectric.buildActivity(ArticleDetailActivity.class,
                ArticleDetailActivity.Companion.getArticleIntentWithFeed(main, "1_96", "1_96")).setup().get();
        assertTrue("the detail", AppUser.await(() -> AppUser.shows(detail.getWindow().getDecorView(), "a walk to remember"), Duration.ofSeconds(10)));
        TextView inDetail = detail.findViewById(R.id.tv_article_not_accessible);
        assertTrue("the detail's row", AppUser.reads(inDetail) && gone.equals(inDetail.getText().toString()));
        // the user's share of Mina's post that is now "Only me" tells, in the feed and in its detail, that it can't be seen
        String unseen = main.getString(R.string.error_message_for_not_exist_article);
        TextView hiddenRow = scrolledTo(list, "a garden I loved").findViewById(R.id.tv_article_not_accessible);
        assertTrue("the feed's row: " + hiddenRow.getText(), AppUser.reads(hiddenRow) && unseen.equals(hiddenRow.getText().toString()));
        Activity hiddenDetail = Robolectric.buildActivity(ArticleDetailActivity.class,
                ArticleDetailActivity.Companion.getArticleIntentWithFeed(main, "1_98", "1_98")).setup().get();
        assertTrue(AppUser.await(() -> AppUser.shows(hiddenDetail.getWindow().getDecorView(), "a garden I loved"), Duration.ofSeconds(10)));
        TextView hiddenInDetail = hiddenDetail.findViewById(R.id.tv_article_not_accessible);
        assertTrue("the detail's row: " + hiddenInDetail.getText(), AppUser.reads(hiddenInDetail) && unseen.equals(hiddenInDetail.getText().toString()));
    }

    /** Mina's share of Joon's post with friends and a place: the like bar stands right under the shared post's tag buttons. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the text measured as drawn
    public void aSharedPostsTagButtonsStandOverTheLikeBar() throws Exception {
        AppUser.signInWithAccount();
        JsonObject notes = AppUser.post("3_93", "3", "Joon's notes on the trail", "text", "2026-12-10T07:00:00Z");
        notes.add("with_tags", com.google.gson.JsonParser.parseString("[\"1\", \"2\"]"));
        notes.add("location_tag", com.google.gson.JsonParser.parseString("{\"location_id\": \"da_109\", \"name\": \"Pine Ridge Lookout\"}"));
        JsonObject share = AppUser.post("2_94", "2", "read Joon's notes", "activity", "2026-12-10T09:30:00Z");
        share.addProperty("verb", "share");
        share.addProperty("shared_id", "3_93");
        Activity main = Robolectric.buildActivity(MainTabFragmentActivity.class,
                MainTabFragmentActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = main.findViewById(R.id.lv_list);
        assertTrue(AppUser.await(() -> texts(list).contains("read Joon's notes"), Duration.ofSeconds(10)));
        View row = scrolledTo(list, "read Joon's notes");
        View place = row.findViewById(R.id.ll_source_activity_content).findViewById(R.id.tv_location_tag);
        assertTrue(AppUser.shows(place, "Pine Ridge Lookout"));
        int[] tag = new int[2];
        int[] bar = new int[2];
        place.getLocationOnScreen(tag);
        row.findViewById(R.id.rl_feedback_info).getLocationOnScreen(bar);
        int gap = bar[1] - (tag[1] + place.getHeight());
        assertTrue(gap + " px under the tag buttons", gap >= 0 && gap < 24 * main.getResources().getDisplayMetrics().density);
    }

    /**
     * The profile to follow: its button stores the follow and reads "Following", its picture opens the profile's
     * home, its post's picture the post, "More" the channel categories, and the menu's hide is stored and takes it away.
     */
    @Test
    public void theFollowRowFollowsOpensAndHides() throws Exception {
        AppUser.signInWithAccount();
        JsonObject cool = ApiServer.running().store.get("activities", "6_12"); // Joon's reaction to a post of Trail News, which the user doesn't follow
        cool.addProperty("feed_type", "reaction_feed");
        cool.add("actiongraph_decorators", com.google.gson.JsonParser.parseString("[{type: 'actiongraph_icon', verb: 'feeling_good'}, {type: 'profile', id: '3', text: 'Joon Lee'}, {type: 'text', text: ' found this cool'}]"));
        ApiServer.running().store.insert("feed_rows", com.google.gson.JsonParser.parseString("{id: '6_12'}").getAsJsonObject());
        Activity main = Robolectric.buildActivity(MainTabFragmentActivity.class,
                MainTabFragmentActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = main.findViewById(R.id.lv_list);
        assertTrue(AppUser.await(() -> texts(list).size() >= 2, Duration.ofSeconds(10)));
        java.util.function.Supplier<View> row = () -> scrolledTo(list, "Daily Recipes, worth a follow");
        row.get().findViewById(R.id.tv_btn_follow).performClick();
        Store store = ApiServer.running().store;
        assertTrue(AppUser.await(() -> store.count("follows", f -> "1".equals(Store.str(f, "from")) && "5".equals(Store.str(f, "to"))) == 1
                && AppUser.shows(row.get().findViewById(R.id.tv_btn_follow), "Following"), Duration.ofSeconds(10)));
        tap(main, scrolledTo(list, "Joon Lee found this cool").findViewById(R.id.tv_btn_follow)); // the placed post's row shows with its Follow
        assertTrue("Trail News followed from Joon's reaction", AppUser.await(() -> store.count("follows", f -> "1".equals(Store.str(f, "from")) && "6".equals(Store.str(f, "to"))) == 1, Duration.ofSeconds(10)));
        row.get().findViewById(R.id.fl_profile_view_container).performClick();
        Activity home = Robolectric.buildActivity(com.kakao.story.ui.evrivex.EvriVexActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(AppUser.await(() -> AppUser.shows(home.getWindow().getDecorView(), "A recipe a day"), Duration.ofSeconds(10)));
        ((ViewGroup) row.get().findViewById(R.id.rv_images)).getChildAt(0).performClick();
        assertEquals("5_6", shadowOf(main).getNextStartedActivity().getStringExtra("article_id"));
        row.get().findViewById(R.id.btn_go_to_channel_category).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith(".ChannelCategoriesActivity"));
        row.get().findViewById(R.id.iv_menu).performClick();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.lv_feed_more_menu);
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0); // "Hide this post"
        assertTrue(AppUser.await(() -> store.count("hidden_feeds", h -> "row_follow".equals(Store.str(h, "activity_id"))) == 1
                && row.get() == null, Duration.ofSeconds(10)));
        View placed = scrolledTo(list, "Joon Lee found this cool"); // the placed post's menu hides it, with a reason
        tap(main, placed.findViewById(R.id.iv_menu));
        int hide = menuItems().indexOf("Hide this post");
        assertTrue(String.valueOf(menuItems()), hide >= 0);
        menu = ShadowDialog.getLatestDialog().findViewById(R.id.lv_feed_more_menu);
        menu.performItemClick(menu.getAdapter().getView(hide, null, menu), hide, hide);
        ViewGroup reasons = placed.findViewById(R.id.ll_feed_hide_feedback_items);
        View reason = reasons.getChildAt(2); // "Not interesting"
        assertTrue("the ad reason reads as one", AppUser.shows(reasons.getChildAt(1), "Looks like an ad"));
        AppUser.await(() -> reason.getWidth() > 0, Duration.ofSeconds(5)); // laid out on the next frame
        tap(main, reason);
        assertTrue("stored", AppUser.await(() -> store.count("feed_feedbacks", f -> "6_12".equals(Store.str(f, "activity_id"))
                && "notInteresting".equals(Store.str(f, "feedback_type"))) == 1, Duration.ofSeconds(10)));
        Activity again = Robolectric.buildActivity(MainTabFragmentActivity.class,
                MainTabFragmentActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView next = again.findViewById(R.id.lv_list);
        assertTrue("the next load leaves it out", AppUser.await(() -> texts(next).size() >= 2, Duration.ofSeconds(10))
                && scrolledTo(next, "Joon Lee found this cool") == null);
    }

    /**
     * The operator rows as a user taps them: the notice's button opens the item store, a picture card's "Read" opens
     * the card's page, and the feature guide's menu hides it, stored, and the next load leaves it out.
     */
    @Test
    public void theOperatorRowsButtonsOpenTheirPagesAndTheGuideHides() throws Exception {
        AppUser.signInWithAccount();
        Activity main = Robolectric.buildActivity(MainTabFragmentActivity.class,
                MainTabFragmentActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = main.findViewById(R.id.lv_list);
        assertTrue(AppUser.await(() -> texts(list).size() >= 2, Duration.ofSeconds(10)));
        tap(main, scrolledTo(list, "Stickers for your comments").findViewById(R.id.one_card_button));
        android.content.Intent store = shadowOf(main).getNextStartedActivity();
        store.getExtras().size(); // the stack's screens ride in its extras
        assertTrue(store.toString(), String.valueOf(store.getExtras()).contains("digital_item.activity.StoreMainActivity"));
        RecyclerView cards = scrolledTo(list, "Trails this week").findViewById(R.id.vp_multiply_card);
        ((androidx.recyclerview.widget.LinearLayoutManager) cards.getLayoutManager()).scrollToPositionWithOffset(1, 0); // River walks
        shadowOf(Looper.getMainLooper()).idle();
        tap(main, cards.getChildAt(0).findViewById(R.id.tv_item_button));
        android.content.Intent river = shadowOf(main).getNextStartedActivity();
        assertEquals(6, river == null ? 0 : river.getIntExtra("key_profile_id", 0)); // the River walks card's page

        tap(main, scrolledTo(list, "Action tags").findViewById(R.id.iv_menu));
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.lv_feed_more_menu);
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, menu.getAdapter().getItemId(0));
        Store kept = ApiServer.running().store;
        assertTrue("hidden", AppUser.await(() -> kept.count("hidden_feeds", h -> "feature_guide_7".equals(Store.str(h, "activity_id"))) == 1,
                Duration.ofSeconds(5)));
        Activity again = Robolectric.buildActivity(MainTabFragmentActivity.class,
                MainTabFragmentActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView next = again.findViewById(R.id.lv_list);
        assertTrue(AppUser.await(() -> texts(next).size() >= 2, Duration.ofSeconds(10)));
        assertEquals(null, scrolledTo(next, "Action tags"));
    }

    /** A guide of type video shows its video's box in the card. */
    @Test
    public void aVideoGuideShowsItsVideo() throws Exception {
        AppUser.signInWithAccount();
        JsonObject guide = ApiServer.running().store.get("configs", "feed").getAsJsonObject("feature_guide");
        guide.addProperty("type", "video");
        guide.add("media", com.google.gson.JsonParser.parseString("{\"url\": \"files/seed-1.png\", \"preview_url\": \"files/seed-1.png\","
                + " \"width\": 64, \"height\": 48, \"duration\": 60, \"key\": \"clip-1\", \"content_type\": \"video/mp4\"}"));
        Activity main = Robolectric.buildActivity(MainTabFragmentActivity.class,
                MainTabFragmentActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = main.findViewById(R.id.lv_list);
        assertTrue(AppUser.await(() -> texts(list).size() >= 2, Duration.ofSeconds(10)));
        assertTrue(scrolledTo(list, "Action tags").findViewById(R.id.rl_video).isShown());
    }


    /**
     * The suggest row counts its tag's posts; a suggested post opens its detail and a tag its home, and a story box's
     * story opens the channel's profile.
     */
    @Test
    public void theSuggestAndStoryBoxRowsOpenTheirStories() throws Exception {
        AppUser.signInWithAccount();
        AppUser.post("3_80", "3", "Cheers, all #cheers", "text", "2020-01-01T00:00:00Z");
        Activity main = Robolectric.buildActivity(MainTabFragmentActivity.class,
                MainTabFragmentActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = main.findViewById(R.id.lv_list);
        assertTrue(AppUser.await(() -> texts(list).size() >= 2, Duration.ofSeconds(10)));
        java.util.function.Function<String, String> opened = key -> { // the screen started and its extra
            android.content.Intent next = shadowOf(main).getNextStartedActivity();
            return next.getComponent().getShortClassName() + " " + next.getExtras().get(key);
        };
        ViewGroup items = scrolledTo(list, "Raise a glass").findViewById(R.id.sl_story_popular_item);
        assertTrue("the tag's posts counted", AppUser.shows(items.getChildAt(1), "Posts: 1"));
        items.getChildAt(0).performClick();
        assertEquals(".ui.article_detail.ArticleDetailActivity 5_6", opened.apply("article_id"));
        items.getChildAt(1).performClick();
        assertEquals(".ui.taghome.hashtag.HashTagHomeActivity cheers", opened.apply("tag"));
        ((ViewGroup) scrolledTo(list, "Stories for your weekend").findViewById(R.id.ll_story_box_items)).getChildAt(1).performClick();
        assertEquals(".ui.evrivex.EvriVexActivity 6", opened.apply("key_profile_id"));
    }

    /** The channels card: each channel's pictures show whole, as squares a third of the card wide, and a tap on one opens its post. */
    @Test
    public void theChannelsCardShowsEachChannelsPictures() throws Exception {
        AppUser.signInWithAccount();
        Activity main = Robolectric.buildActivity(MainTabFragmentActivity.class,
                MainTabFragmentActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = main.findViewById(R.id.lv_list);
        assertTrue(AppUser.await(() -> texts(list).size() >= 2, Duration.ofSeconds(10)));
        View card = scrolledTo(list, "Channels for the outdoors and food");
        ViewGroup recipes = (ViewGroup) ((ViewGroup) card.findViewById(R.id.rv_channel_info_layouts)).getChildAt(1);
        assertTrue(AppUser.shows(recipes, "Daily Recipes"));
        ViewGroup pictures = recipes.findViewById(R.id.rv_images);
        View picture = pictures.getChildAt(0);
        assertTrue(pictures.getHeight() + " px", picture.getWidth() > list.getWidth() / 4 && picture.getHeight() == picture.getWidth()
                && pictures.getHeight() >= picture.getBottom());
        tap(main, picture); // a finger at the picture's middle opens its post
        android.content.Intent post = shadowOf(main).getNextStartedActivity();
        assertEquals("5_6", post == null ? null : post.getStringExtra("article_id"));
    }


    /**
     * The channel categories that the follow row's "More" opens: each channel's row shows it with controls a user can
     * use; its follow button stores the follow, the row opens the channel's home and its post's picture the post.
     */
    @Test
    public void theChannelCategoriesShowFollowAndOpen() throws Exception {
        AppUser.signInWithAccount();
        Activity main = Robolectric.buildActivity(MainTabFragmentActivity.class,
                MainTabFragmentActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = main.findViewById(R.id.lv_list);
        assertTrue(AppUser.await(() -> texts(list).size() >= 2, Duration.ofSeconds(10)));
        scrolledTo(list, "Daily Recipes, worth a follow").findViewById(R.id.btn_go_to_channel_category).performClick();
        Activity categories = Robolectric.buildActivity(com.kakao.story.ui.activity.friend.recommend.channel.ChannelCategoriesActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView channels = categories.findViewById(R.id.lv_list);
        assertTrue(AppUser.await(() -> AppUser.shows(channels, "Daily Recipes") && AppUser.shows(channels, "Trail News"), Duration.ofSeconds(10)));
        AppUser.await(() -> AppUser.unusableControls(channels).isEmpty(), Duration.ofSeconds(5)); // the pictures load
        assertEquals(List.of(), AppUser.unusableControls(channels));
        channels.getChildAt(0).findViewById(R.id.ib_follow).performClick();
        Store store = ApiServer.running().store;
        assertTrue(AppUser.await(() -> store.count("follows", f -> "1".equals(Store.str(f, "from")) && "5".equals(Store.str(f, "to"))) == 1,
                Duration.ofSeconds(10)));
        channels.getChildAt(0).findViewById(R.id.ll_item_root).performClick();
        assertTrue(shadowOf(categories).getNextStartedActivity().getComponent().getClassName().endsWith(".EvriVexActivity"));
        ((ViewGroup) channels.getChildAt(1).findViewById(R.id.gv_images)).getChildAt(0).findViewById(R.id.image).performClick();
        assertEquals("6_12", shadowOf(categories).getNextStartedActivity().getStringExtra("article_id"));
    }

    /** The tag buttons under a post (who was there, the place) read on the outline the code sets: no colour of the theme fills it. */
    @Test
    public void aPostsTagButtonsReadOnTheirOutline() throws Exception {
        AppUser.signInWithAccount();
        Activity main = Robolectric.buildActivity(MainTabFragmentActivity.class,
                MainTabFragmentActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = main.findViewById(R.id.lv_list);
        assertTrue(AppUser.await(() -> texts(list).size() >= 2, Duration.ofSeconds(10)));
        for (String post : List.of("Sunset at the beach", "Two photos from the trail")) {
            View row = scrolledTo(list, post);
            TextView tag = row.findViewById(post.startsWith("Sunset") ? R.id.tv_with_tags : R.id.tv_location_tag);
            assertTrue(tag.getText().toString(), AppUser.reads(tag) && tag.getBackgroundTintList() == null
                    && ((android.graphics.drawable.GradientDrawable) tag.getBackground()).getColor() == null);
        }
    }

    /** The row that shows these words, the list scrolled so that it is on top (null when no row shows them). */
    public static View scrolledTo(RecyclerView list, String words) {
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            ((androidx.recyclerview.widget.LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(p, 0);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.getLayoutManager().findViewByPosition(p);
            if (row != null && AppUser.shows(row, words)) return row;
        }
        return null;
    }

    /** A finger down and up at the view's middle, through the activity's window. */
    public static void tap(Activity activity, View view) {
        tap(activity, view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** A finger down and up at x, y of the view, through the activity's window. */
    private static void tap(Activity activity, View view, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long t = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            activity.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action,
                    at[0] + x, at[1] + y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
