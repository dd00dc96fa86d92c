/*
 * Drives the profile home screen, EvriVexActivity with its EvriVexLayout, and the screens it
 * opens, against the running ApiServer. Each test signs in, opens a home by profile id through
 * home() or cell(), and acts on views with clicks and scrolls. It then checks either the view
 * state or a count of matching records in the server's Store; those counts prove that requests
 * arrived. Robolectric only records started intents, so each opened screen is built from
 * getNextStartedActivity and checked in turn, and AppUser.await gives each condition up to the
 * stated duration to hold. The static helpers find views by id or by words, measure layout, and
 * sample drawn pixels to compare colours.
 */
package com.kakao.story.ui.evrivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.R;
import com.kakao.story.testing.AppUser;
import com.kakao.story.testing.ServerRunner;
import com.kakao.story.ui.activity.MusicListActivity;
import com.kakao.story.ui.activity.PhotoListActivity;
import com.kakao.story.ui.activity.VideoListActivity;
import com.kakao.story.ui.activity.abuse.AbuseReportTypeActivity;
import com.kakao.story.ui.activity.abuse.HarmfulAbuseReportActivity;
import com.kakao.story.ui.evrivex.channel.ChannelBasicInfoActivity;
import com.kakao.story.ui.evrivex.locationlist.LocationListActivity;
import com.kakao.story.ui.taghome.location.LocationDetailHomeActivity;

import app.highlight.VisitCounterView;
import app.ui.permission.PermissionSpinnerView;
import com.kakao.story.ui.profile.ProfileDetailActivity;
import com.kakao.story.ui.widget.SquaredFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.redirect.RedirectType;
import server.ApiServer;
import server.Store;

/** The relation buttons of another's home: a friend's home offers no follow; the friend button reads the relation and requests, cancels or accepts, the follow button follows, its three buttons' labels each on one line; a home without posts says so below its header; a channel's suggestions stand one under another; its menu blocks and reports; its highlight's music and places cells open their lists, a place's row its home; own home's visit graph labels its days apart; own grid's cells show and open their posts; a friend's post rows open and take likes, which they show; own post rows' menus delete and edit the post, which the rows show; her friend button offers the friend menu; a channel's photo post shows its collage */
@RunWith(ServerRunner.class)
public class ProfileRelationTest {

