/*
 * Drives the notification centre and the main tab screen against the running test server, seeding
 * its store and then checking which rows, badges and counts appear and what each tap starts. Each
 * test signs in, adds records straight into the server store or through the app's own Retrofit
 * calls, builds activities with Robolectric, and polls with AppUser.await because the screens load
 * asynchronously. The list and rowWith helpers locate the RecyclerView and a row by its message
 * text, and comment seeds a comment for later tests. Opened screens are read back from the
 * application shadow, where each getNextStartedActivity call takes the next started intent in
 * order.
 */
package com.kakao.story.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.kakao.story.R;
import com.kakao.story.android.service.StoryFirebaseMessagingService;
import com.kakao.story.testing.AppUser;
import com.kakao.story.testing.ServerRunner;
import com.kakao.story.ui.activity.main.MainTabFragmentActivity;
import com.kakao.story.ui.article_detail.ArticleDetailActivity;
import com.kakao.story.ui.layout.MainTabFragmentLayout;
import com.kakao.story.util.DateTextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ForkJoinPool;

import app.api2.StoryApi;
import app.api3.FeedService;
import app.api3.FriendService;

import server.ApiServer;
import server.NotificationRoutes;
import server.Store;

/** Another account comments on the user's post: the notification centre lists it, and opening it shows the post. */
@RunWith(ServerRunner.class)
public class NotificationCenterTest {

