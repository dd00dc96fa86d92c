package com.kakao.story.ui.article_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.kakao.emoticon.KakaoEmoticon;
import com.kakao.emoticon.ui.widget.EmptyRetryView;
import com.kakao.story.R;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.testing.AppUser;
import com.kakao.story.testing.ServerRunner;
import com.kakao.story.ui.activity.article.LikesAndSharesActivity;
import com.kakao.story.ui.activity.article.MultipleImageViewerActivity;
import com.kakao.story.ui.activity.article.WithTagsActivity;
import com.kakao.story.ui.activity.main.FeedListTest;
import com.kakao.story.ui.articlecontrol.MultiArticleControlActivity;
import com.kakao.story.ui.finger_draw.FingerDrawActivity;
import com.kakao.story.ui.finger_draw.FingerDrawView;
import com.kakao.story.ui.evrivex.EvriVexActivity;
import com.kakao.story.ui.photofullview.PhotoFullViewActivity;

import app.adapter.MenuBaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;
import java.util.Set;

import server.ApiServer;
import server.Store;

/** A friend's post opened from its feed row shows its comments; a comment written there is stored and listed, and the count goes up. */
@RunWith(ServerRunner.class)
public class ArticleCommentTest {

    @Test
    public void commentOnAPost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KakaoEmoticon.host = null; // as in a new process, before the item store was ever opened
        AppUser.signInWithAccount();
        // (the device measured its keyboard before: Robolectric's input method reports no keyboard)
        UserSettingPreference.getInstance2().putInt("keyboard_height", 200);
        Activity post = Robolectric.buildActivity(ArticleDetailActivity.class,
                ArticleDetailActivity.Companion.getArticleIntentWithFeed(app, "2_2", "2_2")).setup().get();
        RecyclerView list = post.findViewById(R.id.lv_list);
        assertTrue("the post shows", AppUser.await(() -> AppUser.shows(list, "Sunset at the beach"), Duration.ofSeconds(10)));
        // the writer's row at the top: name and permission shown; the picture opens the writer's home
        View writerRow = list.getChildAt(0);
        assertTrue("the writer at the top", AppUser.shows(writerRow, "Mina Park") && AppUser.shows(writerRow, "Friends"));
        // the post's words start where the writer's row starts inside its padding (both rows at the list's left)
        TextView words = post.findViewById(R.id.tv_article_content);
        assertEquals("the words line up with the writer's row", writerRow.findViewById(R.id.iv_profile).getLeft(), words.getLeft() + words.getTotalPaddingLeft());
        assertEquals(List.of(), AppUser.unusableControls(writerRow));
        writerRow.findViewById(R.id.iv_profile).performClick();
        assertEquals(EvriVexActivity.class.getName(), shadowOf(post).getNextStartedActivity().getComponent().getClassName());
        post.findViewById(R.id.tv_with_tags).performClick();
        Activity withTags = Robolectric.buildActivity(WithTagsActivity.class, shadowOf(post).getNextStartedActivity()).setup().get();
        assertTrue("who is tagged", AppUser.await(() -> AppUser.shows(withTags.getWindow().getDecorView(), "Joon Lee"), Duration.ofSeconds(10)));
        assertTrue("its comment shows", AppUser.await(() -> scrolledDown(list) && AppUser.shows(list, "Beautiful!"), Duration.ofSeconds(5)));
        // the menu button, the comment bar and the comment rows can be seen and hit
        assertEquals(List.of(), AppUser.unusableControls(post.findViewById(R.id.toolbar)));
        assertEquals(List.of(), AppUser.unusableControls(post.findViewById(R.id.fl_post_area)));
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView comment = list.getChildAt(i).findViewById(R.id.tv_content);
            if (comment != null && comment.length() > 0) {
                assertEquals(List.of(), AppUser.unusableControls(list.getChildAt(i)));
            }
        }

        EditText input = post.findViewById(R.id.et_comment);
        input.setText("Nice light in this one");
        post.findViewById(R.id.tv_post).performClick();

        Store store = ApiServer.running().store;
        assertTrue("the comment is listed", AppUser.await(() -> scrolledDown(list) && AppUser.shows(list, "Nice light in this one"), Duration.ofSeconds(10)));
        assertEquals(1, store.count("comments", c -> "2_2".equals(Store.str(c, "activity_id"))
                && "1".equals(Store.str(c, "writer_id")) && "Nice light in this one".equals(Store.str(c, "text"))));
        TextView count = post.findViewById(R.id.tv_article_detail_adapter_comment_count);
        assertTrue("the count is raised", count.getText().toString().contains("2"));
        // the post's menu shows its rows one after another; the bookmark row is tapped and the server keeps it
        post.findViewById(R.id.bt_menu).performClick();
        View menuRows = (View) ShadowDialog.getLatestDialog().findViewById(R.id.ll_add_bookmark).getParent();
        assertTrue(AppUser.await(() -> AppUser.shows(menuRows, "Bookmark") && menuRows.getHeight() > 0, Duration.ofSeconds(5)));
        assertEquals(List.of(), AppUser.unusableControls(menuRows));
        for (int row : new int[] {R.id.ll_permission, R.id.ll_save_video, R.id.ll_request_talk_plus_friends}) { // not on her post
            assertFalse(app.getResources().getResourceEntryName(row), menuRows.findViewById(row).isShown());
        }
        menuRows.findViewById(R.id.ll_add_bookmark).performClick();
        assertTrue("bookmarked", AppUser.await(() -> store.count("bookmarks", b -> "2_2".equals(Store.str(b, "activity_id"))
                && "1".equals(Store.str(b, "account_id"))) == 1, Duration.ofSeconds(10)));
        // the emoticon button opens the emoticon keyboard, with no set downloaded yet
        post.findViewById(R.id.btn_input_sticker).performClick();
        assertTrue("the emoticon keyboard", AppUser.await(() -> ShadowDialog.getLatestDialog() != null
                && AppUser.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EmptyRetryView.class) != null, Duration.ofSeconds(5)));
        // a comment's photo opens in the photo viewer (the intent a comment row builds), whose close and save show
        Activity photo = Robolectric.buildActivity(MultipleImageViewerActivity.class, MultipleImageViewerActivity.getIntent(app,
                List.of(System.getProperty("story.api.base_url") + "files/seed-2.png"), 0, true, false, false)).setup().get();
        assertEquals(List.of(), AppUser.unusableControls(photo.getWindow().getDecorView()));
    }

    /** A comment whose photo comes after its words shows the photo too. */
    @Test
    public void aCommentsPhotoAfterItsWordsShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppUser.signInWithAccount();
        JsonObject words = new JsonObject();
        words.addProperty("type", "text");
        words.addProperty("text", "Look at this one");
        JsonObject media = new JsonObject();
        for (String field : new String[] {"origin_url", "url2", "thumbnail_url2"}) {
            media.addProperty(field, "files/seed-2.png");
        }
        JsonObject photo = new JsonObject();
        photo.addProperty("type", "image");
        photo.addProperty("text", "(Image) ");
        photo.add("media", media);
        JsonArray decorators = new JsonArray();
        decorators.add(words);
        decorators.add(photo);
        JsonObject comment = new JsonObject();
        comment.addProperty("activity_id", "2_2");
        comment.addProperty("writer_id", "3");
        comment.addProperty("text", "Look at this one");
        comment.add("decorators", decorators);
        comment.addProperty("created_at", "2026-12-03T20:00:00Z");
        ApiServer.running().store.insert("comments", comment);
        Activity post = Robolectric.buildActivity(ArticleDetailActivity.class,
                ArticleDetailActivity.Companion.getArticleIntentWithFeed(app, "2_2", "2_2")).setup().get();
        RecyclerView list = post.findViewById(R.id.lv_list);
        assertTrue("the comment shows", AppUser.await(() -> FeedListTest.scrolledTo(list, "Look at this one") != null, Duration.ofSeconds(10)));
        assertTrue("its photo shows", FeedListTest.scrolledTo(list, "Look at this one").findViewById(R.id.iv_image).isShown());
    }

    /** One's own text post: its menu shows who can see it, with the post's audience, and no save rows. */
    @Test
    public void ownPostsMenuShowsWhoCanSeeIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppUser.signInWithAccount();
        Activity post = Robolectric.buildActivity(ArticleDetailActivity.class,
                ArticleDetailActivity.Companion.getArticleIntentWithFeed(app, "1_1", "1_1")).setup().get();
        assertTrue(AppUser.await(() -> AppUser.shows(post.getWindow().getDecorView(), "My first story post"), Duration.ofSeconds(10)));
        post.findViewById(R.id.bt_menu).performClick();
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppUser.await(() -> AppUser.shows(menu.findViewById(R.id.ll_permission), app.getString(R.string.permission_public)), Duration.ofSeconds(5)));
        assertFalse("no save rows", menu.findViewById(R.id.ll_save_photo).isShown() || menu.findViewById(R.id.ll_save_video).isShown());
    }

    /**
     * A post's likes row shows its emotions count and opens the list of who liked and who shared it, its tabs counting
     * shares and ups apart; a like the owner takes back there brings the post's new counts to the tabs.
     */
    @Test
    public void likesRowListsLikersAndSharers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppUser.signInWithAccount();
        JsonObject like = new JsonObject(); // Tester likes his own post, as Mina does
        like.addProperty("activity_id", "1_1");
        like.addProperty("actor_id", "1");
        like.addProperty("emotion", "good");
        like.addProperty("created_at", "2026-12-05T09:00:00Z");
        ApiServer.running().store.insert("likes", like);
        for (String upper : new String[] {"2", "4"}) { // two ups besides Joon's one share
            JsonObject up = new JsonObject();
            up.addProperty("activity_id", "1_1");
            up.addProperty("account_id", upper);
            up.addProperty("created_at", "2026-12-05T10:0" + upper + ":00Z");
            ApiServer.running().store.insert("ups", up);
        }
        AppUser.post("9_1", "3", "Worth a look", "text", "2026-12-06T09:00:00Z").addProperty("shared_id", "1_1");
        Activity post = Robolectric.buildActivity(ArticleDetailActivity.class,
                ArticleDetailActivity.Companion.getArticleIntentWithFeed(app, "1_1", "1_1")).setup().get();
        assertTrue("the likes row", AppUser.await(() -> post.findViewById(R.id.tv_like_count) != null, Duration.ofSeconds(10)));
        TextView likes = post.findViewById(R.id.tv_like_count);
        assertTrue(likes.getText().toString().endsWith(" 2"));
        ((View) likes.getParent()).performClick();
        Intent next = shadowOf(post).getNextStartedActivity();
        assertEquals(LikesAndSharesActivity.class.getName(), next.getComponent().getClassName());
        ApiServer.running().store.get("profiles", "2").addProperty("birthday", "1992" // her birthday is today
                + java.time.LocalDate.now(java.time.ZoneOffset.UTC).format(java.time.format.DateTimeFormatter.ofPattern("MMdd")));
        Activity list = Robolectric.buildActivity(LikesAndSharesActivity.class, next).setup().get();
        assertTrue("the liker", AppUser.await(() -> AppUser.shows(list.getWindow().getDecorView(), "Mina Park"), Duration.ofSeconds(10)));
        assertTrue("the tabs count one share and two ups", AppUser.shows(list.findViewById(R.id.tabs), "Shares 1")
                && AppUser.shows(list.findViewById(R.id.tabs), "Ups 2"));
        // Mina shares it meanwhile; Tester, the post's owner, deletes her like from its row's menu
        AppUser.post("9_2", "2", "Me too", "text", "2026-12-07T09:00:00Z").addProperty("shared_id", "1_1");
        RecyclerView rows = AppUser.find(list.findViewById(R.id.pager), RecyclerView.class);
        assertTrue("her birthday mark", java.util.stream.IntStream.range(0, rows.getChildCount()).mapToObj(i -> (TextView) rows.getChildAt(i)
                .findViewById(R.id.tv_name)).anyMatch(name -> name != null && name.getText().toString().equals("Mina Park") && name.getCompoundDrawables()[2] != null));
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppUser.shows(rows.getChildAt(i), "Mina Park")) rows.getChildAt(i).performLongClick();
        }
        ListView menu = AppUser.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        assertTrue("the tabs count one like and two shares", AppUser.await(() -> AppUser.shows(list.findViewById(R.id.tabs), "Likes 1")
                && AppUser.shows(list.findViewById(R.id.tabs), "Shares 2"), Duration.ofSeconds(10)));
        assertEquals("his like stays, hers is gone", List.of("1"), ApiServer.running().store.where("likes",
                l -> "1_1".equals(Store.str(l, "activity_id"))).stream().map(l -> Store.str(l, "actor_id")).collect(Collectors.toList()));
        // the tabs stand above the list and a tap on Shares turns the page
        View shares = list.findViewById(R.id.tabs).findViewWithTag("shares");
        assertTrue("the tabs have a height", shares.getHeight() > 0 && AppUser.apart(list.findViewById(R.id.tabs), list.findViewById(R.id.pager)));
        shares.performClick();
        assertTrue("the sharer", AppUser.await(() -> AppUser.shows(list.getWindow().getDecorView(), "Joon Lee"), Duration.ofSeconds(10)));
    }

    /**
     * A post with two photos, a place and two friends tagged: each photo row draws its own photo, and a tap on the
     * second opens the full view at it with both; the place button stands on its own line under the tags.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the buttons' words are measured
    public void eachPhotoOfAPostIsDrawnAndOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppUser.signInWithAccount();
        JsonArray tagged = new JsonArray();
        tagged.add("2");
        tagged.add("3");
        ApiServer.running().store.get("activities", "1_6").add("with_tags", tagged);
        Activity post = Robolectric.buildActivity(ArticleDetailActivity.class,
                ArticleDetailActivity.Companion.getArticleIntentWithFeed(app, "1_6", "1_6")).setup().get();
        RecyclerView list = post.findViewById(R.id.lv_list);
        assertTrue("the post shows", AppUser.await(() -> AppUser.shows(list, "Two photos from the trail"), Duration.ofSeconds(10)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // laid out
        assertEquals("the place reads on one line", 1, ((TextView) post.findViewById(R.id.tv_location_tag)).getLineCount());
        ImageView[] photo = new ImageView[1];
        int row = 2; // the photos' rows follow the writer's and the text's
        for (String file : new String[] {"seed-1.png", "seed-2.png"}) {
            int at = row++;
            assertTrue(file + " drawn", AppUser.await(() -> {
                list.scrollToPosition(at);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(at);
                photo[0] = holder == null ? null : holder.itemView.findViewById(R.id.iv_image);
                return photo[0] != null && photo[0].isShown() && photo[0].getHeight() > 0
                        && String.valueOf(photo[0].getTag()).endsWith(file) && photo[0].getDrawable() != null;
            }, Duration.ofSeconds(10)));
        }
        photo[0].performClick();
        Intent[] started = new Intent[1];
        assertTrue("the viewer", AppUser.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null, Duration.ofSeconds(3)));
        PhotoFullViewActivity viewer = Robolectric.buildActivity(PhotoFullViewActivity.class, started[0]).setup().get();
        assertEquals(2, viewer.getViewer().getAdapter().getCount());
        assertTrue("at the photo tapped", viewer.getViewer().getImageUrl().endsWith("files/seed-2.png"));
    }

    /**
     * A music post shows its song card, whose tap plays the song in the player app; a share of a text post shows the
     * shared post, its writer and its words, and a tap on it opens that post; a share of a photo post shows the shared
     * post's words with its photos and their page dots, the mark following a swipe, and a tap on the words opens that
     * post.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the page dots are drawn
    public void musicAndSharedPostsShowWhatTheyHold() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppUser.signInWithAccount();
        ApiServer.running().store.get("activities", "3_9").getAsJsonObject("object").addProperty("play_url", "https://music.example/t1");
        ResolveInfo player = new ResolveInfo(); // a music player on the device
        player.activityInfo = new ActivityInfo();
        player.activityInfo.packageName = "example.player";
        player.activityInfo.name = "example.player.Play";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://music.example/t1")), player);
        Activity music = Robolectric.buildActivity(ArticleDetailActivity.class,
                ArticleDetailActivity.Companion.getArticleIntentWithFeed(app, "3_9", "3_9")).setup().get();
        assertTrue("the song card", AppUser.await(() -> music.findViewById(R.id.rl_music) != null
                && AppUser.shows(music.findViewById(R.id.rl_music), "Blue Tide") && AppUser.shows(music.findViewById(R.id.rl_music), "The Harbour")
                && ((ImageView) music.findViewById(R.id.iv_music_image)).getDrawable() != null, Duration.ofSeconds(10)));
        assertEquals(List.of(), AppUser.unusableControls(music.findViewById(R.id.rl_music)));
        music.findViewById(R.id.rl_music).performClick();
        assertEquals("https://music.example/t1", String.valueOf(shadowOf(app).getNextStartedActivity().getData()));

        Activity share = Robolectric.buildActivity(ArticleDetailActivity.class,
                ArticleDetailActivity.Companion.getArticleIntentWithFeed(app, "1_8", "1_8")).setup().get();
        assertTrue("the shared post", AppUser.await(() -> share.findViewById(R.id.ll_source_activity_content) != null
                && AppUser.shows(share.findViewById(R.id.ll_source_activity_content), "Joon Lee")
                && AppUser.shows(share.findViewById(R.id.ll_source_activity_content), "Coffee and a good book"), Duration.ofSeconds(10)));
        assertEquals(List.of(), AppUser.unusableControls(share.findViewById(R.id.ll_source_activity_content)));
        share.findViewById(R.id.ll_source_activity_content).performClick();
        Activity shared = Robolectric.buildActivity(ArticleDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue("the shared post opens", AppUser.await(() -> AppUser.shows(shared.findViewById(R.id.lv_list), "Coffee and a good book")
                && !AppUser.shows(shared.findViewById(R.id.lv_list), "Joon's coffee again"), Duration.ofSeconds(10)));

        // my share of Mina's two-photo post: her words show with the photo, and a tap on them opens her post
        AppUser.post("2_95", "2", "Kayaks on the lake", "image", "2026-12-10T08:00:00Z").add("media", com.google.gson.JsonParser.parseString(
                "[{\"origin_url\": \"files/seed-1.png\", \"url\": \"files/seed-1.png\", \"thumbnail_url\": \"files/seed-1.png\", \"width\": 64, \"height\": 48, \"key\": \"k1\"},"
                + " {\"origin_url\": \"files/seed-2.png\", \"url\": \"files/seed-2.png\", \"thumbnail_url\": \"files/seed-2.png\", \"width\": 32, \"height\": 32, \"key\": \"k2\"}]"));
        JsonObject mine = AppUser.post("1_96", "1", "Look at these kayaks", "activity", "2026-12-10T09:00:00Z");
        mine.addProperty("verb", "share");
        mine.addProperty("shared_id", "2_95");
        Activity photoShare = Robolectric.buildActivity(ArticleDetailActivity.class,
                ArticleDetailActivity.Companion.getArticleIntentWithFeed(app, "1_96", "1_96")).setup().get();
        RecyclerView rows = photoShare.findViewById(R.id.lv_list);
        TextView[] words = new TextView[1];
        assertTrue("the shared post's words with its photo", AppUser.await(() -> {
            View pager = photoShare.findViewById(R.id.vp_article_media);
            words[0] = pager == null ? null : ((View) pager.getParent().getParent()).findViewById(R.id.tv_article_content);
            return AppUser.shows(rows, "Look at these kayaks") && words[0] != null && AppUser.reads(words[0])
                    && AppUser.shows(words[0], "Kayaks on the lake");
        }, Duration.ofSeconds(10)));
        // her two photos have their page dots, the first marked, and a swipe to the second moves the mark
        View pager = photoShare.findViewById(R.id.vp_article_media);
        View dots = ((View) pager.getParent()).findViewById(R.id.v_article_media_indicator);
        assertTrue("the page dots", dots.isShown() && dots.getWidth() > dots.getHeight() && dots.getHeight() > 0);
        assertTrue("the first dot marked", dotShade(dots, 1) < dotShade(dots, 3));
        swipe(photoShare.getWindow().getDecorView(), pager);
        assertTrue("the second dot marked", dotShade(dots, 3) < dotShade(dots, 1));
        touch(photoShare.getWindow().getDecorView(), words[0], Duration.ofMillis(100));
        Activity original = Robolectric.buildActivity(ArticleDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue("the shared post opens", AppUser.await(() -> AppUser.shows(original.findViewById(R.id.lv_list), "Kayaks on the lake")
                && !AppUser.shows(original.findViewById(R.id.lv_list), "Look at these kayaks"), Duration.ofSeconds(10)));
    }

    /** The multi-post control: two own posts selected (one by a tap on its box), the menu's Delete telling the count, and made private on the server. */
    @Test
    public void multiPostControlChangesPermission() throws Exception {
        AppUser.signInWithAccount();
        MultiArticleControlActivity control = Robolectric.buildActivity(MultiArticleControlActivity.class).setup().get();
        RecyclerView list = AppUser.find(control.getWindow().getDecorView(), RecyclerView.class);
        assertTrue(AppUser.await(() -> list.getChildCount() > 2, Duration.ofSeconds(10)));
        assertEquals("the grid's first column starts at the screen's edge", 0, list.getChildAt(0).getLeft());
        // a cell's preview, touched at its middle, opens that post in the viewer
        touch(control.getWindow().getDecorView(), list.getChildAt(1).findViewById(R.id.iv_preview), Duration.ofMillis(100));
        Intent viewer = shadowOf(control).getNextStartedActivity();
        assertEquals("the second post's viewer", ArticleDetailViewerActivity.class.getName() + " 1_8",
                viewer == null ? null : viewer.getComponent().getClassName() + " " + viewer.getStringExtra("article_id"));
        touch(control.getWindow().getDecorView(), list.getChildAt(0).findViewById(R.id.cb_check), Duration.ofMillis(100));
        touch(control.getWindow().getDecorView(), list.getChildAt(1), Duration.ofMillis(100));
        assertEquals("a tap on the box selects the post", "2 true true", control.selectedCount + " "
                + ((CheckBox) list.getChildAt(0).findViewById(R.id.cb_check)).isChecked() + " "
                + ((CheckBox) list.getChildAt(1).findViewById(R.id.cb_check)).isChecked());
        shadowOf(control).clickMenuItem(R.id.setting);
        ListView menu = AppUser.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        assertTrue("the delete row tells the count", AppUser.await(() -> AppUser.shows(menu, "Delete(2)"), Duration.ofSeconds(10)));
        for (int i = 0; i < menu.getCount(); i++) {
            if (((MenuBaseAdapter) menu.getAdapter()).menu.getItem(i).getItemId() == R.id.setting_permission_to_me) {
                menu.performItemClick(menu.getChildAt(i), i, i);
            }
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Store store = ApiServer.running().store;
        assertTrue(AppUser.await(() -> control.selectedCount == 0, Duration.ofSeconds(10)));
        assertEquals(2, store.count("activities", a -> "1".equals(Store.str(a, "actor_id")) && "M".equals(Store.str(a, "permission"))));
        for (int i = 0; i < 2; i++) { // right away the two changed cells show the lock
            ImageView icon = list.getChildAt(i).findViewById(R.id.iv_permission);
            assertTrue("cell " + i + "'s privacy icon", icon.isShown()
                    && icon.getDrawable().getConstantState() == control.getDrawable(R.drawable.ico_thumbnail_privacy_locked).getConstantState());
        }
        control.getContentView().getView().setSelection(2); // Friends: none of the account's posts is shared with friends
        assertTrue("the empty view tells so", AppUser.await(() -> AppUser.shows(control.getWindow().getDecorView(),
                control.getString(R.string.label_for_empty_friend_permission_articles)), Duration.ofSeconds(10)));
    }

    /**
     * The comment bar: a long press on its emotion button shows the five emotions, each with its own mark; its drawing
     * button opens the drawing screen: a stroke drawn, undone and redone, a pen colour and a background colour picked
     * from the panels its buttons open, and the drawing handed back as an image file that holds the stroke; each step
     * shows its controls.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the image's pixels are drawn
    public void drawingForACommentShowsItsControls() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppUser.signInWithAccount();
        Activity post = Robolectric.buildActivity(ArticleDetailActivity.class,
                ArticleDetailActivity.Companion.getArticleIntentWithFeed(app, "2_2", "2_2")).setup().get();
        assertTrue("the post shows", AppUser.await(() -> AppUser.shows(post.getWindow().getDecorView(), "Sunset at the beach"), Duration.ofSeconds(10)));
        post.findViewById(R.id.btn_emotion).performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup emotions = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_post_emotion_buttons);
        Set<Integer> marks = new HashSet<>();
        for (int i = 0; i < emotions.getChildCount(); i++) {
            View emotion = emotions.getChildAt(i);
            Bitmap drawn = Bitmap.createBitmap(emotion.getWidth(), emotion.getHeight(), Bitmap.Config.ARGB_8888);
            emotion.draw(new Canvas(drawn));
            marks.add(drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2));
        }
        assertEquals("five marks told apart", 5, marks.size());
        post.findViewById(R.id.btn_input_drawing).performClick();
        Intent next = shadowOf(post).getNextStartedActivity();
        assertEquals(FingerDrawActivity.class.getName(), next.getComponent().getClassName());
        FingerDrawActivity draw = Robolectric.buildActivity(FingerDrawActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View screen = draw.getWindow().getDecorView();
        assertEquals(List.of(), AppUser.unusableControls(screen));

        // drawn as the user sees it (the canvas makes its bitmaps when it is first drawn)
        Canvas frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        screen.draw(frame);
        View canvas = draw.findViewById(R.id.finger_draw_view);
        long now = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 200, 160, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_MOVE, 300, 220, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 300, 220, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("undo after a stroke", draw.findViewById(R.id.btn_undo).isEnabled());
        draw.findViewById(R.id.btn_undo).performClick();
        assertTrue("redo after an undo", draw.findViewById(R.id.btn_redo).isEnabled());
        draw.findViewById(R.id.btn_redo).performClick();

        draw.findViewById(R.id.btn_color).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.draw(frame); // the next frame, with the panel open
        RecyclerView pens = draw.findViewById(R.id.rv_colors);
        assertTrue("the pen colours", pens.isShown() && pens.getChildCount() > 2);
        assertEquals(List.of(), AppUser.unusableControls(screen));
        pens.getChildAt(2).findViewById(R.id.v_item).performClick();
        assertEquals(app.getResources().getIntArray(R.array.FingerDrawingPenColors)[2], ((FingerDrawView) canvas).penColor);

        draw.findViewById(R.id.btn_background).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView backgrounds = draw.findViewById(R.id.rv_bg_colors);
        assertTrue("the background colours", backgrounds.isShown() && backgrounds.getChildCount() > 2);
        assertEquals(List.of(), AppUser.unusableControls(screen));
        backgrounds.getChildAt(3).findViewById(R.id.v_item).performClick(); // red

        draw.getToolbar().getMenu().findItem(R.id.action_post).getActionView().findViewById(R.id.tv_post).performClick();
        assertTrue("the drawing is handed back", AppUser.await(() -> draw.isFinishing(), Duration.ofSeconds(10)));
        assertEquals(Activity.RESULT_OK, shadowOf(draw).getResultCode());
        // the black stroke drawn before the panels opened is on the image
        Bitmap image = BitmapFactory.decodeFile(shadowOf(draw).getResultIntent().getStringExtra("image_path"));
        int stroke = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                stroke += Color.red(image.getPixel(x, y)) + Color.green(image.getPixel(x, y)) + Color.blue(image.getPixel(x, y)) < 120 ? 1 : 0;
            }
        }
        assertTrue("the stroke on the image", stroke > 100);
    }

    /** The eraser slider at its end sets the eraser to its largest size. */
    @Test
    public void theEraserSliderSetsTheEraserSize() throws Exception {
        AppUser.signInWithAccount();
        FingerDrawActivity draw = Robolectric.buildActivity(FingerDrawActivity.class).setup().get();
        draw.findViewById(R.id.btn_eraser).performClick();
        ((SeekBar) draw.findViewById(R.id.eraser_seekbar)).setProgress(100);
        assertEquals(draw.getResources().getDimensionPixelSize(R.dimen.drawing_eraser_max_size),
                ((FingerDrawView) draw.findViewById(R.id.finger_draw_view)).eraserWidth);
    }

    /**
     * Each emotion picked in the comment bar's popup (a long press on its emotion button) colours the button as the popup's
     * mark, apart from the grey of no emotion, which a tap on it brings back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the button's colour is drawn
    public void anEmotionPickedColoursTheEmotionButton() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppUser.signInWithAccount();
        Activity post = Robolectric.buildActivity(ArticleDetailActivity.class,
                ArticleDetailActivity.Companion.getArticleIntentWithFeed(app, "2_2", "2_2")).setup().get();
        View screen = post.getWindow().getDecorView();
        assertTrue("the post shows", AppUser.await(() -> AppUser.shows(screen, "Sunset at the beach"), Duration.ofSeconds(10)));
        View button = post.findViewById(R.id.btn_emotion);
        int off = centre(screen, button);
        for (int id : new int[] {R.id.ib_post_cool_button, R.id.ib_post_happy_button, R.id.ib_post_sad_button, R.id.ib_post_cheer_button, R.id.ib_post_like_button}) {
            touch(screen, button, Duration.ofSeconds(1));
            View popup = shadowOf(app).getLatestPopupWindow().getContentView().getRootView();
            View chip = popup.findViewById(id);
            int mark = centre(popup, chip);
            touch(popup, chip, Duration.ofMillis(100));
            String name = app.getResources().getResourceEntryName(id);
            assertTrue(name + " on the button", mark != off && AppUser.await(() -> centre(screen, button) == mark, Duration.ofSeconds(10)));
            touch(screen, button, Duration.ofMillis(100));
            assertTrue(name + " taken back", AppUser.await(() -> centre(screen, button) == off, Duration.ofSeconds(10)));
        }
    }

    /** The colour drawn at the middle of the view, its window drawn as the user sees it. */
    private static int centre(View window, View view) {
        Bitmap drawn = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(drawn));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return drawn.getPixel(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
    }

    /** A finger on the view's middle, through its window, lifted after the time given. */
    private static void touch(View window, View view, Duration held) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), action,
                    at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
            shadowOf(Looper.getMainLooper()).idleFor(held);
        }
    }

    /** A finger drawn from right to left across the view, as the user swipes to the next page. */
    private static void swipe(View window, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        float y = at[1] + view.getHeight() / 2f;
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + view.getWidth() * 0.9f, y, 0));
        for (int i = 1; i <= 8; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, at[0] + view.getWidth() * (0.9f - i * 0.1f), y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, at[0] + view.getWidth() * 0.1f, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The red of the view as drawn, at the given quarter of its width on its middle line: lower is darker. */
    private static int dotShade(View view, int quarter) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        int pixel = drawn.getPixel(view.getWidth() * quarter / 4, view.getHeight() / 2);
        return Color.alpha(pixel) == 0 ? 255 : Color.red(pixel);
    }

    /** Scrolls the list to its last row, as the user does to read the comments. */
    private static boolean scrolledDown(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        return true;
    }

}
