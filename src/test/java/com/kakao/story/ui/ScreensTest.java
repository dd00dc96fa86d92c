package com.kakao.story.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.ui.activity.MyFriendsMainActivity;
import com.kakao.story.ui.activity.comment.ArticleCommentsActivity;
import com.kakao.story.ui.activity.main.MainTabFragmentActivity;
import com.kakao.story.ui.activity.setting.SettingListActivity;
import com.kakao.story.ui.article_detail.ArticleDetailActivity;
import com.kakao.story.ui.layout.MainTabFragmentLayout;
import com.kakao.story.ui.notification.NotificationCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.kakao.story.testing.AppUser;
import com.kakao.story.testing.ServerRunner;

import app.exploration.FeedGridFragment;
import server.ApiServer;
import server.Store;

/**
 * The signed-in screens start from the intents the app builds for them and show their content:
 * the main tabs (feed), a post with its comments, friends, notifications and settings, with the API
 * server replacement answering.
 */
@RunWith(ServerRunner.class)
public class ScreensTest {
    private Application app;

    /** Grants the permissions the start asks for and signs in through the local sign-in stand-in. */
    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppUser.signInWithAccount();
        assertTrue(GlobalApplication.Companion.getInstance().getAccountManager().isLoggedIn());
    }

    private Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(type.getSimpleName() + " stays open", activity.isFinishing());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(type.getSimpleName() + " shows its layout", content.getChildCount() > 0);
        return activity;
    }

    /** The feed lists the posts the account may read (its own, its friends'), newest first, from the server's store. */
    @Test
    @Config(qualifiers = "w360dp-h2400dp")
    public void mainTabsShowTheFeed() throws Exception {
        Activity main = start(MainTabFragmentActivity.getIntent(app));
        assertNotNull(main.findViewById(R.id.psts_main));
        RecyclerView list = main.findViewById(R.id.lv_list);
        List<String> texts = new ArrayList<>();
        AppUser.await(() -> {
            texts.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView content = list.getChildAt(i).findViewById(R.id.tv_content);
                if (content != null) {
                    texts.add(content.getText().toString());
                }
            }
            return texts.size() >= 3;
        }, Duration.ofSeconds(10));
        assertEquals(Arrays.asList("Coffee and a good book", "Sunset at the beach", "My first story post"), texts.subList(0, 3));
        assertTrue("the server keeps the feed page's log (F1) as sent", AppUser.await(() -> ApiServer.running().store.count("page_logs",
                l -> "expose".equals(Store.str(l, "ll")) && "F1".equals(Store.str(l, "p"))) > 0, Duration.ofSeconds(10)));
    }

    /** The explore tab, tapped in the main tabs on a fresh start, shows the seed's public media posts: a video with photos beside it and a row of photos. */
    @Test
    public void theExploreTabShowsPhotoAndVideoCells() throws Exception {
        Activity main = start(MainTabFragmentActivity.getIntent(app));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.psts_main)).getChildAt(0);
        tabs.getChildAt(MainTabFragmentLayout.MainTab.DISCOVERY.INDEX).performClick();
        RecyclerView grid = ((FeedGridFragment) ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FeedGridFragment).findFirst().get()).getListView();
        assertTrue(AppUser.await(() -> grid.getChildCount() > 3 && grid.getChildAt(0).findViewById(R.id.grid_video_item) != null
                && grid.getChildAt(0).findViewById(R.id.grid_image_item_first) != null && grid.getChildAt(3).findViewById(R.id.grid_item) != null, Duration.ofSeconds(10)));
        // the seed's storyteller (6, four public media posts) has a card after the first two rows: its four thumbnails are one height
        assertTrue("the storyteller card's thumbnails are one height", AppUser.await(() -> {
            ViewGroup slots = grid.findViewById(R.id.feed_grid_recommend_story_teller_item_content);
            if (slots == null) {
                grid.scrollBy(0, 100);
                return false;
            }
            return slots.getChildCount() == 4 && slots.getChildAt(0).getHeight() > 0
                    && slots.getChildAt(1).getHeight() == slots.getChildAt(0).getHeight() && slots.getChildAt(3).getHeight() == slots.getChildAt(0).getHeight();
        }, Duration.ofSeconds(10)));
    }

    @Test
    public void postDetailAndCommentsOpen() throws Exception {
        start(ArticleDetailActivity.Companion.getArticleIntentWithFeed(app, "7_77", "f1"));
        Activity comments = start(ArticleCommentsActivity.Companion.getIntent(app, "7_77"));
        assertNotNull(comments.findViewById(R.id.container));
        // no such post: the retry view shows its picture, the failure's words and its button's word
        assertTrue(AppUser.await(() -> comments.findViewById(R.id.bt_retry) != null, Duration.ofSeconds(10)));
        View retry = (View) comments.findViewById(R.id.bt_retry).getParent();
        assertTrue("the retry view", AppUser.shows(retry, app.getString(R.string.message_temporal_problem_try_again))
                && AppUser.shows(retry, app.getString(R.string.menu_title_retry)) && ((ImageView) retry.findViewById(R.id.iv_empty_view)).getDrawable() != null);
    }

    @Test
    public void friendsNotificationsAndSettingsOpen() throws Exception {
        ApiServer.running().store.removeWhere("friendships", f -> "friends".equals(Store.str(f, "state"))); // as a fresh account's
        Activity friends = start(MyFriendsMainActivity.Companion.newIntent(app));
        assertTrue("no friends yet", AppUser.shows(friends.findViewById(android.R.id.content), app.getString(R.string.empty_notice_friends_list)));
        List<String> unusable = AppUser.unusableControls(friends.findViewById(android.R.id.content));
        assertTrue("the request row over the picture and words, the list aside: " + unusable, unusable.isEmpty() && !friends.findViewById(R.id.lv_list).isShown());
        start(NotificationCenterActivity.Launcher.createIntent(app, null));
        start(new Intent(app, SettingListActivity.class));
    }
}