    /**
     * Depth-first search that checks the view itself before its children in index order and
     * returns the first RecyclerView met, or null when the tree has none.
     */
    static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Scans only the rows the RecyclerView has attached as children, so a row that is scrolled off
     * or not yet bound is not found; matches a substring of tv_message and returns the first hit
     * or null, skipping rows that have no tv_message.
     */
    static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView message = list.getChildAt(i).findViewById(R.id.tv_message);
            if (message != null && message.getText().toString().contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void anotherAccountsCommentIsListedAndOpensThePost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Signing in comes first, before seeding, so the centre built below fetches as the
        // signed-in account.
        AppUser.signInWithAccount();
        JsonObject comment = new JsonObject();
        comment.addProperty("activity_id", "1_1");
        comment.addProperty("writer_id", "3");
        comment.addProperty("text", "Great start!");
        comment.addProperty("created_at", Store.now());
        // Inserted into the store before the activity is built, so the centre's first load already
        // holds it; writer "3" and post "1_1" are what the row text and the opened article id are
        // checked against.
        ApiServer.running().store.insert("comments", comment);

        // setup runs create, start and resume, so the list's fetch has begun by the time get
        // returns.
        NotificationCenterActivity center = Robolectric.buildActivity(NotificationCenterActivity.class,
                NotificationCenterActivity.Launcher.createIntent(app, null)).setup().get();
        RecyclerView list = list(center.findViewById(android.R.id.content));
        // The rows arrive asynchronously, so this polls for up to ten seconds; the row is looked
        // up again on the next line because the lambda cannot hand the found view back.
        assertTrue(AppUser.await(() -> rowWith(list, "Joon Lee commented") != null, Duration.ofSeconds(10)));
        View row = rowWith(list, "Joon Lee commented");
        assertEquals("Great start!", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        // v_new is the unread mark: visible before the tap and expected to be GONE after
        // performClick.
        assertEquals(View.VISIBLE, row.findViewById(R.id.v_new).getVisibility());
        // This row is not inserted by this test, so it comes from data already in the store.
        assertTrue("Sora's request shows its date", AppUser.reads(rowWith(list, "Sora Kim sent").findViewById(R.id.tv_created_at)));
        // The tabs and rows a user taps show something, and a row's texts stand one after another.
        View screen = center.getWindow().getDecorView();
        // The condition is never true, so this only spends up to 300 ms asking for layout, letting
        // the sizes and positions checked next be measured.
        AppUser.await(() -> { screen.requestLayout(); return false; }, Duration.ofMillis(300));
        assertEquals(List.of(), AppUser.unusableControls(screen));
        assertTrue("the message and the comment don't overlap", AppUser.apart(row.findViewById(R.id.tv_message), row.findViewById(R.id.tv_content)));

        row.performClick();
        assertEquals(View.GONE, row.findViewById(R.id.v_new).getVisibility());
        // getNextStartedActivity removes the intent it returns, so it must be read once, right
        // after the click.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(ArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1_1", opened.getStringExtra("article_id"));
    }

    /**
     * Joon's share of my post, Sora's Up and follow, Joon's mention of me in a comment, Mina's tag of me and my request
     * she accepted, Dami's acceptance, Joon's birthday today: each is a row that reads and opens its post or its person's home.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1280dp")
    public void eachKindOfEventIsARowThatOpensItsTarget() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppUser.signInWithAccount();
        Store store = ApiServer.running().store;
        // AppUser.post returns the post's JSON object, and shared_id makes it a share of post
        // "1_1", the target the share row must open.
        AppUser.post("3_20", "3", "Look at this", "activity", Store.now()).addProperty("shared_id", "1_1");
        // Gson's lenient parsing accepts the unquoted keys and single-quoted strings these JSON
        // literals use.
        store.insert("ups", JsonParser.parseString("{account_id: '4', activity_id: '1_6', created_at: '" + Store.now() + "'}").getAsJsonObject());
        // Sora follows me, Haneul asks me and Dami accepts my request, each on her app through its own calls.
        store.insert("profiles", JsonParser.parseString("{id: '7', display_name: 'Haneul Choi'}").getAsJsonObject());
        store.insert("profiles", JsonParser.parseString("{id: '8', display_name: 'Dami Yoon'}").getAsJsonObject());
        // Account "1" sends the invitation that account "8" accepts below, so this call has to run
        // before that acceptance.
        as("1", friends -> friends.sendInvitation(8, true, null));
        as("4", friends -> friends.followProfile(1, null));
        as("7", friends -> friends.sendInvitation(1, true, null));
        as("8", friends -> friends.acceptInvitation(1));
        // as clears the account property when it ends, so this signs in again as the default
        // account before the centre is opened.
        AppUser.signInWithAccount();
        store.insert("comments", JsonParser.parseString("{activity_id: '2_2', writer_id: '3', text: 'Tester look', created_at: '" + Store.now()
                + "', decorators: [{type: 'profile', id: 1, text: 'Tester'}, {type: 'text', text: ' look'}]}").getAsJsonObject());
        // A fixed year followed by today's month and day in UTC, so the birthday row appears
        // whatever day the test runs.
        store.get("profiles", "3").addProperty("birthday", "1988" + LocalDate.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("MMdd")));

        NotificationCenterActivity center = Robolectric.buildActivity(NotificationCenterActivity.class,
                NotificationCenterActivity.Launcher.createIntent(app, 0)).setup().get();
        RecyclerView list = list(center.findViewById(android.R.id.content));
        // Maps each row text to the target it must open: a value holding an underscore is a post
        // id checked against article_id, any other is a profile id checked against key_profile_id.
        // Map.of has no fixed order, so the rows are clicked in any order.
        Map<String, String> targets = Map.of("Joon Lee shared your post", "1_1", "Sora Kim upped your post", "1_6",
                "Joon Lee mentioned you in a comment", "2_2", "Mina Park tagged you in a post", "2_2", "Sora Kim followed you", "4",
                "Mina Park accepted your friend request", "2", "Dami Yoon accepted your friend request", "8", "Joon Lee has a birthday today", "3");
        // Waits until all eight rows are attached at once before any of them is read or clicked.
        assertTrue(AppUser.await(() -> targets.keySet().stream().allMatch(t -> rowWith(list, t) != null), Duration.ofSeconds(10)));
        // The follow, the request and the acceptances show their dates as the other rows do, from the times stored.
        String[][] dates = {{"Sora Kim followed you", Store.str(store.where("follows", f -> "4".equals(Store.str(f, "from"))).get(0), "created_at")},
                {"Haneul Choi sent you a friend request", Store.str(store.where("friendships", f -> "7".equals(Store.str(f, "from"))).get(0), "created_at")},
                {"Dami Yoon accepted your friend request", Store.str(store.where("friendships", f -> "8".equals(Store.str(f, "to"))).get(0), "accepted_at")},
                {"Mina Park accepted your friend request", Store.str(store.where("friendships", f -> "2".equals(Store.str(f, "to"))).get(0), "accepted_at")}};
        // Each pair holds a row text and the raw timestamp from the follow or friendship record
        // the calls above created, the first match of its filter.
        for (String[] date : dates) {
            TextView shown = rowWith(list, date[0]).findViewById(R.id.tv_created_at);
            // The expected text comes from the app's own formatRelativeTime on the stored time, so
            // the row must match it exactly; a null timestamp fails with the row text as the
            // message instead of throwing.
            assertTrue(date[0], date[1] != null && AppUser.reads(shown) && shown.getText().toString().equals(DateTextUtils.formatRelativeTime(date[1], true)));
        }
        assertEquals(List.of(), AppUser.unusableControls(center.getWindow().getDecorView()));
        for (Map.Entry<String, String> target : targets.entrySet()) {
            View row = rowWith(list, target.getKey());
            assertTrue(target.getKey(), AppUser.reads(row.findViewById(R.id.tv_message)));
            // Each click starts one activity, which the next line takes off the queue, so every
            // loop pass reads the intent its own click made.
            row.performClick();
            Intent opened = shadowOf(app).getNextStartedActivity();
            // Profile ids are read through the extras bundle and String.valueOf, so the check
            // holds whether the extra was stored as a number or as a string.
            assertEquals(target.getKey(), target.getValue(), target.getValue().contains("_") ? opened.getStringExtra("article_id")
                    : String.valueOf(opened.getExtras().get("key_profile_id")));
        }
    }

    /** The account, signed in on the app, makes one of the app's own friend calls. */
    private static void as(String account, java.util.function.Function<FriendService, retrofit2.Call<?>> call) throws Exception {
        // The property is set before signInWithAccount and cleared in finally, so a failing call
        // cannot leave it set for later sign-ins.
        System.setProperty("signin.account.id", account);
        try {
            AppUser.signInWithAccount();
            // execute blocks, so it runs on a common-pool thread while get waits for it;
            // isSuccessful holds only for a 2xx status.
            assertTrue(account, ForkJoinPool.commonPool().submit(() -> call.apply(StoryApi.apiRetrofit.create(FriendService.class)).execute()).get().isSuccessful());
        } finally {
            System.clearProperty("signin.account.id");
        }
    }

    /** Two unread messages to me (besides one read and one I deleted): the centre opened from the feed's bell counts 2 beside Messages. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theNewMessageCountIsTheUnreadMessages() throws Exception {
        AppUser.signInWithAccount();
        // Four messages from account "2" to "1": two unread, one read and one with the receiver in
        // deleted_by, so only the first two should be counted.
        for (String state : new String[] {"read_at: null, deleted_by: []", "read_at: null, deleted_by: []", "read_at: '2026-12-09T08:00:00Z', deleted_by: []",
                "read_at: null, deleted_by: ['1']"}) {
            ApiServer.running().store.insert("messages", JsonParser.parseString("{sender: '2', receiver: '1', content: '[]', created_at: '"
                    + Store.now() + "', " + state + "}").getAsJsonObject());
        }
        MainTabFragmentActivity main = Robolectric.buildActivity(MainTabFragmentActivity.class).setup().get();
        View badge = main.getWindow().getDecorView().findViewWithTag(MainTabFragmentLayout.MainTab.NOTIFICATION.TAG).findViewById(R.id.iv_new_badge);
        // The counts load asynchronously, so the bell is tapped only once the tab badge has shown.
        assertTrue("the new counts came", AppUser.await(() -> badge.getVisibility() == View.VISIBLE, Duration.ofSeconds(10)));
        main.findViewById(R.id.notification_button).performClick();
        // The centre is built from the very intent the bell's click started, so it gets the extras
        // that route sets.
        NotificationCenterActivity center = Robolectric.buildActivity(NotificationCenterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView count = center.findViewById(R.id.tv_new_message_count);
        assertTrue(AppUser.reads(count));
        assertEquals("2", count.getText().toString());
    }

    /** Sora's friend request: its accept button shows a mark (not a plain square) and, tapped, makes the friendship. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFriendRequestIsAcceptedFromItsRow() throws Exception {
        AppUser.signInWithAccount();
        NotificationCenterActivity center = Robolectric.buildActivity(NotificationCenterActivity.class,
                NotificationCenterActivity.Launcher.createIntent(RuntimeEnvironment.getApplication(), 0)).setup().get();
        RecyclerView list = list(center.findViewById(android.R.id.content));
        assertTrue(AppUser.await(() -> rowWith(list, "Sora Kim sent you a friend request") != null, Duration.ofSeconds(10)));
        // rl_request is the row's accept button, tapped later to make the friendship.
        View accept = rowWith(list, "Sora Kim sent you a friend request").findViewById(R.id.rl_request);
        assertEquals(List.of(), AppUser.unusableControls(accept));
        // The bitmap has the button's laid-out size; native graphics mode makes draw produce real
        // pixels to count.
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(accept.getWidth(), accept.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        accept.draw(new android.graphics.Canvas(drawn));
        java.util.Set<Integer> colours = new java.util.HashSet<>();
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                colours.add(drawn.getPixel(x, y));
            }
        }
        // More than two distinct colours means something is drawn beyond a background and a single
        // fill, which a plain square would not exceed.
        assertTrue("a mark on the button", colours.size() > 2);
        accept.performClick();
        // Passes only when exactly one friendship from "4" to "1" is in state "friends" within ten
        // seconds.
        assertTrue(AppUser.await(() -> ApiServer.running().store.count("friendships", f -> "4".equals(Store.str(f, "from"))
                && "1".equals(Store.str(f, "to")) && "friends".equals(Store.str(f, "state"))) == 1, Duration.ofSeconds(10)));
    }

    /**
     * The centre's title row: both tabs read as words (each on one line), the new-message count stands after
     * Messages, the write action reads "Write message", and the settings button is a finger's size.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theTitleRowsTabsReadAndItsSettingsButtonIsAFingersSize() throws Exception {
        AppUser.signInWithAccount();
        NotificationCenterActivity center = Robolectric.buildActivity(NotificationCenterActivity.class,
                NotificationCenterActivity.Launcher.createIntent(RuntimeEnvironment.getApplication(), 0)).setup().get();
        // Running the main looper's pending work lets layout finish before line counts and edges
        // are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue("the tabs read", AppUser.reads(center.findViewById(R.id.btn_tab_message)) && AppUser.reads(center.findViewById(R.id.btn_tab_notification)));
        TextView messages = center.findViewById(R.id.btn_tab_message);
        TextView count = center.findViewById(R.id.tv_new_message_count);
        TextView notifications = center.findViewById(R.id.btn_tab_notification);
        assertTrue("the tabs on one line", messages.getLineCount() == 1 && notifications.getLineCount() == 1);
        // The count's left edge must equal the Messages tab's right edge exactly, and the count
        // must end at or before the notification tab starts.
        assertTrue("the new-message count right after Messages", AppUser.reads(count) && messages.getRight() == count.getLeft() && count.getRight() <= notifications.getLeft());
        TextView write = center.getToolbar().findViewById(R.id.action_write_message);
        assertTrue("the write action", AppUser.reads(write) && "Write message".equals(write.getText().toString()));
        View settings = center.getToolbar().getMenu().findItem(R.id.action_go_settings).getActionView();
        // 48dp in pixels: at the xhdpi density of 2.0 set in Config this is 96.
        int finger = Math.round(48 * center.getResources().getDisplayMetrics().density);
        assertTrue("the settings button", settings.getWidth() >= finger && settings.getHeight() >= finger);
    }

    /** The notification tab's badge shows the notifications not seen yet: seeing the tab clears it, a friend's new comment brings it back. */
    @Test
    public void theNotificationTabBadgeFollowsTheUnseenCount() throws Exception {
        AppUser.signInWithAccount();
        MainTabFragmentActivity main = Robolectric.buildActivity(MainTabFragmentActivity.class).setup().get();
        View tab = main.getWindow().getDecorView().findViewWithTag(MainTabFragmentLayout.MainTab.NOTIFICATION.TAG);
        View badge = tab.findViewById(R.id.iv_new_badge);
        // The badge starts lit because the store already holds notifications this account has not
        // seen.
        assertTrue(AppUser.await(() -> badge.getVisibility() == View.VISIBLE, Duration.ofSeconds(10)));
        tab.performClick();
        // Tapping the tab counts as seeing the notifications, so the same badge is expected to go
        // out.
        assertTrue(AppUser.await(() -> badge.getVisibility() != View.VISIBLE, Duration.ofSeconds(10)));

        // A new comment made after the tab was seen must light the badge again.
        comment("1_1", "Nice one");
        // A fresh main activity is built so the new count is fetched again rather than read from
        // the first one.
        MainTabFragmentActivity again = Robolectric.buildActivity(MainTabFragmentActivity.class).setup().get();
        View newBadge = again.getWindow().getDecorView().findViewWithTag(MainTabFragmentLayout.MainTab.NOTIFICATION.TAG).findViewById(R.id.iv_new_badge);
        assertTrue(AppUser.await(() -> newBadge.getVisibility() == View.VISIBLE, Duration.ofSeconds(10)));
        // its post opened from the notification: the feed's bell, lit by that one, goes out as the post's screen is made
        View bell = again.findViewById(R.id.notification_button);
        // The bell's selected state is what shows it lit.
        assertTrue(AppUser.await(bell::isSelected, Duration.ofSeconds(10)));
        // Only create is run, with EXTRA_FROM "noti", so the check below is that making the post's
        // screen alone clears the bell.
        Robolectric.buildActivity(ArticleDetailActivity.class, new Intent().putExtra("article_id", "1_1").putExtra("EXTRA_FROM", "noti")).create();
        // Running the looper lets work posted during creation finish before the bell is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the feed's bell goes out at once", bell.isSelected());
    }

    /**
     * Adds a comment by account "3" on the given post with the store's current time straight into
     * the running server's store, bypassing the app's own calls.
     */
    static void comment(String activityId, String text) {
        JsonObject comment = new JsonObject();
        comment.addProperty("activity_id", activityId);
        comment.addProperty("writer_id", "3");
        comment.addProperty("text", text);
        comment.addProperty("created_at", Store.now());
        ApiServer.running().store.insert("comments", comment);
    }

    /** The server pushes a comment to the registered device: a notification shows; tapping it opens the post. */
    @Test
    public void aCommentPushShowsANotificationThatOpensThePost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppUser.signInWithAccount();
        Store store = ApiServer.running().store;
        // A new-token intent with a "token" extra hands the service a device token; startCommand
        // makes it handle the intent, and the test then waits for a push_tokens row for account
        // "1".
        Robolectric.buildService(StoryFirebaseMessagingService.class,
                new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "device-1")).create().startCommand(0, 1);
        assertTrue(AppUser.await(() -> store.count("push_tokens", t -> "1".equals(Store.str(t, "account_id"))) == 1,
                Duration.ofSeconds(10)));
        // The user turns the push of one post off (ArticleDetailPresenter.onMutePush's call).
        ForkJoinPool.commonPool().submit(() -> StoryApi.apiRetrofit.create(FeedService.class).createMutePush("1_6").execute()).get();
        comment("1_6", "Muted post");
        comment("1_1", "Pushed!");