    /**
     * Opens the home of the given profile id through the activity's launcher intent, runs it
     * through setup(), and returns the layout that getPresenter() gives. It fails the test unless
     * the layout's profile field is filled within five seconds, so callers can read profile-driven
     * views at once.
     */
    private static EvriVexLayout home(int id) throws Exception {
        EvriVexLayout header = Robolectric.buildActivity(EvriVexActivity.class,
                EvriVexActivity.Launcher.intentForProfileId(RuntimeEnvironment.getApplication(), id)).setup().get().getPresenter();
        assertTrue(AppUser.await(() -> header.profile != null, Duration.ofSeconds(5)));
        return header;
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theFriendAndFollowButtonsChangeTheRelationOnTheServer() throws Exception {
        AppUser.signInWithAccount();
        Store store = ApiServer.running().store;

        EvriVexLayout mina = home(2);
        // The condition never holds and the result is ignored, so the call only lets half a second
        // pass while the buttons are laid out.
        AppUser.await(() -> false, Duration.ofMillis(500)); // her home's buttons shown
        // Profile 2 is a friend, so the second action button, the follow, must be hidden while the
        // first reads "Friends".
        assertFalse("a friend's home offers no follow, which would do nothing", mina.actionBtns[1].isShown());
        assertEquals("Friends", ((TextView) mina.actionBtns[0]).getText().toString());
        // unusableControls returns the list of offending controls, so comparing it to an empty
        // list prints them when the check fails.
        assertEquals(List.of(), AppUser.unusableControls(mina.activity.getWindow().getDecorView()));

        // This runs before home(4) so that the home loads with no posts, which the empty-view
        // check below relies on.
        store.removeWhere("activities", a -> "4".equals(Store.str(a, "actor_id"))); // Sora has no posts
        EvriVexLayout sora = home(4);
        // Read without waiting: the visit record from viewer 1 to account 4 has to exist as soon
        // as home() sees the profile.
        assertTrue("opening Sora's home counts as a visit", store.count("visits",
                v -> "4".equals(Store.str(v, "account_id")) && "1".equals(Store.str(v, "visitor_id"))) == 1);
        assertFalse("not friends yet", sora.actionBtns[0].isSelected());
        // The button is not selected yet reads "Accept", because the store holds a pending request
        // from profile 4; the click on the friend button further down accepts it.
        assertEquals("her request offers the accept", "Accept", ((TextView) sora.actionBtns[0]).getText().toString());
        assertTrue("her home offers a follow", sora.actionBtns[1].isShown());
        sora.actionBtns[1].performClick();
        // The follows record from 1 to 4 and the button's new label are awaited together, so a
        // label that changes without a stored follow fails.
        assertTrue("Sora followed", AppUser.await(() -> store.count("follows",
                f -> "1".equals(Store.str(f, "from")) && "4".equals(Store.str(f, "to"))) == 1
                && "Following".contentEquals(((TextView) sora.actionBtns[1]).getText()), Duration.ofSeconds(5)));
        AppUser.await(() -> false, Duration.ofMillis(500)); // laid out anew
        // All three action buttons must draw on one line with no characters cut
        // (getEllipsisCount(0) counts those on the first line). Each must also match the first
        // button's height.
        for (View button : sora.actionBtns) {
            TextView label = (TextView) button;
            assertTrue(label.getText() + " reads on one line, whole", label.isShown() && label.getLineCount() == 1
                    && label.getLayout().getEllipsisCount(0) == 0);
            assertEquals(label.getText() + " as high as the others", sora.actionBtns[0].getHeight(), label.getHeight());
        }
        // Only neighbouring pairs are compared, 0 with 1 and 1 with 2.
        assertTrue("the buttons stand apart", AppUser.apart(sora.actionBtns[0], sora.actionBtns[1])
                && AppUser.apart(sora.actionBtns[1], sora.actionBtns[2]));
        TextView none = sora.activity.findViewById(R.id.empty_view); // her home without posts
        // The empty view must both read and lie apart from the header, so a message hidden under
        // the header fails.
        assertTrue("\"There are no posts.\" reads below the header", AppUser.await(() -> AppUser.reads(none), Duration.ofSeconds(5))
                && AppUser.apart(none, sora.headerView));
        // With the "Accept" label, the same friend button accepts, turning the friendships record
        // from 4 into state "friends".
        sora.actionBtns[0].performClick();
        assertTrue("the request from Sora is accepted", AppUser.await(() -> store.count("friendships",
                f -> "4".equals(Store.str(f, "from")) && "friends".equals(Store.str(f, "state"))) == 1, Duration.ofSeconds(5)));
        assertTrue("the button shows the friendship", AppUser.await(() -> sora.actionBtns[0].isSelected()
                && "Friends".contentEquals(((TextView) sora.actionBtns[0]).getText()), Duration.ofSeconds(5)));

        // The record is removed before home(3) loads, so that home offers "Add friend".
        store.remove("friendships", "3"); // Joon no longer a friend
        TextView joon = (TextView) home(3).actionBtns[0];
        assertEquals("Add friend", joon.getText().toString());
        // The first click sends a request from 1 to 3, after which the label offers the cancel.
        joon.performClick();
        assertTrue("requested, the button offers its cancel", AppUser.await(() -> store.count("friendships", f -> "1".equals(Store.str(f, "from"))
                && "3".equals(Store.str(f, "to"))) == 1 && "Cancel request".contentEquals(joon.getText()), Duration.ofSeconds(5)));
        // The longer "Cancel request" label is checked again for one whole line.
        assertTrue("it reads on one line, whole", AppUser.await(() -> joon.getLineCount() == 1 && joon.getLayout().getEllipsisCount(0) == 0, Duration.ofSeconds(1)));
        // The second click cancels behind an androidx confirming dialog, whose positive button is
        // pressed. Afterwards the record from 1 to 3 must be gone and the label must be back to
        // "Add friend".
        joon.performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("cancelled, the button offers the request again", AppUser.await(() -> store.count("friendships",
                f -> "1".equals(Store.str(f, "from")) && "3".equals(Store.str(f, "to"))) == 0 && "Add friend".contentEquals(joon.getText()), Duration.ofSeconds(5)));

        // deepCopy leaves stored profile 6 untouched while the copy gets its own id and name,
        // which gives home(5) two other channels to suggest.
        JsonObject garden = store.get("profiles", "6").deepCopy(); // a third channel, suggested too
        garden.addProperty("id", "7");
        garden.addProperty("display_name", "Garden Notes");
        store.insert("profiles", garden);
        EvriVexLayout channel = home(5);
        // The second action button follows the channel, after which the follower count in
        // profileFollow must read "1".
        channel.actionBtns[1].performClick();
        assertTrue("followed", AppUser.await(() -> store.count("follows",
                f -> "1".equals(Store.str(f, "from")) && "5".equals(Store.str(f, "to"))) == 1, Duration.ofSeconds(5)));
        assertTrue("the button reads it, the count counts it", AppUser.await(() -> channel.actionBtns[1].isSelected()
                && "Following".contentEquals(((TextView) channel.actionBtns[1]).getText()) && "1".contentEquals(channel.profileFollow.getText()), Duration.ofSeconds(5)));
        // Unlike a person's home, the channel hides the friend button.
        assertFalse("a channel takes no friend request", channel.actionBtns[0].isShown());
        View section = channel.recommendedSection; // the channels like it, under the buttons
        // The section must show its title and the names of both other channels.
        assertTrue("titled, with the other channel's row", AppUser.await(() -> AppUser.shows(section, "Suggested channels") && AppUser.shows(section, "Trail News")
                && AppUser.shows(section, "Garden Notes"), Duration.ofSeconds(5)));
        assertTrue("its close reads", AppUser.shows(channel.btnCloseRecommendedSection, "Close"));
        assertEquals(List.of(), AppUser.unusableControls(section));
        // Each row must span the section's width and start at or below the previous row's bottom.
        // Its picture, name and follow button must stay apart, its name must be readable, and its
        // follow button must end within the row.
        for (int i = 0; i < channel.recommendedUsersContainer.getChildCount(); i++) { // the rows one under another, each whole
            View row = channel.recommendedUsersContainer.getChildAt(i);
            assertTrue("row " + i + " stands under the one before, its picture, name and follow apart and whole", row.getWidth() == section.getWidth()
                    && (i == 0 || row.getTop() >= channel.recommendedUsersContainer.getChildAt(i - 1).getBottom())
                    && AppUser.apart(row.findViewById(R.id.iv_profile), row.findViewById(R.id.tv_name))
                    && AppUser.apart(row.findViewById(R.id.tv_name), row.findViewById(R.id.ib_follow)) && AppUser.reads(row.findViewById(R.id.tv_name))
                    && row.findViewById(R.id.ib_follow).getRight() <= row.getWidth());
        }
        // findViewWithTag compares tags with equals, so the autoboxed Integer 6 finds a row tagged
        // with that Integer and not one tagged with the string "6".
        channel.recommendedUsersContainer.findViewWithTag(6).findViewById(R.id.ib_follow).performClick(); // Trail News's
        assertTrue("the row's channel followed", AppUser.await(() -> store.count("follows",
                f -> "1".equals(Store.str(f, "from")) && "6".equals(Store.str(f, "to"))) == 1, Duration.ofSeconds(5)));
        // The channel's presenter is reached through EvriVexHomePresenter.presenterOf to read the
        // loader that refills the home.
        app.feed.ProfileActivityLoader loader = EvriVexHomePresenter.presenterOf((EvriVexHomePresenter) channel.presenter).profileActivityLoader;
        // The last dialog must have closed and the loader must have left LOADING, both before the
        // section is closed below.
        assertTrue("as a user waits: the follow's waiting dialog gone, the home reloaded", AppUser.await(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                && loader.getState() != app.feed.ProfileActivityList.LoadState.LOADING, Duration.ofSeconds(5)));
        channel.btnCloseRecommendedSection.performClick();
        // The close hides the whole section, not just its rows.
        assertFalse("closed", section.isShown());
        // Clicking the selected follow button again unfollows after an androidx confirmation. The
        // store check counts follows to 5 from any account, so none may remain.
        channel.actionBtns[1].performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("unfollowed, and the count drops", AppUser.await(() -> store.count("follows", f -> "5".equals(Store.str(f, "to"))) == 0
                && "Follow".contentEquals(((TextView) channel.actionBtns[1]).getText()) && "0".contentEquals(channel.profileFollow.getText()), Duration.ofSeconds(5)));
    }

    /** Mina's home: the bar reads her name, the header draws her picture, a tap on it opens it in the viewer; Joon's profile GIF plays in the picture's round, not over its corners. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aHomesBarReadsItsNameAndItsHeaderDrawsThePictureRound() throws Exception {
        AppUser.signInWithAccount();
        EvriVexLayout mina = home(2);
        assertEquals("Mina Park", AppUser.barTitle(mina.activity));
        // The centre pixel must differ from both the placeholder colour and white; it is read
        // twice on each try.
        assertTrue("her picture, not the grey placeholder", AppUser.await(() -> drawnOnPicture(mina, 0.5f) != 0xFFE5E5E5
                && drawnOnPicture(mina, 0.5f) != Color.WHITE, Duration.ofSeconds(5)));
        // A tap on her round picture opens it in the picture viewer, which draws it.
        int hers = drawnOnPicture(mina, 0.5f);
        com.kakao.story.ui.activity.main.FeedListTest.tap(mina.activity, mina.profileImageCircle);
        Activity viewer = Robolectric.buildActivity(com.kakao.story.ui.activity.article.ImageViewerActivity.class,
                shadowOf(mina.activity).getNextStartedActivity()).setup().get();
        // The viewer's image must draw that very same centre colour, so a different image or a
        // placeholder fails.
        assertTrue("her picture in the viewer", AppUser.await(() -> drawnOn(viewer.findViewById(R.id.iv_image), 0.5f) == hers, Duration.ofSeconds(5)));
        Store store = ApiServer.running().store;
        // The decoded bytes are stored as a GIF file on the test server. The returned name,
        // prefixed with "files/", is the path that the profile fields take.
        String gif = "files/" + store.putFile(android.util.Base64.decode("R0lGODlhBAAEAIEAAP8AAAD/AAAA/wAAACH5BAAyAAAALAAAAAAEAAQAAAINBEEQBEEQBEEQBEEQBQAh+QQAMgAAACwAAAAABAAEAAACDQzDMAzDMAzDMAzDMAUAIfkEADIAAAAsAAAAAAQABAAAAg0URVEURVEURVEURVEFADs=",
                android.util.Base64.DEFAULT), "image/gif", "gif"); // red, green and blue frames
        // Both picture video fields of profile 3 point at the stored GIF before home(3) loads that
        // profile.
        store.get("profiles", "3").addProperty("profile_video_url_square", gif);
        store.get("profiles", "3").addProperty("profile_video_url_square_small", gif);
        EvriVexLayout joon = home(3);
        // Any of the three colours counts, since the frame shown depends on when the pixel is
        // read.
        assertTrue("the GIF plays", AppUser.await(() -> List.of(Color.RED, Color.GREEN, Color.BLUE).contains(drawnOnPicture(joon, 0.5f)), Duration.ofSeconds(5)));
        // At 5% of width and height from the top-left, the point lies about 0.64 of the width from
        // the centre (√2 × 0.45). That is outside a circle of radius 0.5 filling the view, so only
        // the white around the round may show there.
        assertEquals("not over the round's corner", Color.WHITE, drawnOnPicture(joon, 0.05f));
    }

    /** The colour the window draws on the header's picture, at this fraction of its width and height. */
    private static int drawnOnPicture(EvriVexLayout home, float at) {
        return drawnOn(home.profileImageCircle, at); // the header's picture
    }

    /** The colour the window draws on the view, at this fraction of its width and height. */
    public static int drawnOn(View view, float at) {
        // Draws the whole root view into a bitmap of the window's size, so the colour includes
        // anything drawn over the view. It then reads one pixel at the view's window position plus
        // the given fraction of its size. For a view at (100, 200) sized 80 × 80 with 0.5, the
        // pixel read is (140, 240). The fraction must keep the point inside the window, or
        // getPixel throws.
        View window = view.getRootView();
        Bitmap drawn = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(drawn));
        int[] where = new int[2];
        view.getLocationInWindow(where);
        return drawn.getPixel(where[0] + (int) (view.getWidth() * at), where[1] + (int) (view.getHeight() * at));
    }

