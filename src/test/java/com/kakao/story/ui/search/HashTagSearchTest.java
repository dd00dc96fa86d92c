/*
 * Robolectric tests of the search, tag home, place home, explore, storyteller and category
 * screens, run under ServerRunner against the server reached through ApiServer.running(). Each
 * test signs in, seeds posts, likes or profiles into the server's store, and builds activities
 * from intents. It finds views by their text or id with the depth-first helpers at the end of the
 * class, and taps them by click or by touch events through the window. Results arrive
 * asynchronously, so checks poll with AppUser.await. Navigation is followed by reading the
 * shadow's next started intent and building that activity in turn. The server store is the state
 * that tests write and later read back.
 */
package com.kakao.story.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.exploration.FeedGridFragment;

import com.google.gson.JsonParser;
import com.kakao.story.R;
import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.testing.AppUser;
import com.kakao.story.testing.ServerRunner;
import com.kakao.story.ui.actiontag.ActionTagHomeActivity;
import com.kakao.story.ui.activity.main.MainTabFragmentActivity;
import com.kakao.story.ui.activity.setting.SettingListActivity;
import com.kakao.story.ui.category.SelectCategoryActivity;
import com.kakao.story.ui.evrivex.EvriVexActivity;
import com.kakao.story.ui.evrivex.ProfileRelationTest;
import com.kakao.story.ui.feed.list.FeedRecyclerActivity;
import com.kakao.story.ui.layout.MainTabFragmentLayout;
import com.kakao.story.ui.storyteller.StoryTellerActivity;
import com.kakao.story.ui.storyteller.StoryTellerDescActivity;
import com.kakao.story.ui.storyteller.category.StoryTellerCategoryActivity;
import com.kakao.story.ui.suggest.news.SuggestNewsActivity;
import com.kakao.story.ui.taghome.ActivityListAdapter;
import com.kakao.story.ui.taghome.LocationListAdapter;
import com.kakao.story.ui.taghome.hashtag.HashTagHomeActivity;
import com.kakao.story.ui.taghome.location.LocationDetailHomeActivity;
import com.kakao.story.ui.widget.ActivityGridItemLayout;
import com.kakao.story.ui.widget.WriteFloatingButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


import server.ApiServer;
import server.Store;

/** A post written with a hashtag is found by searching the tag, and the tag's home shows it. */
@RunWith(ServerRunner.class)
public class HashTagSearchTest {

    /**
     * Searches "busan" on the tag tab and opens the busantrip row into the tag home. It then
     * checks that the hot tab and a reopened tag tab keep the search as history, and that the
     * history's delete button removes it.
     */
    @Test
    public void searchingATagListsItAndItsHomeShowsThePost() throws Exception {
        AppUser.signInWithAccount();
        // Seeds a text post whose body holds #busantrip, so the tag exists on the server before
        // the search runs.
        AppUser.post("1_9", "1", "A day by the sea #busantrip", "text", Store.now());

        // The "index" extra picks the starting tab by the Tab enum's ordinal.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("index", SearchActivity.Tab.HASH_TAG.ordinal());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // "busan" is only a prefix of the tag, so the row must come from partial matching.
        search.getSearchBar().getEtSearch().setText("busan");
        // Polls for up to ten seconds, because the tag list is filled from the server's reply and
        // not during setup.
        assertTrue("the tag is listed", AppUser.await(() -> find(search.getWindow().getDecorView(), "busantrip") != null, Duration.ofSeconds(10)));

        View row = find(search.getWindow().getDecorView(), "busantrip");
        // The matched text view may not be clickable itself, so the walk climbs to the nearest
        // ancestor that has a click listener.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // getNextStartedActivity pops the oldest recorded intent, and each started screen is then
        // built by hand from it.
        Intent started = shadowOf(search).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(HashTagHomeActivity.class.getName(), started.getComponent().getClassName());
        HashTagHomeActivity home = Robolectric.buildActivity(HashTagHomeActivity.class, started).setup().get();
        assertTrue("the tag home shows the post", AppUser.await(() -> find(home.getWindow().getDecorView(), "A day by the sea") != null, Duration.ofSeconds(10)));
        // Copies the tag-tab intent and replaces only "index", so the same activity opens on the
        // hot tab with every other extra kept.
        SearchActivity hot = Robolectric.buildActivity(SearchActivity.class, new Intent(intent).putExtra("index", SearchActivity.Tab.HOT.ordinal())).setup().get();
        assertTrue("the hot tab keeps the search, with the row that clears it", shows(hot, "busantrip", "Remove search histories"));
        // recommended searches only inside the recommendation list, so the tap cannot land on the
        // busantrip history row that shows the same text.
        tap(hot, recommended(hot.getWindow().getDecorView(), "busantrip"));
        assertEquals("a recommended tag opens its home", "busantrip", shadowOf(hot).getNextStartedActivity().getStringExtra("tag"));

        // The tag search opened again lists the search as history; its delete button shows and removes it.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        assertTrue("the history row", shows(again, "busantrip"));
        View root = again.getWindow().getDecorView();
        assertEquals(List.of(), AppUser.unusableControls(root));
        // shown skips hidden views that carry the same id, so the click goes to a delete button
        // the user can see.
        shown(root, R.id.iv_delete).performClick();
        // The row's disappearance is awaited, because the removal completes after the click
        // returns.
        assertTrue("the history row is gone", AppUser.await(() -> find(root, "busantrip") == null, Duration.ofSeconds(10)));
    }