        // Each map is a push payload; its entries become intent extras below.
        List<Map<String, String>> pushes = NotificationRoutes.pushesFor(store, "1");
        assertEquals(1, pushes.size());
        Intent message = new Intent(FirebaseMessagingService.MESSAGING_EVENT);
        pushes.get(0).forEach(message::putExtra);
        // The messaging-event intent is delivered to the service as a push would be, with a start
        // id different from the token intent's.
        Robolectric.buildService(StoryFirebaseMessagingService.class, message).create().startCommand(0, 2);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("story_channel_id", shown.get(0).getChannelId());
        assertNotNull(manager.getNotificationChannel("story_channel_id"));

        // Tapping it: the link goes to the screen the manifest gives it, then on as each screen starts the next.
        Intent intent = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        String next = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        // Follows the chain of started screens for at most five hops, so a chain that never
        // reaches the post's screen ends and fails the assertion instead of looping; each hop
        // builds the current screen from the current intent and waits up to five seconds for it to
        // start the next one.
        for (int hop = 0; hop < 5 && !ArticleDetailActivity.class.getName().equals(next); hop++) {
            Robolectric.buildActivity(Class.forName(next).asSubclass(Activity.class), intent).setup().get();
            AppUser.await(() -> shadowOf(app).peekNextStartedActivity() != null, Duration.ofSeconds(5));
            intent = shadowOf(app).getNextStartedActivity();
            next = intent.getComponent().getClassName();
        }
        assertEquals(ArticleDetailActivity.class.getName(), next);
        assertEquals("1_1", intent.getStringExtra("article_id"));
    }
}