    @Test
    public void aChannelsInfoTabListsItsRowsTitleOverValue() throws Exception {
        AppUser.signInWithAccount();
        EvriVexLayout channel = home(5);
        // Clicking a channel's info tab starts a separate ChannelBasicInfoActivity, which is built
        // here from the recorded intent.
        channel.tabBtns[EvriVexLayout.Tab.TAB_INFO.ordinal()].performClick();
        Activity info = Robolectric.buildActivity(ChannelBasicInfoActivity.class, shadowOf(channel.activity).getNextStartedActivity()).setup().get();
        // Runs the main looper's queued work so that the info rows are bound before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The row is the parent of its value view and holds both the title and the value.
        View row = (View) info.findViewById(R.id.tv_desc).getParent();
        assertTrue(AppUser.shows(row, "Daily Recipes"));
        assertTrue("the row's title stands over its value", AppUser.apart(row.findViewById(R.id.tv_title), row.findViewById(R.id.tv_desc)));
        assertEquals(List.of(), AppUser.unusableControls(info.getWindow().getDecorView()));
    }

    @Test
    public void theMenuOfAnothersHomeBlocksAndReports() throws Exception {
        AppUser.signInWithAccount();
        Store store = ApiServer.running().store;
        EvriVexActivity activity = Robolectric.buildActivity(EvriVexActivity.class,
                EvriVexActivity.Launcher.intentForProfileId(RuntimeEnvironment.getApplication(), 4)).setup().get();
        assertTrue(AppUser.await(() -> activity.getPresenter().profile != null, Duration.ofSeconds(5)));
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // The block item must be visible on a home that is not yet blocked.
        assertTrue(menu.findItem(R.id.block_user).isVisible());
        // clickMenuItem hands the item to the activity's menu handling as a tap would.
        shadowOf(activity).clickMenuItem(R.id.block_user);
        assertTrue("blocked", AppUser.await(() -> store.count("blocks",
                b -> "1".equals(Store.str(b, "from")) && "4".equals(Store.str(b, "to"))) == 1, Duration.ofSeconds(5)));
        // The same menu object is read again, and it must switch to offering unblock once the
        // block is stored.
        assertTrue("the menu offers the unblock", AppUser.await(() -> menu.findItem(R.id.unblock_user).isVisible(), Duration.ofSeconds(5)));
        // Back on her home later: the unblock, after which the menu offers the block again.
        EvriVexActivity again = Robolectric.buildActivity(EvriVexActivity.class,
                EvriVexActivity.Launcher.intentForProfileId(RuntimeEnvironment.getApplication(), 4)).setup().get();
        // A second activity for the same profile reads the blocked state from the server and must
        // start with the unblock item.
        assertTrue(AppUser.await(() -> again.getPresenter().profile != null, Duration.ofSeconds(5)));
        Menu againMenu = ((Toolbar) again.findViewById(R.id.toolbar)).getMenu();
        assertTrue(againMenu.findItem(R.id.unblock_user).isVisible());
        shadowOf(again).clickMenuItem(R.id.unblock_user);
        assertTrue("unblocked", AppUser.await(() -> store.count("blocks",
                b -> "1".equals(Store.str(b, "from")) && "4".equals(Store.str(b, "to"))) == 0, Duration.ofSeconds(5)));
        // After unblocking, both items flip back: block is shown and unblock is hidden.
        assertTrue("the menu offers the block again", AppUser.await(() -> againMenu.findItem(R.id.block_user).isVisible()
                && !againMenu.findItem(R.id.unblock_user).isVisible(), Duration.ofSeconds(5)));

        // The report goes through the first activity's menu.
        shadowOf(activity).clickMenuItem(R.id.report_abuse);
        Activity type = Robolectric.buildActivity(AbuseReportTypeActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The report type screen's toolbar title must read "Report".
        assertEquals("titled by the menu item", "Report", String.valueOf(AppUser.find(type.getWindow().getDecorView(), Toolbar.class).getTitle()));
        // The first type row leads to the harmful content report screen.
        type.findViewById(R.id.rl_abuse_type1).performClick();
        Activity harmful = Robolectric.buildActivity(HarmfulAbuseReportActivity.class, shadowOf(type).getNextStartedActivity()).setup().get();
        // Sending from the toolbar must store an abuse report of type "P" that names profile 4.
        shadowOf(harmful).clickMenuItem(R.id.action_send);
        assertTrue("the profile is reported", AppUser.await(() -> store.count("abuse_reports",
                r -> "P".equals(Store.str(r, "type")) && "4".equals(Store.str(r, "abuser_profile_id"))) == 1, Duration.ofSeconds(5)));
    }

    /** Another's home shows each control it binds; her follower count opens nothing; its tabs switch the page and its action button opens the profile's detail, whose controls show too; her grid tab shows her post. */
    @Test
    public void anothersHomeShowsItsControlsAndItsActionButtonOpensTheProfile() throws Exception {
        AppUser.signInWithAccount();
        // A friendship between 4 and 2, together with the tester's friendship with profile 2 that
        // the first test shows, gives a mutual count of one.
        ApiServer.running().store.insert("friendships", JsonParser.parseString("{\"from\": \"4\", \"to\": \"2\", \"state\": \"friends\"}").getAsJsonObject()); // she and the tester share Mina
        EvriVexActivity activity = Robolectric.buildActivity(EvriVexActivity.class,
                EvriVexActivity.Launcher.intentForProfileId(RuntimeEnvironment.getApplication(), 4)).setup().get();
        EvriVexLayout sora = activity.getPresenter();
        assertTrue(AppUser.await(() -> sora.profile != null, Duration.ofSeconds(5)));
        AppUser.await(() -> false, Duration.ofMillis(500));
        assertEquals(List.of(), AppUser.unusableControls(activity.getWindow().getDecorView()));
        assertTrue("the friend they share", AppUser.shows(activity.findViewById(R.id.tv_profile_mutual_friends_info), "1 mutual friend"));
        activity.findViewById(R.id.tv_profile_follow).performClick();
        // Tapping the follower count on another's home must start no activity;
        // getNextStartedActivity returns null when nothing was recorded.
        assertNull("her follower count opens none of one's own screens", shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle(); // the tap's debounce is lifted

        activity.findViewById(R.id.ib_tab_info).performClick();
        // The tab button's selected state marks the page that is shown; a method reference serves
        // as the condition.
        assertTrue("the info tab is the selected page", AppUser.await(activity.findViewById(R.id.ib_tab_info)::isSelected, Duration.ofSeconds(5)));
        AppUser.await(() -> false, Duration.ofMillis(500));
        // The action button is pressed after the info tab shows, and it must start
        // ProfileDetailActivity.
        activity.findViewById(R.id.b_action).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileDetailActivity.class.getName(), started.getComponent().getClassName());
        ProfileDetailActivity detail = Robolectric.buildActivity(ProfileDetailActivity.class, started).setup().get();
        // A fixed one-second wait comes first. Then up to ten more seconds pass for every control
        // to become usable, before the final check reports any that are still unusable.
        AppUser.await(() -> false, Duration.ofSeconds(1));
        AppUser.await(() -> AppUser.unusableControls(detail.getWindow().getDecorView()).isEmpty(), Duration.ofSeconds(10)); // on a loaded machine
        assertEquals(List.of(), AppUser.unusableControls(detail.getWindow().getDecorView()));
        herPictureOpensInTheViewer(detail);
        // The grid tab's cells are SquaredFrameLayouts, and each try scrolls half a screen until
        // one appears.
        sora.tabBtns[EvriVexLayout.Tab.TAB_GRID.ordinal()].performClick();
        assertTrue("the grid tab shows her post", AppUser.await(() -> {
            sora.recyclerView.scrollBy(0, sora.recyclerView.getHeight() / 2); // the user scrolls down to the grid
            return AppUser.find(sora.recyclerView, SquaredFrameLayout.class) != null;
        }, Duration.ofSeconds(5)));
        AppUser.await(() -> false, Duration.ofSeconds(1)); // the next page it asked for, scrolled to the end, comes
    }

    /** Own grid tab: each cell draws its post under no check box (a text post's words, a photo post's picture); a tap on a cell opens the post. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theGridsCellsShowTheirPostsAndATapOpensOne() throws Exception {
        AppUser.signInWithAccount();
        EvriVexLayout own = home(1);
        own.tabBtns[EvriVexLayout.Tab.TAB_GRID.ordinal()].performClick();
        // The list is filled afresh on every try, so cells from earlier scroll positions do not
        // add up toward the three required.
        List<View> cells = new ArrayList<>();
        assertTrue("the grid shows the three posts", AppUser.await(() -> {
            own.recyclerView.scrollBy(0, own.recyclerView.getHeight() / 2); // the user scrolls down to the grid
            cells.clear();
            cellsUnder(own.recyclerView, cells);
            return cells.size() >= 3;
        }, Duration.ofSeconds(5)));
        assertEquals(List.of(), AppUser.unusableControls(own.recyclerView));
        for (View cell : cells) {
            // No cell may show a selection check box; each cell is expected to contain cb_check.
            assertFalse("no check box", cell.findViewById(R.id.cb_check).isShown());
            View words = cell.findViewById(R.id.tv_text);
            // The cell counts as a text post when its tv_text view is shown and as a photo post
            // otherwise, which picks both the message and the check.
            assertTrue(words.isShown() ? "the words are drawn" : "the photo is drawn", AppUser.await(() -> { // as the screen's frames draw it
                // The parent draws into a bitmap only the cell's size, so the pixels read match
                // the cell's own only where the cell sits at its parent's top-left.
                Bitmap drawn = Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), Bitmap.Config.ARGB_8888);
                ((View) cell.getParent()).draw(new Canvas(drawn)); // the cell as its row draws it, the row's foreground over it
                int middle = drawn.getPixel(cell.getWidth() / 2, cell.getHeight() / 2);
                if (!words.isShown()) {
                    // A photo cell's centre must be fully opaque and neither white nor the other
                    // listed colour.
                    return middle != Color.WHITE && middle != 0xFFCCCCCC && Color.alpha(middle) == 255;
                }
                // A text cell is sampled along a line at half its words view's height; more than
                // one distinct colour means glyphs were drawn over the background.
                java.util.Set<Integer> colours = new java.util.HashSet<>();
                for (int x = 0; x < words.getWidth(); x++) {
                    colours.add(drawn.getPixel(x, words.getHeight() / 2));
                }
                return colours.size() > 1;
            }, Duration.ofSeconds(3)));
        }
        // The first cell found must open ArticleDetailActivity.
        cells.get(0).performClick();
        Intent opened = shadowOf(own.activity).getNextStartedActivity();
        assertNotNull("the tap opens the post", opened);
        assertEquals(com.kakao.story.ui.article_detail.ArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
    }

    /**
     * Walks the tree depth-first and collects every shown SquaredFrameLayout in child order. It
     * also descends into matched cells, so nested ones would be collected too.
     */
    private static void cellsUnder(View view, List<View> found) {
        if (view instanceof SquaredFrameLayout && view.isShown()) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            cellsUnder(((ViewGroup) view).getChildAt(i), found);
        }
    }