    /** Tags, Location, Tags, People: the pages left are built anew as the user comes back; the people page says when nothing is found, and lists a storyteller with Follow. */
    @Test
    public void aPageBuiltAgainShowsItsResultsAndAStorytellerIsFollowed() throws Exception {
        AppUser.signInWithAccount();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SearchActivity.class).putExtra("index", SearchActivity.Tab.PROFILE.ordinal())).setup().get();
        // The tab strip's first child holds one child per tab, in Tab ordinal order.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) search.findViewById(R.id.tabs)).getChildAt(0);
        // Starting on PROFILE, the taps go to HASH_TAG, LOCATION, HASH_TAG and back to PROFILE.
        // The pages left behind are rebuilt on the way back, which is what the later checks
        // exercise.
        for (SearchActivity.Tab tab : new SearchActivity.Tab[] {SearchActivity.Tab.HASH_TAG, SearchActivity.Tab.LOCATION, SearchActivity.Tab.HASH_TAG, SearchActivity.Tab.PROFILE}) {
            tap(search, tabs.getChildAt(tab.ordinal()));
        }
        // The people page's view is read after the tab walk, so the checks run against the rebuilt
        // page.
        View people = search.pagerAdapter.getFragment(SearchActivity.Tab.PROFILE.ordinal()).getView();
        // A query that matches nothing brings up the no-results text before the real query runs.
        search.getSearchBar().getEtSearch().setText("qqzxv");
        assertTrue(AppUser.await(() -> AppUser.shows(people, "No results for"), Duration.ofSeconds(10)));
        search.getSearchBar().getEtSearch().setText("Daily");
        assertTrue(AppUser.await(() -> AppUser.shows(people, "Daily Recipes"), Duration.ofSeconds(10)));
        View row = find(people, "Daily Recipes");
        // Climbs from the name to the ancestor that holds the row's follow button.
        while (row.findViewById(R.id.ib_follow) == null) {
            row = (View) row.getParent();
        }
        assertTrue("a channel has Follow, not a friend request", row.findViewById(R.id.ib_follow).isShown() && !row.findViewById(R.id.ib_friend_request).isShown());
        tap(search, row.findViewById(R.id.ib_follow));
        // Exactly one follows record from "1" to "5" must exist, so a duplicate record from a
        // double tap would also fail the count.
        assertTrue(AppUser.await(() -> ApiServer.running().store.count("follows", f -> "1".equals(Store.str(f, "from")) && "5".equals(Store.str(f, "to"))) == 1, Duration.ofSeconds(10)));
    }

    /** Settings' "Remove search histories", confirmed, leaves the tag search with no history row. */
    @Test
    public void settingsRemovesTheSearchHistories() throws Exception {
        AppUser.signInWithAccount();
        AppUser.post("1_9", "1", "A day by the sea #busantrip", "text", Store.now());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("index", SearchActivity.Tab.HASH_TAG.ordinal());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        search.getSearchBar().getEtSearch().setText("busan");
        assertTrue(shows(search, "busantrip"));
        // Tapping the found tag records it as a search, which a freshly built tag tab then lists.
        tap(search, find(search.getWindow().getDecorView(), "busantrip"));
        assertTrue("the search is kept", shows(Robolectric.buildActivity(SearchActivity.class, intent).setup().get(), "busantrip"));

        Activity settings = Robolectric.buildActivity(SettingListActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingListActivity.class)).setup().get();
        RecyclerView rows = AppUser.find(settings.getWindow().getDecorView(), RecyclerView.class);
        View row = null;
        // Scrolls the settings list one position at a time, because a row outside the laid-out
        // range has no view yet. The loop ends at the first match, or at the adapter's end with
        // row still null.
        for (int i = 0; row == null && i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            // Idling lets the recycler lay out the position it was just scrolled to before the
            // text is looked up.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            row = find(rows, "Remove search histories");
        }
        tap(settings, row);
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // The predicate is always false, so this only waits one second for the new screen's
        // requests to settle. Its result is ignored.
        AppUser.await(() -> false, Duration.ofSeconds(1));
        assertNull("no history row", find(again.getWindow().getDecorView(), "busantrip"));
    }

    /** After the explore grid's first rows: the storytellers, each with her follower count, and the posts most liked, each card opening its home or post. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void exploreShowsStorytellersAndLikedPostsCards() throws Exception {
        AppUser.signInWithAccount();
        // Gives post 4_9 a like, so it shows among the liked posts; the click at the end expects
        // its "article_id".
        ApiServer.running().store.insert("likes", JsonParser.parseString("{\"id\": \"9\", \"activity_id\": \"4_9\", \"actor_id\": \"2\"}").getAsJsonObject());
        for (int i = 1; i <= 3; i++) { // with her photo post, the four a storyteller's card shows
            // Seeds posts 5_91 to 5_93 by author 5, each with one 32 by 32 image. Their timestamps
            // rise with i, so 5_93 is the newest.
            AppUser.post("5_9" + i, "5", "Recipe " + i, "image", "2026-12-0" + i + "T08:00:00Z").add("media", JsonParser.parseString(
                    "[{\"url\": \"files/seed-2.png\", \"thumbnail_url\": \"files/seed-2.png\", \"width\": 32, \"height\": 32}]"));
        }
        Activity main = Robolectric.buildActivity(MainTabFragmentActivity.class,
                MainTabFragmentActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.psts_main)).getChildAt(0);
        // Switches the main screen to the discovery tab by a touch on its tab.
        tap(main, tabs.getChildAt(MainTabFragmentLayout.MainTab.DISCOVERY.INDEX));
        // The explore grid is the first FeedGridFragment among the activity's fragments; get()
        // throws if none has been added.
        RecyclerView grid = ((FeedGridFragment) ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FeedGridFragment).findFirst().get()).getListView();
        // More than five items must arrive before position 5, where the cards sit, can be scrolled
        // to.
        assertTrue(AppUser.await(() -> grid.getAdapter().getItemCount() > 5, Duration.ofSeconds(10)));
        grid.scrollToPosition(5);
        assertTrue(shows(main, "Daily Recipes", "0 followers", "Stories for Tester"));
        View root = main.getWindow().getDecorView();
        TextView teller = (TextView) find(root, "Daily Recipes");
        assertTrue("the storyteller's name reads", AppUser.reads(teller));
        assertEquals(List.of(), AppUser.unusableControls(grid));
        List<String> opened = new ArrayList<>();
        // Four parents up from the name is the container whose children are the storyteller cards,
        // one child per card.
        ViewGroup cards = (ViewGroup) teller.getParent().getParent().getParent().getParent();
        for (int card = 0; card < cards.getChildCount(); card++) { // each card's four pictures, the next card's as the user swipes to it
            ViewGroup slots = cards.getChildAt(card).findViewById(R.id.feed_grid_recommend_story_teller_item_content);
            for (int i = 0; i < slots.getChildCount(); i++) {
                slots.getChildAt(i).findViewById(R.id.iv_feed_grid_recommend_story_teller_item_thumbnail_press).performClick();
                // Each picture's click starts a post screen whose "key" extra names the post.
                opened.add(shadowOf(main).getNextStartedActivity().getStringExtra("key"));
            }
        }
        // The first card lists 5_93, 5_92 and 5_91, newest first from the loop above, then 5_8.
        // The second card's four post ids come from the server's own data.
        assertEquals("each picture opens its post", List.of("5_93", "5_92", "5_91", "5_8", "6_12", "6_7", "6_10", "6_13"), opened);
        // The name's grandparent is the card's header, whose tap starts her home.
        tap(main, (View) teller.getParent().getParent());
        assertTrue("her home opens", shows(Robolectric.buildActivity(EvriVexActivity.class, shadowOf(main).getNextStartedActivity()).setup().get(), "Daily Recipes"));
        TextView writer = (TextView) find(root, "Sora Kim");
        // The press overlay beside the writer's name is the liked-post card's clickable layer.
        tap(main, ((View) writer.getParent()).findViewById(R.id.iv_feed_grid_recommend_story_item_background_press));
        assertEquals("the most liked post opens", "4_9", shadowOf(main).getNextStartedActivity().getStringExtra("article_id"));
    }

    /** The row of the hot tab's recommendations that shows the text. */
    private static View recommended(View view, String text) {
        // Stops at the recycler whose adapter is SearchRecommendAdapter and looks for the text
        // only inside it. Any other view is searched through its children, depth first.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof app.search.tag.SearchRecommendAdapter) {
            return find(view, text);
        }
        // The instanceof test sits in the loop condition, so a leaf view ends the loop at once and
        // yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = recommended(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger down and up at the view's middle, through the activity's window. */
    private static void tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Down and up share one down time and one event time, so the pair reads as a quick tap and
        // not as a long press.
        long t = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            // Aims at the view's centre in window coordinates. A 200 by 80 view at (100, 400) is
            // hit at (200, 440).
            activity.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action,
                    at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
        // Runs the click handlers and posted work that the touch queued on the main looper.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The tag home's title row shows its grid and list switch: tapping list shows the posts as feed rows, grid as cells again. */
    @Test
    public void theTagHomesSwitchShowsThePostsAsListOrGrid() throws Exception {
        AppUser.signInWithAccount();
        AppUser.post("1_9", "1", "A day by the sea #busantrip", "text", Store.now());
        HashTagHomeActivity home = Robolectric.buildActivity(HashTagHomeActivity.class,
                HashTagHomeActivity.createIntent(RuntimeEnvironment.getApplication(), null, "busantrip", null)).setup().get();
        View root = home.getWindow().getDecorView();
        assertTrue(AppUser.await(() -> find(root, "A day by the sea") != null, Duration.ofSeconds(10)));
        int[] at = new int[2];
        find(root, "A day by the sea").getLocationOnScreen(at);
        // A non-negative x shows that the first cell's text is not pushed past the screen's left
        // edge.
        assertTrue("the left cell's text starts on the screen", at[0] >= 0);
        assertEquals(List.of(), AppUser.unusableControls(root));
        shown(root, R.id.type_list).performClick();
        // List mode is recognised by the ActivityListAdapter's view holder class, which differs
        // from the grid's holder below.
        assertTrue("list mode: a feed row", AppUser.await(() -> rowOf(home, "A day by the sea") instanceof ActivityListAdapter.ActivityViewHolder, Duration.ofSeconds(5)));
        assertEquals(List.of(), AppUser.unusableControls(root));
        shown(root, R.id.type_grid).performClick();
        assertTrue("grid mode again: a cell", AppUser.await(() -> rowOf(home, "A day by the sea") instanceof viewholder.ActivityViewHolder, Duration.ofSeconds(5)));
    }

    /** A tag home and a place home of 12 posts (two pages), scrolled to their end: the last post shows and no loading row stays; a pull while the second page loads keeps that page. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // a nearby place's picture drawn
    public void tagAndPlaceHomesEndWithTheirLastPage() throws Exception {
        AppUser.signInWithAccount();
        // Gives the place da_102 an image URL, so a nearby-place cell has a picture to draw.
        ApiServer.running().store.get("places", "da_102").addProperty("image_url", "files/seed-1.png");
        // Seeds posts 1_30 to 1_41, each a minute older than the last and tagged both #tidepool
        // and at da_101. "Tide note 11" is therefore the oldest, and it is the last post either
        // home lists.
        for (int i = 0; i < 12; i++) {
            AppUser.post("1_" + (30 + i), "1", "Tide note " + i + " #tidepool", "text", Instant.now().minusSeconds(60L * i).toString())
                    .add("location_tag", JsonParser.parseString("{location_id: 'da_101', name: 'Seaside Cafe'}"));
        }
        // Both homes run the same end-of-list checks; the nearby-place checks apply only to the
        // place home.
        for (Intent intent : List.of(HashTagHomeActivity.createIntent(RuntimeEnvironment.getApplication(), null, "tidepool", null),
                LocationDetailHomeActivity.createIntent(RuntimeEnvironment.getApplication(), "da_101", "Seaside Cafe", null))) {
            // The class comes from each intent's component and the result is cast to
            // TagHomeActivity, which both homes are used as.
            com.kakao.story.ui.taghome.TagHomeActivity home = (com.kakao.story.ui.taghome.TagHomeActivity) Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            View root = home.getWindow().getDecorView();
            // Every poll scrolls 2000 px further, which asks for the next page, until the oldest
            // post shows.
            assertTrue(AppUser.await(() -> { home.getListView().scrollBy(0, 2000); return find(root, "Tide note 11") != null; }, Duration.ofSeconds(10)));
            // A further second of scrolling lets any late page request finish before the loading
            // row is checked.
            AppUser.await(() -> { home.getListView().scrollBy(0, 2000); return false; }, Duration.ofSeconds(1));
            // The short class name is the failure message, so a failure names the home it came
            // from.
            assertNull(intent.getComponent().getShortClassName(), shown(root, R.id.pb_loading));
            // A place's home ends with its nearby places, closest first, one of three a row: picture, name, distance.
            List<String> nearby = new ArrayList<>();
            // The instanceof in the loop condition skips the loop for the tag home, whose nearby
            // list stays empty.
            for (int i = 0; home instanceof LocationDetailHomeActivity && i < home.getListView().getChildCount(); i++) {
                // Only cells held by LocationListAdapter.LocationViewHolder count as nearby
                // places; other rows in view are skipped.
                if (home.getListView().getChildViewHolder(home.getListView().getChildAt(i)) instanceof LocationListAdapter.LocationViewHolder cell) {
                    assertTrue(cell.nameView.getText() + " reads under its picture, over its distance", AppUser.reads(cell.nameView)
                            && AppUser.apart(cell.thumbnailView, cell.nameView) && AppUser.apart(cell.nameView, cell.distanceView));
                    nearby.add(cell.nameView.getText().toString());
                }
            }
            // The place home must list these three names in this order, and the tag home none.
            assertEquals(home instanceof LocationDetailHomeActivity ? List.of("Sand Beach", "City Library", "Harbour Cafe") : List.of(), nearby);
            if (home instanceof LocationDetailHomeActivity) {
                // Their section's title reads above the cells, and Sand Beach's picture (blue) is drawn on its cell, not a grey square.
                TextView title = (TextView) find(root, "Nearby places");
                View cell = (View) find(home.getListView(), "Sand Beach").getParent();
                int[] titleAt = new int[2];
                int[] cellAt = new int[2];
                assertTrue("the nearby places' title reads", AppUser.reads(title));
                title.getLocationOnScreen(titleAt);
                cell.getLocationOnScreen(cellAt);
                // The title's bottom edge must not pass the first cell's top edge.
                assertTrue("the title above the first cell", titleAt[1] + title.getHeight() <= cellAt[1]);
                View picture = cell.findViewById(R.id.iv_thumbnail);
                // Reads the pixel at the picture's middle and needs blue to exceed red by more
                // than 60. A pixel with red 40 and blue 200 passes with 160, and a grey with equal
                // channels gives 0 and fails.
                assertTrue("Sand Beach's picture is drawn, not grey", AppUser.await(() -> {
                    int pixel = ProfileRelationTest.drawnOn(picture, 0.5f);
                    return android.graphics.Color.blue(pixel) - android.graphics.Color.red(pixel) > 60;
                }, Duration.ofSeconds(5)));
            }
            // Its Write button: a filled shape apart from the page, its icon drawn on it.
            WriteFloatingButton write = AppUser.find(root, WriteFloatingButton.class);
            int fill = ProfileRelationTest.drawnOn(write, 0.85f); // low on the button, under its word
            int page = ProfileRelationTest.drawnOn(write, -0.2f); // above and left of the button
            // The two pixels differ only when the button's fill is drawn over the page.
            assertTrue("the Write button's shape shows on the page", fill != page);
            assertTrue("its icon has a size and shows on its shape", write.icon.getWidth() > 1 && write.icon.getHeight() > 1
                    && ProfileRelationTest.drawnOn(write.icon, 0.5f) != fill);
            // At the list's end its last row (a place home's last nearby place, a tag home's last cell) stands clear of the button.
            View last = home.getListView().getChildAt(home.getListView().getChildCount() - 2); // before the footer, empty at the end
            // A zero-height row would pass apart trivially, so a positive height is required
            // first.
            assertTrue("the last row clear of the Write button", last.getHeight() > 0 && AppUser.apart(last, write));
        }
        // The user pulls the place home down while its second page is still loading: both pages still show.
        Intent place = LocationDetailHomeActivity.createIntent(RuntimeEnvironment.getApplication(), "da_101", "Seaside Cafe", null);
        LocationDetailHomeActivity home = Robolectric.buildActivity(LocationDetailHomeActivity.class, place).setup().get();
        View root = home.getWindow().getDecorView();
        assertTrue(AppUser.await(() -> find(root, "Tide note 0") != null, Duration.ofSeconds(10)));
        // Scrolling to the end asks for the second page, and the refresh below fires while it is
        // loading.
        home.getListView().scrollBy(0, 2000);
        // SwipeRefreshLayout keeps its refresh listener in the private field mListener. Reading it
        // by reflection and calling onRefresh runs what a pull runs, without a drag gesture.
        java.lang.reflect.Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(home.getSwipeRefresh())).onRefresh();
        // The oldest post, which sits on the second page, must still show after the refresh.
        assertTrue("the second page shows after the pull", AppUser.await(() -> { home.getListView().scrollBy(0, 2000); return find(root, "Tide note 11") != null; }, Duration.ofSeconds(10)));
    }

    /**
     * Returns the list's view holder for the shown text, or null while the text is not shown.
     * findContainingViewHolder also gives null when the view is not inside the list.
     */
    private static Object rowOf(HashTagHomeActivity home, String text) {
        View shown = find(home.getWindow().getDecorView(), text);
        return shown == null ? null : home.getListView().findContainingViewHolder(shown);
    }

    /** The first shown view with the id under the view. */
    private static View shown(View view, int id) {
        // isShown also needs every ancestor to be visible, so a hidden copy of the id is passed
        // over. The search is depth first, parent before children.
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Opens the suggested news screen and checks that a row's picture, title and like count are
     * laid out in order and that its controls are usable.
     */
    @Test
    public void suggestedNewsListsOthersPublicPosts() throws Exception {
        AppUser.signInWithAccount();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuggestNewsActivity.class);
        SuggestNewsActivity news = Robolectric.buildActivity(SuggestNewsActivity.class, intent).setup().get();
        assertTrue("the news rows show", AppUser.await(() -> find(news.getWindow().getDecorView(), "Daily Recipes") != null, Duration.ofSeconds(10)));
        // A row shows its picture, then its title with its like count beside it.
        View title = find(news.getWindow().getDecorView(), "Daily Recipes");
        View cell = (View) title.getParent();
        View picture = cell.findViewById(R.id.iv_profile_thumbnail);
        View likes = cell.findViewById(R.id.tv_suggest_like_count);
        // The picture needs a width and must end above the title's top, and the title must end
        // left of the like count.
        assertTrue(picture.getWidth() > 0 && picture.getBottom() <= title.getTop() && AppUser.apart(title, likes) && title.getRight() <= likes.getLeft());
        assertEquals(List.of(), AppUser.unusableControls(news.getWindow().getDecorView()));
    }

    /**
     * Checks the storyteller home and its groups, the introduction screen, and the category screen
     * for category "1".
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // names drawn at their width
    public void storytellersAreListedByCategory() throws Exception {
        AppUser.signInWithAccount();
        // Adds an official storyteller "Noodle Notes" in category "1", so that category's group
        // holds two tellers to compare side by side.
        ApiServer.running().store.insert("profiles", JsonParser.parseString("{\"id\": \"7\", \"type\": \"official\", \"display_name\": \"Noodle Notes\","
                + " \"classes\": [\"story_teller\"], \"story_teller_category\": \"1\", \"profile_thumbnail_url\": \"files/seed-1.png\"}").getAsJsonObject());
        StoryTellerActivity home = Robolectric.buildActivity(StoryTellerActivity.class,
                StoryTellerActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        assertTrue("home shows the categories", AppUser.await(() -> find(home.getWindow().getDecorView(), "Outdoors") != null, Duration.ofSeconds(10)));
        assertEquals(List.of(), AppUser.unusableControls(home.getWindow().getDecorView()));
        RecyclerView list = home.findViewById(R.id.lv_list);
        list.getChildAt(0).performClick(); // the header row, under the home's header, opens the introduction
        // The introduction's intent is taken now because the queue is popped in order, and the
        // screen is only built after the other clicks.
        Intent intro = shadowOf(home).getNextStartedActivity();
        TextView recipes = groupItem(list, "Daily Recipes").findViewById(R.id.tv_item_profile_name);
        TextView noodles = groupItem(list, "Noodle Notes").findViewById(R.id.tv_item_profile_name);
        int[] recipesAt = new int[2];
        int[] noodlesAt = new int[2];
        recipes.getLocationOnScreen(recipesAt);
        noodles.getLocationOnScreen(noodlesAt);
        // The first name's right edge must lie strictly left of the second name's start.
        assertTrue("a group's names stand apart", recipesAt[0] + recipes.getWidth() < noodlesAt[0]);
        groupItem(list, "Daily Recipes").performClick(); // the user scrolls down to the groups, under the storytellers' pager
        assertTrue("scrolling shows no refresh spinner", !home.getSwipeRefresh().isRefreshing());
        assertEquals("a group's teller opens her home", com.kakao.story.ui.evrivex.EvriVexActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        View group = groupItem(list, "Trail News");
        // Climbs from the teller to the group view that holds the group's title layout.
        while (group.findViewById(R.id.ll_story_teller_group_item_title_layout) == null) {
            group = (View) group.getParent();
        }
        group.findViewById(R.id.ll_story_teller_group_item_title_layout).performClick();
        StoryTellerCategoryActivity outdoors = Robolectric.buildActivity(StoryTellerCategoryActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue("the group's header opens its category", shows(outdoors, "Trail News"));
        StoryTellerDescActivity desc = Robolectric.buildActivity(StoryTellerDescActivity.class, intro).setup().get();
        assertTrue("the intro shows", shows(desc, "write about what they love"));
        assertTrue("the intro's title and text one after another", AppUser.apart(desc.findViewById(R.id.tv_title), desc.findViewById(R.id.tv_content)));
        StoryTellerCategoryActivity category = Robolectric.buildActivity(StoryTellerCategoryActivity.class,
                StoryTellerCategoryActivity.getIntent(RuntimeEnvironment.getApplication(), "1")).setup().get();
        assertTrue("the category shows its teller", shows(category, "Daily Recipes"));
        // The teller's card: its controls show something, the teller's name and follower count side by side.
        assertEquals(List.of(), AppUser.unusableControls(category.getWindow().getDecorView()));
        assertTrue("name and follower count don't overlap", AppUser.apart(category.findViewById(R.id.tv_top_view_profile_title),
                category.findViewById(R.id.tv_top_view_profile_desc)));
        // The category screen for "1" lists its own tellers only, so Trail News, shown under
        // another group, must be absent.
        assertNull(find(category.getWindow().getDecorView(), "Trail News"));
    }

    /** The teller of a storyteller group row that shows her name, scrolled to as a user does. */
    private static View groupItem(RecyclerView list, String name) throws Exception {
        // A one-element array lets the polling lambda hand the found view back out.
        View[] item = new View[1];
        assertTrue(name + "'s group shows", AppUser.await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                // Only rows that hold an inner rv_list are groups, and the others are skipped.
                RecyclerView tellers = list.getChildAt(i).findViewById(R.id.rv_list);
                View shown = tellers == null ? null : find(tellers, name);
                // A match counts only once it has a width, that is once it is laid out. Otherwise
                // the item from an earlier row or poll is kept.
                item[0] = shown != null && shown.getWidth() > 0 ? tellers.findContainingItemView(shown) : item[0];
            }
            // Scrolls half the list's height per poll until the name turns up; a 1280 px list
            // moves 640 px each time.
            list.scrollBy(0, item[0] == null ? list.getHeight() / 2 : 0);
            return item[0] != null;
        }, Duration.ofSeconds(5)));
        return item[0];
    }

    /**
     * Picks Travel on the category screen, submits, and checks the saved choice and that the
     * screen closes.
     */
    @Test
    public void pickedCategoriesAreSaved() throws Exception {
        AppUser.signInWithAccount();
        // "from_login" is false, so the screen opens as it would outside sign-in.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCategoryActivity.class).putExtra("from_login", false);
        SelectCategoryActivity select = Robolectric.buildActivity(SelectCategoryActivity.class, intent).setup().get();
        assertTrue("the categories show", shows(select, "Travel"));
        View row = find(select.getWindow().getDecorView(), "Travel");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertTrue("OK stands apart from the categories", AppUser.apart(select.findViewById(R.id.b_submit), select.findViewById(R.id.grid_view)));
        select.findViewById(R.id.b_submit).performClick();
        assertTrue("the choice is saved", AppUser.await(() -> ApiServer.running().store.get("favorite_category_choices", "1") != null, Duration.ofSeconds(10)));
        // The record for user key "1" holds exactly one id, so picking a second category would
        // lengthen the array and fail.
        assertEquals("[2]", ApiServer.running().store.get("favorite_category_choices", "1").get("category_ids").toString());
        // isFinishing serves as the polling predicate, so the wait ends once the screen starts to
        // close.
        assertTrue("the screen closes on the answer", AppUser.await(select::isFinishing, Duration.ofSeconds(10)));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1280dp") // the opened post and the next one in view
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the tab titles measured as drawn
    public void discoveryTabPagesOthersMediaPostsAndOpensOne() throws Exception {
        AppUser.signInWithAccount();
        // Seeds 16 posts whose author cycles through 2, 3 and 4, with ids 2_100, 3_101, 4_102,
        // 2_103 and so on, each a minute older. i % 9 == 0 makes i = 0 and i = 9 videos, that is
        // 2_100 and 2_109.
        for (int i = 0; i < 16; i++) {
            AppUser.post((2 + i % 3) + "_" + (100 + i), String.valueOf(2 + i % 3), "Explore post " + (100 + i),
                    i % 9 == 0 ? "video" : "image", Instant.now().minusSeconds(60L * i).toString())
                    .add("media", JsonParser.parseString("[{\"url\":\"files/seed-1.png\",\"thumbnail_url\":\"files/seed-1.png\","
                            + "\"width\":64,\"height\":48,\"key\":\"k" + i + "\"}]"));
        }
        Activity main = Robolectric.buildActivity(MainTabFragmentActivity.class,
                MainTabFragmentActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.psts_main)).getChildAt(0);
        // Selects the discovery tab by a direct click, unlike the touch used in the other explore
        // test.
        tabs.getChildAt(MainTabFragmentLayout.MainTab.DISCOVERY.INDEX).performClick();
        RecyclerView grid = ((FeedGridFragment) ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FeedGridFragment).findFirst().get()).getListView();
        // The first page (nine posts) fits the screen, so the second page is asked for at once.
        assertTrue("both pages are shown", AppUser.await(() -> grid.getAdapter().getItemCount() >= 11, Duration.ofSeconds(10)));
        View cell = grid.findViewById(R.id.grid_item);
        // The cell's width must equal its parent's width.
        assertEquals("a plain cell fills its column", ((View) cell.getParent()).getWidth(), cell.getWidth());
        // firstCell returns the first ActivityGridItemLayout in tree order, expected to be 3_101
        // at i = 1. 2_100 at i = 0 is a video and is opened through its own square below.
        firstCell(grid).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals("3_101", started.getStringExtra("key"));
        // The first row's video square shows its thumbnail with the press overlay over it; a tap opens the video post.
        View row = grid.getChildAt(0);
        assertEquals(List.of(), AppUser.unusableControls(row));
        row.findViewById(R.id.iv_video_thumbnail_press).performClick();
        assertEquals("2_100", shadowOf(main).getNextStartedActivity().getStringExtra("key"));
        // The first cell's intent is built into the feed screen, which must list 100 after 101.
        FeedRecyclerActivity feed = Robolectric.buildActivity(FeedRecyclerActivity.class, started).setup().get();
        assertTrue("the post opens with the others after it", shows(feed, "Explore post 101", "Explore post 100"));

        // The tab's search header opens the search on its people tab.
        ((FeedGridFragment) ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FeedGridFragment).findFirst().get()).getFixedHeaderView().performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The search screen must open with its pager on the PROFILE page.
        assertEquals(SearchActivity.Tab.PROFILE.ordinal(), ((ViewPager) search.findViewById(R.id.pager)).getCurrentItem());
        // Its title reads whole on one line, above the selected tab's underline (3dp at the strip's foot).
        View strip = search.findViewById(R.id.tabs);
        TextView people = ((ViewGroup) ((ViewGroup) strip).getChildAt(0)).getChildAt(SearchActivity.Tab.PROFILE.ordinal()).findViewById(R.id.tv_title);
        int[] stripAt = new int[2];
        int[] peopleAt = new int[2];
        strip.getLocationOnScreen(stripAt);
        people.getLocationOnScreen(peopleAt);
        assertTrue(people.getText() + ": " + people.getLineCount() + " lines, ellipsized " + people.getLayout().getEllipsisCount(0), people.getLineCount() == 1
                && people.getLayout().getEllipsisCount(0) == 0 && AppUser.reads(people)
                && peopleAt[1] + people.getHeight() <= stripAt[1] + strip.getHeight() - 3 * search.getResources().getDisplayMetrics().density);
        search.getSearchBar().getEtSearch().setText("Sora");
        assertTrue("people are found", shows(search, "Sora Kim"));
        // The people query finds results, so the earlier no-results text must be gone.
        assertNull("the no-results text goes once they show", find(search.getWindow().getDecorView(), "No results for"));
    }

    /** A search that finds nothing says so, on the people and on the tag tab. */
    @Test
    public void aSearchWithoutResultsSaysSo() throws Exception {
        AppUser.signInWithAccount();
        for (SearchActivity.Tab tab : new SearchActivity.Tab[] {SearchActivity.Tab.PROFILE, SearchActivity.Tab.HASH_TAG}) {
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    SearchActivity.class).putExtra("index", tab.ordinal())).setup().get();
            search.getSearchBar().getEtSearch().setText("qqzxv");
            // The tab's name is the failure message, so a failure says which tab lacked the text.
            assertTrue(tab.name(), shows(search, "No results for \"qqzxv\""));
        }
    }

    /** A tag that is an action tag: its home shows the way to the action tag's home in place of the related tags. */
    @Test
    public void anActionTagsHomeLeadsToItsActionTagHome() throws Exception {
        AppUser.signInWithAccount();
        // Waits for the app config to hold hashtag effects, so the home is built after they have
        // arrived.
        assertTrue(AppUser.await(() -> !AppConfigPreference.obtain().getHashtagEffects().isEmpty(), Duration.ofSeconds(10)));
        AppUser.post("1_9", "1", "Cheers to us #cheers", "text", Store.now());
        HashTagHomeActivity home = Robolectric.buildActivity(HashTagHomeActivity.class,
                HashTagHomeActivity.createIntent(RuntimeEnvironment.getApplication(), null, "cheers", null)).setup().get();
        assertTrue(shows(home, "Cheers to us", "This is an action tag"));
        View entry = home.findViewById(R.id.fl_action_tag_home);
        assertEquals(List.of(), AppUser.unusableControls(entry));
        entry.performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ActionTagHomeActivity.class.getName(), started.getComponent().getClassName());
        // The action tag home receives the tag through the "actiontag_name" extra.
        assertEquals("cheers", started.getStringExtra("actiontag_name"));
    }

    /** Waits until the screen shows every given text, after a layout pass for the rows that came in. */
    private static boolean shows(Activity activity, String... texts) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Requests a layout on every poll for 300 ms, so rows added by late replies are measured.
        // The predicate is always false, so the full time runs.
        AppUser.await(() -> { root.requestLayout(); return false; }, Duration.ofMillis(300));
        // Passes only once every text is found in the same poll.
        return AppUser.await(() -> Arrays.stream(texts).allMatch(t -> find(root, t) != null), Duration.ofSeconds(10));
    }

    /** The first grid cell of a post in the view's tree. */
    private static View firstCell(View view) {
        if (view instanceof ActivityGridItemLayout) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = firstCell(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first shown text view whose text holds the given text. */
    private static View find(View view, String text) {
        // A view that is not VISIBLE prunes its whole subtree. Ancestors are covered because the
        // walk starts at the root and never descends into a hidden branch.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches on contains, so "No results for" also finds the longer text that holds the
        // query.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