    /** A tap on her picture opens it in the viewer, where it fills the screen. */
    private static void herPictureOpensInTheViewer(ProfileDetailActivity detail) {
        // adapter.profileImageView is the picture the detail screen binds, and its click starts
        // ImageViewerActivity.
        detail.adapter.profileImageView.performClick();
        Activity viewer = Robolectric.buildActivity(com.kakao.story.ui.activity.article.ImageViewerActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), AppUser.unusableControls(viewer.getWindow().getDecorView()));
        View picture = viewer.findViewById(R.id.iv_image);
        // Equal heights for the picture and its parent show that the image view fills its
        // container rather than keeping a fixed size.
        assertEquals("the picture fills the screen", ((View) picture.getParent()).getHeight(), picture.getHeight());
    }

    /** Joon's two music posts, newest first, from the music cell of his highlight; a home with no music shows the list's empty state; one's places cell opens the places list. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h800dp")
    public void theHighlightsMusicAndPlacesCellsOpenTheirLists() throws Exception {
        AppUser.signInWithAccount();
        // A deep copy of the music object of activity 3_9 is given a new title, so the seeded post
        // keeps its own.
        JsonObject music = ApiServer.running().store.get("activities", "3_9").getAsJsonObject("object").deepCopy();
        music.addProperty("title", "Low Tide");
        // Adds a second post by profile 3 that carries this music object, making two music posts
        // whose titles the list must show.
        AppUser.post("3_20", "3", "Later that day", "text", "2026-11-28T10:00:00Z").add("object", music);
        EvriVexActivity home = Robolectric.buildActivity(EvriVexActivity.class,
                EvriVexActivity.Launcher.intentForProfileId(RuntimeEnvironment.getApplication(), 3)).setup().get();
        // cell() opens the highlight tab and finds the cell labelled "Music".
        cell(home, "Music").performClick();
        MusicListActivity list = Robolectric.buildActivity(MusicListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("titled as its cell", "Music", AppUser.barTitle(list));
        View content = list.findViewById(android.R.id.content);
        assertTrue("both songs are listed", AppUser.await(() -> AppUser.shows(content, "Low Tide") && AppUser.shows(content, "Blue Tide"), Duration.ofSeconds(5)));
        assertMusicRowsShowTheirParts(content);

        // The tester's own music list, built directly from the activity's intent factory for
        // profile 1.
        MusicListActivity mine = Robolectric.buildActivity(MusicListActivity.class,
                MusicListActivity.Companion.getIntent(RuntimeEnvironment.getApplication(), 1, null)).setup().get();
        assertTrue("no music: the empty state", AppUser.await(() -> AppUser.shows(mine.findViewById(android.R.id.content),
                mine.getString(R.string.message_media_collection_empty_music)), Duration.ofSeconds(5)));

        // Tester's home: the places cell counts the one post with a place and opens the places list.
        EvriVexActivity own = Robolectric.buildActivity(EvriVexActivity.class,
                EvriVexActivity.Launcher.intentForProfileId(RuntimeEnvironment.getApplication(), 1)).setup().get();
        // The places cell's count must read 1, for the single post by profile 1 that has a place.
        View places = cell(own, "Places");
        assertTrue("1".contentEquals(((TextView) places.findViewById(R.id.tv_count)).getText()));
        places.performClick();
        LocationListActivity placed = Robolectric.buildActivity(LocationListActivity.class, shadowOf(own).getNextStartedActivity()).setup().get();
        placed.orderTypeSpinner.getView().performClick(); // the order's drop-down: newest first (nearest needs a location)
        // The drop-down opens as a popup window whose content is the list of orders.
        ListView orders = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The enum's ordinal is used as both the list position and the item id, which relies on
        // the drop-down listing the orders in declaration order.
        int latest = PermissionSpinnerView.LocationOrder.LATEST.ordinal();
        orders.performItemClick(orders.getChildAt(latest), latest, latest);
        assertTrue("the place is listed", AppUser.await(() -> AppUser.shows(placed.findViewById(android.R.id.content), "Sand Beach"), Duration.ofSeconds(5)));
        // The place list is checked first and then the other media lists; each helper builds its
        // screens from the intents recorded by the activities passed in.
        thePlaceRowOpensThePlaceHomeWithItsMap(placed);
        theHomesVideosAndPhotosOpenFromTheirCells(home, own);
    }

    /** The post's place row, under it, opens the place's home, whose map card shows the place's position and its map button, and whose recent posts show the post's picture. */
    private static void thePlaceRowOpensThePlaceHomeWithItsMap(LocationListActivity placed) throws Exception {
        View list = placed.findViewById(android.R.id.content);
        assertEquals(List.of(), AppUser.unusableControls(list));
        // The location line under the post starts LocationDetailHomeActivity.
        list.findViewById(R.id.ll_bottom_info_location).performClick();
        Activity place = Robolectric.buildActivity(LocationDetailHomeActivity.class, shadowOf(placed).getNextStartedActivity()).setup().get();
        // The map button existing is taken to mean the map card has been bound.
        assertTrue("the map card shows", AppUser.await(() -> place.findViewById(R.id.iv_go_map) != null, Duration.ofSeconds(5)));
        assertEquals(List.of(), AppUser.unusableControls(place.getWindow().getDecorView()));
        // ShadowWebView records the last loadData call, and the map's page must contain the
        // place's coordinates as text.
        ShadowWebView.LoadData map = shadowOf((WebView) place.findViewById(R.id.webview)).getLastLoadData();
        assertTrue("the map's page marks the place", map != null && map.data.contains("35.1587, 129.1635"));
        // The recent posts cell must show a laid-out thumbnail that has a drawable.
        assertTrue("its recent photo post's cell shows the picture", AppUser.await(() -> {
            ImageView picture = place.findViewById(R.id.iv_thumbnail);
            return picture != null && picture.isShown() && picture.getWidth() > 0 && picture.getDrawable() != null;
        }, Duration.ofSeconds(5)));
    }

    /** A music row: the play button on the cover, the title over the artist, each control with a size and an image. */
    private static void assertMusicRowsShowTheirParts(View content) {
        // Idles the main looper first so the rows are bound before their controls are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), AppUser.unusableControls(content));
        TextView artist = content.findViewById(R.id.tv_music_artist);
        // The seeded song's artist must read as given and stand apart from the title.
        assertEquals("The Harbour", artist.getText().toString());
        assertTrue(AppUser.apart(content.findViewById(R.id.tv_music_title), artist));
    }

    /** Joon's videos and Tester's photos, opened by their homes' cells: each shows its items and controls, and a tap opens one. */
    private static void theHomesVideosAndPhotosOpenFromTheirCells(EvriVexActivity home, EvriVexActivity own) throws Exception {
        // The first activity passed is profile 3's home and the second is the tester's; each
        // started intent is read from the home that started it.
        cell(home, "Videos").performClick();
        Activity videos = Robolectric.buildActivity(VideoListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("titled as its cell", "Videos", AppUser.barTitle(videos));
        View videoList = videos.findViewById(android.R.id.content);
        assertTrue("the clip is listed", AppUser.await(() -> AppUser.shows(videoList, "A clip from the harbour"), Duration.ofSeconds(5)));
        // This wait for no unusable controls gives the thumbnail up to five seconds to arrive
        // before the strict check.
        AppUser.await(() -> AppUser.unusableControls(videoList).isEmpty(), Duration.ofSeconds(5)); // its thumbnail loads
        assertEquals(List.of(), AppUser.unusableControls(videoList));

        cell(own, "Photos").performClick();
        Activity photos = Robolectric.buildActivity(PhotoListActivity.class, shadowOf(own).getNextStartedActivity()).setup().get();
        assertEquals("titled as its cell", "Photos", AppUser.barTitle(photos));
        ViewGroup grid = photos.findViewById(R.id.lv_list);
        // Two photo cells must exist, the second shown and the first with a drawable, before the
        // layout is checked.
        assertTrue("both photos are shown", AppUser.await(() -> grid.getChildCount() == 2 && grid.getChildAt(1).isShown()
                && ((ImageView) grid.getChildAt(0).findViewById(R.id.img_photo)).getDrawable() != null, Duration.ofSeconds(5)));
        assertEquals(List.of(), AppUser.unusableControls(photos.findViewById(android.R.id.content)));
        // The two photo cells must not overlap.
        assertTrue(AppUser.apart(grid.getChildAt(0), grid.getChildAt(1)));
        grid.getChildAt(0).performClick();
        assertNotNull("the photo opens", shadowOf(photos).getNextStartedActivity());
    }

    /**
     * Resolves a view link through RedirectType.findIntent, loads the target class named in the
     * resulting intent, and builds that activity with it. asSubclass throws ClassCastException if
     * the class is not an Activity.
     */
    private static Activity openLink(String link) throws Exception {
        Intent intent = RedirectType.findIntent(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_VIEW, Uri.parse(link)), false);
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Joon's videos and Tester's photos, each screen drawn once as it shows: the clip's thumbnail and both photo cells show their
     *  image; the clip's play button, confirmed for mobile data, opens the player on the clip, which plays (a tap shows its pause button). */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theHomesVideoAndPhotoListsShowTheirImagesAndTheClipPlaysFromItsTile() throws Exception {
        AppUser.signInWithAccount();
        // Opens profile 3's video list the way an outside link would.
        Activity videos = openLink("kakaostory://profiles/3/video");
        ImageView thumbnail = videos.findViewById(R.id.iv_video_thumbnail);
        // The thumbnail must have a drawable, and then one more second passes before the drawn
        // screen is compared.
        assertTrue(AppUser.await(() -> thumbnail.getDrawable() != null, Duration.ofSeconds(5)));
        AppUser.await(() -> false, Duration.ofSeconds(1));
        assertTrue("the clip's thumbnail shows its image", drawsItsImage(thumbnail));
        // On play, the screen asks whether to use mobile data, and the androidx dialog's positive
        // button confirms.
        videos.findViewById(R.id.iv_play_btn).performClick();
        assertTrue("asked to play on mobile data", AppUser.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog()
                instanceof androidx.appcompat.app.AlertDialog, Duration.ofSeconds(3)));
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // A one-element array lets the lambda store the intent, since lambdas can only capture
        // effectively final locals. getNextStartedActivity removes each intent it returns, so
        // intents for other screens are passed over while waiting.
        Intent[] player = new Intent[1];
        assertTrue("the player opens", AppUser.await(() -> (player[0] = shadowOf(videos).getNextStartedActivity()) != null
                && player[0].getComponent().getClassName().equals(com.kakao.story.ui.videofullview.VideoFullViewActivity.class.getName()), Duration.ofSeconds(3)));
        // The run's media player is told of the clip at its address, a minute long (opening the screen runs the run's clock on a few seconds).
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(
                ApiServer.running().baseUrl() + "files/seed-1.png"), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60_000, 0));
        // The screen is built only after the media info is registered, so the shadow player knows
        // the clip is 60,000 ms long with no preparation delay when the screen sets its source.
        com.kakao.story.ui.videofullview.VideoFullViewActivity full = Robolectric.buildActivity(
                com.kakao.story.ui.videofullview.VideoFullViewActivity.class, player[0]).setup().get();
        // The current page must hold the media keyed "clip-1".
        assertEquals("it holds the clip", "clip-1", full.presenter.getCurrentPage().media.getKey());
        app.feed.ui.VideoFullView clip = full.presenter.getCurrentPage();
        // The position is read once before waiting, and the player must both report playing and
        // move past it.
        int at = clip.player.getCurrentPosition();
        assertTrue("the clip plays on", AppUser.await(() -> clip.player.isPlaying() && clip.player.getCurrentPosition() > at, Duration.ofSeconds(3)));
        // A synthetic tap, down and then up 50 ms later, at pixel (360, 640). At xhdpi the 360 ×
        // 640 dp screen is 720 × 1280 px, so this is its centre.
        long now = android.os.SystemClock.uptimeMillis();
        View screen = full.getWindow().getDecorView();
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 360, 640, 0));
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 360, 640, 0));
        // The tap must show the pause button and hide the play button.
        assertTrue("a tap shows its pause button", AppUser.await(() -> clip.getBinding().pauseButton.isShown()
                && !clip.getBinding().playButton.isShown(), Duration.ofSeconds(2)));

        // The tester's photo list is opened by link, and both cells need a drawable before their
        // drawing is compared.
        Activity photos = openLink("kakaostory://profiles/1/photos");
        ViewGroup grid = photos.findViewById(R.id.lv_list);
        assertTrue(AppUser.await(() -> grid.getChildCount() == 2
                && ((ImageView) grid.getChildAt(1).findViewById(R.id.img_photo)).getDrawable() != null, Duration.ofSeconds(5)));
        AppUser.await(() -> false, Duration.ofSeconds(1));
        // Every cell's drawn image must match the mean colour of its drawable.
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertTrue("photo cell " + i + " shows its image", drawsItsImage(grid.getChildAt(i).findViewById(R.id.img_photo)));
        }
    }

    /** Whether the window, drawn once as the screen shows it, shows the view's image where the view is (their mean colours alike). */
    private static boolean drawsItsImage(ImageView view) {
        // Draws the window once and compares the mean colour of the view's area on screen with the
        // mean colour of the bitmap the view holds.
        View window = view.getRootView();
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new android.graphics.Canvas(screen));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        android.graphics.drawable.Drawable image = view.getDrawable();
        // For a LayerDrawable, such as one in the middle of a cross-fade, the last layer is the
        // target image.
        if (image instanceof android.graphics.drawable.LayerDrawable) { // the image as it ends a cross-fade
            image = ((android.graphics.drawable.LayerDrawable) image).getDrawable(((android.graphics.drawable.LayerDrawable) image).getNumberOfLayers() - 1);
        }
        // The crop is clipped at the screen's right and bottom edges: a view at x 600 that is 200
        // wide on a 720-wide screen is cropped to 120.
        int[] shown = mean(Bitmap.createBitmap(screen, at[0], at[1], Math.min(view.getWidth(), screen.getWidth() - at[0]),
                Math.min(view.getHeight(), screen.getHeight() - at[1])));
        // The image must be a BitmapDrawable at this point, or the cast throws.
        int[] wanted = mean(((BitmapDrawable) image).getBitmap());
        // The summed channel differences must be under 48. For example, means (120, 80, 40)
        // against (100, 90, 50) differ by 20 + 10 + 10 = 40 and pass.
        return Math.abs(shown[0] - wanted[0]) + Math.abs(shown[1] - wanted[1]) + Math.abs(shown[2] - wanted[2]) < 48;
    }

    private static int[] mean(Bitmap picture) {
        // The sums are kept as longs and divided by the pixel count with integer division, so each
        // mean is rounded down.
        long[] sum = new long[3];
        for (int y = 0; y < picture.getHeight(); y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                int pixel = picture.getPixel(x, y);
                sum[0] += Color.red(pixel);
                sum[1] += Color.green(pixel);
                sum[2] += Color.blue(pixel);
            }
        }
        int n = picture.getWidth() * picture.getHeight();
        return new int[] {(int) (sum[0] / n), (int) (sum[1] / n), (int) (sum[2] / n)};
    }

    /** Own home's visit graph: under each of the last seven days' points its day as "MM.dd", each label drawn apart from the next. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h800dp-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theVisitGraphLabelsItsDaysApart() throws Exception {
        AppUser.signInWithAccount();
        EvriVexLayout own = home(1);
        own.tabBtns[EvriVexLayout.Tab.TAB_DISCOVERY.ordinal()].performClick();
        // The first RecyclerView under the window is the discovery tab's list.
        RecyclerView list = AppUser.find(own.activity.getWindow().getDecorView(), RecyclerView.class);
        ImageView[] graph = new ImageView[1];
        // Scrolls half a screen at a time until the graph view is attached and shown.
        assertTrue("the graph shows", AppUser.await(() -> {
            graph[0] = list.findViewById(R.id.iv_graph);
            if (graph[0] == null || !graph[0].isShown()) {
                list.scrollBy(0, list.getHeight() / 2); // the user scrolls down to it
            }
            return graph[0] != null && graph[0].isShown();
        }, Duration.ofSeconds(10)));
        List<String> days = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        // The expected labels are the last seven days in UTC, oldest first and formatted "MM.dd",
        // ending with the current day.
        for (int back = 6; back >= 0; back--) {
            days.add(LocalDate.now(ZoneOffset.UTC).minusDays(back).format(DateTimeFormatter.ofPattern("MM.dd")));
        }
        // Collects the titles of every visit counter row among the adapter's highlight items in
        // their order, so both the days and their order are compared.
        for (Object row : ((ProfileHomeAdapter) list.getAdapter()).getHighlightItems()) {
            if (row instanceof VisitCounterView.VisitCounterSource) {
                ((VisitCounterView.VisitCounterSource) row).items.forEach(day -> labels.add(((VisitCounterView.VisitCounterSource.Item) day).title));
            }
        }
        assertEquals(days, labels);
        // The line of labels at the graph's foot, as drawn: seven runs of ink, more than a letter's gap apart.
        Bitmap drawn = ((BitmapDrawable) graph[0].getDrawable()).getBitmap();
        // density converts dp to pixels. At xhdpi it is 2, so the strip below is 32 px high and a
        // gap must exceed 8 px.
        float dp = own.activity.getResources().getDisplayMetrics().density;
        int runs = 0;
        // Scans each pixel column of the bitmap's bottom 16 dp; a column has ink if any pixel
        // there is not fully transparent. blank counts the empty columns since the last ink and
        // starts at the width, so the first ink column always opens a run. A run is counted only
        // when ink follows more than 4 dp of blank, so the letters of one label, which sit closer
        // together, make a single run.
        for (int x = 0, blank = drawn.getWidth(); x < drawn.getWidth(); x++) {
            boolean ink = false;
            for (int y = drawn.getHeight() - (int) (16 * dp); y < drawn.getHeight(); y++) {
                ink |= Color.alpha(drawn.getPixel(x, y)) > 0;
            }
            runs += ink && blank > 4 * dp ? 1 : 0;
            blank = ink ? 0 : blank + 1;
        }
        // Seven separated runs mean seven labels that do not touch each other.
        assertEquals(days.size(), runs);
    }

    /** Own home scrolled until its name reaches the bar: the bar's title is drawn apart from the name or on the bar's painted background; the header's controls show. */
    @Test
    public void ownHomesBarIsPaintedWhenTheNameScrollsUnderItsTitle() throws Exception {
        AppUser.signInWithAccount();
        // Adds thirty text posts, with ids 1_10 to 1_39.
        for (int i = 10; i < 40; i++) { // a grid long enough to scroll its header away
            AppUser.post("1_" + i, "1", "Note " + i, "text", Store.now());
        }
        EvriVexLayout own = home(1);
        AppUser.await(() -> false, Duration.ofMillis(500));
        // Records whether the Top button showed before any scroll; the check below requires it to
        // be false.
        boolean topAtRest = own.writeButton.isShown();
        assertEquals(List.of(), AppUser.unusableControls(own.headerView));
        Toolbar bar = own.activity.findViewById(R.id.toolbar);
        TextView title = AppUser.find(bar, TextView.class);
        int[] name = new int[2];
        int[] label = new int[2];
        // Screen positions of the name and the bar's title. Scrolling by their vertical difference
        // brings the name to the title's line, for example 440 px for a name at 500 and a title at
        // 60.
        own.profileName.getLocationOnScreen(name);
        title.getLocationOnScreen(label);
        own.recyclerView.scrollBy(0, name[1] - label[1]); // the user scrolls the name up to the bar
        // && binds tighter than ||, so either the name and title are apart or the bar has a
        // background at full alpha 255.
        assertTrue(AppUser.apart(own.profileName, title) || bar.getBackground() != null && bar.getBackground().getAlpha() == 255);
        own.tabBtns[EvriVexLayout.Tab.TAB_GRID.ordinal()].performClick();
        // writeButton serves as the Top button here; each try scrolls a third of the list and then
        // checks that it reads "Top".
        assertTrue("the Top button: none at rest, shown with its word once the grid is scrolled down", !topAtRest && AppUser.await(() -> {
            own.recyclerView.scrollBy(0, own.recyclerView.getHeight() / 3);
            return AppUser.shows(own.writeButton, "Top");
        }, Duration.ofSeconds(5)));
    }

    /** Tester's home: each highlight title with its "Settings" link ("My friends", "Today") shows them side by side, not over each other. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // words drawn at their real width
    public void theOwnHighlightTitlesStandApartFromTheirSettingsLinks() throws Exception {
        AppUser.signInWithAccount();
        EvriVexLayout own = home(1);
        own.tabBtns[EvriVexLayout.Tab.TAB_DISCOVERY.ordinal()].performClick();
        RecyclerView list = AppUser.find(own.activity.getWindow().getDecorView(), RecyclerView.class);
        // A sorted set, so titles seen at several scroll positions count once and the failure
        // message lists them in a fixed order. A title that overlaps its link is stored with "
        // over Settings" appended.
        java.util.Set<String> titles = new java.util.TreeSet<>();
        // Scrolls half a screen per try until more than one title is seen and the list cannot
        // scroll further down. The result of this wait is not asserted; the final check below is.
        AppUser.await(() -> { // the user scrolls down the home to its end
            for (View setting : settingLinks(list, new java.util.ArrayList<>())) {
                // The title is the tv_title view found under the link's parent.
                TextView title = ((View) setting.getParent()).findViewById(R.id.tv_title);
                titles.add(title.getText() + (AppUser.apart(title, setting) ? "" : " over Settings"));
            }
            list.scrollBy(0, list.getHeight() / 2);
            return titles.size() > 1 && !list.canScrollVertically(1);
        }, Duration.ofSeconds(10));
        // Both titles must be present, and none may carry the overlap mark.
        assertTrue(titles.toString(), titles.containsAll(List.of("My friends", "Today")) && titles.stream().noneMatch(t -> t.endsWith(" over Settings")));
    }

    /**
     * Collects, depth-first, every shown view whose id is tv_setting; the list passed in is filled
     * and then returned.
     */
    private static List<View> settingLinks(View view, List<View> found) {
        if (view.getId() == R.id.tv_setting && view.isShown()) {
            found.add(view);
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            settingLinks(((android.view.ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    /** Own home's header: the friend and follower counts stand apart, each after its word; the follower count is a finger wide and opens one's followers. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void ownHomesCountsStandApartAndTheFollowerCountOpensTheFriends() throws Exception {
        AppUser.signInWithAccount();
        EvriVexLayout own = home(1);
        AppUser.await(() -> false, Duration.ofMillis(500));
        assertEquals(List.of(), AppUser.unusableControls(own.headerView));
        assertTrue(AppUser.shows(own.profileFriendStatusContainer, "Followers"));
        // At xhdpi (density 2), 48 dp is 96 px on each side and the 16 dp gap is 32 px.
        float dp = own.profileFollow.getResources().getDisplayMetrics().density;
        assertTrue(own.profileFollow.getWidth() >= 48 * dp && own.profileFollow.getHeight() >= 48 * dp);
        assertTrue("a word's room between the counts", AppUser.apart(own.profileFriend, own.profileFollow)
                && own.profileFollow.getLeft() - own.profileFriend.getRight() > 16 * dp);
        own.profileFollow.performClick();
        Intent followers = shadowOf(own.activity).getNextStartedActivity();
        assertEquals(com.kakao.story.ui.activity.MyFriendsMainActivity.class.getName(), followers.getComponent().getClassName());
        // getIntExtra falls back to -1, so a missing page extra fails the match.
        assertEquals("on its followers tab", app.feed.ui.FriendListTabsView.FriendListTab.FOLLOWER_LIST.getINDEX(), followers.getIntExtra("page", -1));
        shadowOf(Looper.getMainLooper()).idle(); // the tap's debounce is lifted
    }

    /** Own home's highlight: its Bookmarks row opens the bookmarks, where a card opens its post, its writer his home, and its
     *  delete corner, confirmed, takes the bookmark off; its up and tagged rows open the posts upped and tagged in; each list is titled as its row. */
    @Test
    public void ownHomesBookmarkUpAndTaggedRowsOpenTheirLists() throws Exception {
        AppUser.signInWithAccount();
        EvriVexLayout own = home(1);
        own.tabBtns[EvriVexLayout.Tab.TAB_DISCOVERY.ordinal()].performClick();
        RecyclerView home = AppUser.find(own.activity.getWindow().getDecorView(), RecyclerView.class);
        // Indexes 0, 1 and 2 hold the Bookmarks, upped and tagged rows, and the list scrolls a
        // quarter screen while the last row is missing.
        View[] rows = new View[3];
        assertTrue("the three rows show", AppUser.await(() -> {
            rows[0] = shownWith(home, R.id.rl_message, "Bookmarks");
            rows[1] = shownWith(home, R.id.rl_message, "Posts I upped");
            rows[2] = shownWith(home, R.id.rl_message, "Posts I'm tagged in");
            if (rows[2] == null) {
                home.scrollBy(0, home.getHeight() / 4); // the user scrolls down to them
            }
            return rows[0] != null && rows[1] != null && rows[2] != null;
        }, Duration.ofSeconds(5)));
        // The rows are clicked in this order and each started intent is read at once, since
        // getNextStartedActivity returns intents in the order they were started.
        rows[1].performClick();
        Intent ups = shadowOf(own.activity).getNextStartedActivity();
        assertEquals(com.kakao.story.ui.evrivex.uplist.UpListActivity.class.getName(), ups.getComponent().getClassName());
        assertEquals("titled as its row", "Posts I upped", AppUser.barTitle(Robolectric.buildActivity(com.kakao.story.ui.evrivex.uplist.UpListActivity.class, ups).setup().get()));
        rows[2].performClick();
        Intent tagged = shadowOf(own.activity).getNextStartedActivity();
        assertEquals(com.kakao.story.ui.evrivex.taggedactivitylist.TaggedActivityListActivity.class.getName(), tagged.getComponent().getClassName());
        assertEquals("titled as its row", "Posts I'm tagged in",
                AppUser.barTitle(Robolectric.buildActivity(com.kakao.story.ui.evrivex.taggedactivitylist.TaggedActivityListActivity.class, tagged).setup().get()));
        rows[0].performClick();
        Activity bookmarks = Robolectric.buildActivity(com.kakao.story.ui.evrivex.bookmark.BookmarkListActivity.class,
                shadowOf(own.activity).getNextStartedActivity()).setup().get();
        assertEquals("titled as its row", "Bookmarks", AppUser.barTitle(bookmarks));
        RecyclerView grid = AppUser.find(bookmarks.findViewById(android.R.id.content), RecyclerView.class);
        View[] card = new View[1];
        // The last attached card that shows the writer's name is the one kept.
        assertTrue("Joon's post is listed", AppUser.await(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                card[0] = AppUser.shows(grid.getChildAt(i), "Joon Lee") ? grid.getChildAt(i) : card[0];
            }
            return card[0] != null;
        }, Duration.ofSeconds(5)));
        assertEquals(List.of(), AppUser.unusableControls(bookmarks.findViewById(android.R.id.content)));
        card[0].performClick();
        // The card's click must pass article id "3_3" in its intent.
        assertEquals("the card opens the post", "3_3", shadowOf(bookmarks).getNextStartedActivity().getStringExtra("article_id"));
        card[0].findViewById(R.id.ll_bottom_info_user).performClick();
        assertEquals("the writer opens his home", EvriVexActivity.class.getName(), shadowOf(bookmarks).getNextStartedActivity().getComponent().getClassName());
        // The delete corner asks through a platform AlertDialog. Confirming must remove every
        // bookmark of post 3_3 from the store.
        card[0].findViewById(R.id.ibt_delete_article).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("the bookmark is taken off", AppUser.await(() -> ApiServer.running().store.count("bookmarks",
                b -> "3_3".equals(Store.str(b, "activity_id"))) == 0, Duration.ofSeconds(5)));
    }

    /** The shown view with this id, under the given one, that shows these words, or null. */
    private static View shownWith(View view, int id, String words) {
        // Checks the view before its children, so an outer match wins over any match inside it.
        // The loop stops at the first child subtree that yields a match.
        if (view.getId() == id && view.isShown() && AppUser.shows(view, words)) {
            return view;
        }
        View found = null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = shownWith(((ViewGroup) view).getChildAt(i), id, words);
        }
        return found;
    }

    /** Mina's home, a friend's: a tap on a post row's words opens the post; the row's menu stands at its end on the date's line; its like is stored and shown on the row. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the date's line as drawn
    public void aFriendsPostRowOpensThePostAndTakesALike() throws Exception {
        AppUser.signInWithAccount();
        EvriVexLayout mina = home(2);
        mina.tabBtns[EvriVexLayout.Tab.TAB_FEED.ordinal()].performClick();
        View[] row = new View[1];
        assertTrue("her post is listed", AppUser.await(() -> {
            // homeRow sees only attached rows, so the list scrolls half a screen while the post is
            // not yet in view.
            row[0] = homeRow(mina, "Sunset at the beach");
            if (row[0] == null) {
                mina.recyclerView.scrollBy(0, mina.recyclerView.getHeight() / 2); // the user scrolls down to it
            }
            return row[0] != null;
        }, Duration.ofSeconds(5)));
        row[0].findViewById(R.id.tv_content).performClick();
        // The click's work is posted to the main looper, and idling it lets the intent be recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle(); // the row posts the opening
        Intent opened = shadowOf(mina.activity).getNextStartedActivity();
        assertNotNull("the tap opens the post", opened);
        assertEquals("2_2", opened.getStringExtra("article_id"));
        // Both rectangles are in the row's coordinates. For a 720 px row the menu's right edge
        // must pass 540, its vertical centre must lie within the date's top and bottom, and the
        // date must end at or before the menu's left edge.
        android.graphics.Rect menu = within(row[0].findViewById(R.id.iv_menu), row[0]);
        android.graphics.Rect date = within(row[0].findViewById(R.id.tv_date_profile_home), row[0]);
        assertTrue("the row's menu stands at its end, on the date's line", menu.right > row[0].getWidth() * 3 / 4
                && date.top < menu.centerY() && menu.centerY() < date.bottom && date.right <= menu.left);
        // The like must be stored for post 2_2 by actor 1.
        row[0].findViewById(R.id.ll_feed_like_button).performClick();
        assertTrue("liked", AppUser.await(() -> ApiServer.running().store.count("likes", l -> "2_2".equals(Store.str(l, "activity_id"))
                && "1".equals(Store.str(l, "actor_id"))) == 1, Duration.ofSeconds(5)));
        // The row is looked up again on each try, so the check reads whichever child currently
        // shows the post.
        assertTrue("the row counts the like and marks it", AppUser.await(() -> {
            View liked = homeRow(mina, "Sunset at the beach");
            return liked != null && "1".contentEquals(((TextView) liked.findViewById(R.id.tv_like_count)).getText())
                    && liked.findViewById(R.id.iv_like).isSelected();
        }, Duration.ofSeconds(5)));
    }

    /** Own home: a post row's menu deletes the post, whose row goes; its edit stores the new words, which the row then shows, and her home opened again too. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h800dp")
    public void ownPostRowsMenuDeletesAndEditsThePost() throws Exception {
        AppUser.signInWithAccount();
        Store store = ApiServer.running().store;
        // Two posts by the tester, both dated now; the second also gets a place tag.
        AppUser.post("1_71", "1", "A note to delete", "text", Store.now());
        AppUser.post("1_72", "1", "A note to edit", "text", Store.now())
                .add("location_tag", JsonParser.parseString("{\"location_id\": \"da_102\", \"name\": \"Sand Beach\"}")); // written at a place
        EvriVexLayout own = home(1);
        own.tabBtns[EvriVexLayout.Tab.TAB_FEED.ordinal()].performClick();
        assertTrue(AppUser.await(() -> homeRow(own, "A note to delete") != null && homeRow(own, "A note to edit") != null, Duration.ofSeconds(5)));
        // pick finds the item by its string resource title, and deleting then asks for an androidx
        // confirmation.
        homeRow(own, "A note to delete").findViewById(R.id.iv_menu).performClick();
        pick(own.activity.getString(R.string.f2_menu_article_delete));
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The stored record must be gone, its row must be gone, and the other post's row must
        // still be present.
        assertTrue("deleted, and its row goes", AppUser.await(() -> store.get("activities", "1_71") == null
                && homeRow(own, "A note to delete") == null && homeRow(own, "A note to edit") != null, Duration.ofSeconds(5)));

        homeRow(own, "A note to edit").findViewById(R.id.iv_menu).performClick();
        // The edit item starts UpdateArticleActivity, which is built from the recorded intent.
        pick(own.activity.getString(R.string.title_edit));
        com.kakao.story.ui.activity.UpdateArticleActivity update = Robolectric.buildActivity(com.kakao.story.ui.activity.UpdateArticleActivity.class,
                shadowOf(own.activity).getNextStartedActivity()).setup().get();
        assertTrue(AppUser.await(() -> AppUser.shows(update.getWindow().getDecorView(), "A note to edit"), Duration.ofSeconds(10)));
        ((TextView) update.findViewById(R.id.mact_content)).setText("A note edited");
        // The post button lives in the action view of the toolbar's post menu item.
        update.getToolbar().getMenu().findItem(R.id.action_post).getActionView().findViewById(R.id.tv_post).performClick();
        assertTrue("the new words are stored and the row shows them", AppUser.await(() -> "A note edited".equals(Store.str(store.get("activities", "1_72"), "content"))
                && homeRow(own, "A note edited") != null, Duration.ofSeconds(10)));
        // A fresh home(1) must load the edited text from the server, not merely keep the old
        // screen's row.
        EvriVexLayout again = home(1); // the writer opens her home again, on its posts
        assertTrue("her home, opened again, shows the edited post", AppUser.await(() -> homeRow(again, "A note edited") != null, Duration.ofSeconds(5)));
    }

    /** The shown row of the home with these words, or null. */
    private static View homeRow(EvriVexLayout home, String words) {
        // Only attached children are searched, so a row scrolled out of view gives null; otherwise
        // the first child showing the words is returned.
        for (int i = 0; i < home.recyclerView.getChildCount(); i++) {
            if (AppUser.shows(home.recyclerView.getChildAt(i), words)) {
                return home.recyclerView.getChildAt(i);
            }
        }
        return null;
    }

    /** The item of the shown row menu with this title, tapped. */
    public static void pick(String title) {
        // Finds the position of the adapter item whose MenuItem title equals the given text, so
        // that title must be in the menu. The click passes a view freshly made by the adapter for
        // that position and uses the position as the id too.
        ListView menu = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.lv_feed_more_menu);
        int at = 0;
        while (!title.equals(((android.view.MenuItem) menu.getAdapter().getItem(at)).getTitle().toString())) {
            at++;
        }
        menu.performItemClick(menu.getAdapter().getView(at, null, menu), at, at);
    }

    /** Where the view stands within its ancestor. */
    private static android.graphics.Rect within(View view, View ancestor) {
        int left = 0;
        int top = 0;
        // Adds up each view's left and top offsets within its parent, from the view up to but not
        // including the ancestor; scroll offsets are not counted. For a view at left 10 inside a
        // parent at left 600 in the row, the result's left is 610. The ancestor must be above the
        // view in the tree.
        for (View at = view; at != ancestor; at = (View) at.getParent()) {
            left += at.getLeft();
            top += at.getTop();
        }
        return new android.graphics.Rect(left, top, left + view.getWidth(), top + view.getHeight());
    }

    /** A channel's home (Daily Recipes): its photo post shows the photo in its collage, and a tap on it opens the post. */
    @Test
    public void aChannelsPhotoPostShowsItsCollage() throws Exception {
        AppUser.signInWithAccount();
        EvriVexLayout channel = home(5);
        channel.tabBtns[EvriVexLayout.Tab.TAB_FEED.ordinal()].performClick();
        ViewGroup[] collage = new ViewGroup[1];
        // Each try looks and then scrolls half a screen; the collage must be shown and hold
        // exactly one image child.
        assertTrue("the post shows its photo", AppUser.await(() -> {
            for (int i = 0; i < channel.recyclerView.getChildCount(); i++) {
                if (AppUser.shows(channel.recyclerView.getChildAt(i), "Bread fresh from the oven")) {
                    collage[0] = channel.recyclerView.getChildAt(i).findViewById(R.id.cl_images);
                }
            }
            channel.recyclerView.scrollBy(0, channel.recyclerView.getHeight() / 2); // the user scrolls down to it
            return collage[0] != null && collage[0].isShown() && collage[0].getChildCount() == 1;
        }, Duration.ofSeconds(5)));
        collage[0].findViewById(R.id.vg_image).performClick(); // the photo opens as other rows' photos do
        // Advances the looper's clock by a second so that delayed work from the click runs before
        // the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull("the photo opens", shadowOf(channel.activity).getNextStartedActivity());
    }

    /** Mina's home, a friend's: her FRIENDS button shows the friend menu, whose hide of her posts, confirmed, is stored. */
    @Test
    public void aFriendsButtonOffersTheFriendMenuThatHidesHerPosts() throws Exception {
        AppUser.signInWithAccount();
        EvriVexLayout mina = home(2);
        // On a friend's home the friend button opens a menu dialog rather than changing the
        // relation.
        mina.actionBtns[0].performClick();
        assertTrue("the friend menu shows", org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        ListView menu = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.lv_feed_more_menu);
        assertTrue(AppUser.await(() -> AppUser.shows(menu, mina.activity.getString(R.string.f2_menu_hide_friend_post)), Duration.ofSeconds(2)));
        // Once the hide entry shows, the first item is clicked by position, and a positive
        // confirmation then stores a feed block from 1 to 2.
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("her posts are hidden", AppUser.await(() -> ApiServer.running().store.count("feed_blocks",
                b -> "1".equals(Store.str(b, "from")) && "2".equals(Store.str(b, "to"))) == 1, Duration.ofSeconds(5)));
    }

    /** The highlight cell of the home named so, once the home has loaded its highlight (swiped to). */
    private static View cell(EvriVexActivity home, String name) throws Exception {
        // Requires the home's profile to load, then shows the discovery tab that holds the
        // highlight's media cells.
        assertTrue(AppUser.await(() -> home.getPresenter().profile != null, Duration.ofSeconds(5)));
        home.getPresenter().tabBtns[EvriVexLayout.Tab.TAB_DISCOVERY.ordinal()].performClick();
        View[] cell = new View[1];
        assertTrue("the highlight shows a " + name + " cell", AppUser.await(() -> {
            // The cell list is looked up on every try, since it may not exist yet. The last child
            // whose type label equals the name is kept; if none matches, the list is swiped
            // sideways by half its width.
            RecyclerView cells = home.findViewById(R.id.rv_medias);
            for (int i = 0; cells != null && i < cells.getChildCount(); i++) {
                if (name.contentEquals(((TextView) cells.getChildAt(i).findViewById(R.id.tv_media_type)).getText())) {
                    cell[0] = cells.getChildAt(i);
                }
            }
            if (cells != null && cell[0] == null) {
                cells.scrollBy(cells.getWidth() / 2, 0); // the user swipes along the cells
            }
            return cell[0] != null;
        }, Duration.ofSeconds(5)));
        return cell[0];
    }
}
