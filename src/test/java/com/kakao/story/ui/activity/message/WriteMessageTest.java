/*
 * Robolectric tests that drive the message writing screen, the notification center's Messages tab
 * and the message detail screen against an in-process API server. Each test signs in through
 * AppUser, builds activities with Robolectric, and polls with AppUser.await while loads run
 * asynchronously. It then checks both what the server's store recorded and what the views show.
 * The private writing helpers sign in as account "3" through a system property and send to account
 * "1". Tests that use them must therefore sign in again with the default account afterwards,
 * before opening the receiver's screens. The labelled helper searches the view tree for a shown
 * label with exact text.
 */
package com.kakao.story.ui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.click.MessageBgColorHolder;
import com.google.gson.JsonObject;

import com.kakao.digital_item.activity.StoreMainActivity;
import com.kakao.emoticon.KakaoEmoticon;
import com.kakao.emoticon.ui.widget.EmptyRetryView;
import com.kakao.story.R;
import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.data.model.message.MessageBgItem;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.testing.AppUser;
import com.kakao.story.testing.ServerRunner;
import com.kakao.story.ui.activity.MediaPickerActivity;
import com.kakao.story.ui.notification.NotificationCenterActivity;
import com.kakao.story.ui.widget.HorizontalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import server.ApiServer;
import server.Store;

/**
 * A message to a friend: its emoticon button opens the emoticon keyboard; opened by the friend's id alone (as
 * links do), the screen loads the friend's profile and sends to them.
 */
@RunWith(ServerRunner.class)
public class WriteMessageTest {

    @Test
    public void emoticonButtonOpensTheKeyboard() throws Exception {
        // The field is static, so it is set here explicitly instead of depending on what an
        // earlier test in the same run left in it.
        KakaoEmoticon.host = null; // as in a new process, before the item store was ever opened
        AppUser.signInWithAccount();
        // (the device measured its keyboard before: Robolectric's input method reports no keyboard)
        UserSettingPreference.getInstance2().putInt("keyboard_height", 200);
        // The intent carries only the profile id "2", so the screen has to load the receiver
        // itself; setup() takes the activity through create, start, resume and visible.
        Activity write = Robolectric.buildActivity(WriteMessageActivity.class,
                WriteMessageActivity.Companion.getIntent(RuntimeEnvironment.getApplication(), "2")).setup().get();
        write.findViewById(R.id.btn_sticker).performClick();
        // The wait passes only once the latest dialog's decor view contains an EmptyRetryView,
        // which is how the keyboard's content is recognised here.
        assertTrue("the emoticon keyboard", AppUser.await(() -> ShadowDialog.getLatestDialog() != null
                && AppUser.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EmptyRetryView.class) != null, Duration.ofSeconds(5)));
        // with no set, its tabs are the store and the settings: both show their mark, and the store tab opens the store
        ViewGroup tabs = ShadowDialog.getLatestDialog().findViewById(R.id.tab_recyclerview);
        // Comparing with an empty list, instead of asserting isEmpty, makes a failure print the
        // offending controls.
        assertEquals(List.of(), AppUser.unusableControls(tabs));
        tabs.getChildAt(0).findViewById(R.id.img_emoticon_set_icon).performClick();
        // peekNextStartedActivity leaves the intent in place, so the same poll can read it twice
        // without consuming it.
        assertTrue("the store opens", AppUser.await(() -> shadowOf(write).peekNextStartedActivity() != null
                && StoreMainActivity.class.getName().equals(shadowOf(write).peekNextStartedActivity().getComponent().getClassName()), Duration.ofSeconds(5)));
    }

    @Test
    public void aMessageOpenedByProfileIdGoesToThatProfile() throws Exception {
        AppUser.signInWithAccount();
        UserSettingPreference.getInstance2().putInt("keyboard_height", 200);
        Activity write = Robolectric.buildActivity(WriteMessageActivity.class,
                WriteMessageActivity.Companion.getIntent(RuntimeEnvironment.getApplication(), "2")).setup().get();
        // A condition that is never true just waits the full two seconds, letting the screen's
        // loads settle before the controls are checked.
        AppUser.await(() -> false, Duration.ofSeconds(2));
        // The result of this longer poll is ignored; the next line asserts and reports whatever is
        // still unusable.
        AppUser.await(() -> AppUser.unusableControls(write.getWindow().getDecorView()).isEmpty(), Duration.ofSeconds(10)); // on a loaded machine
        assertEquals(List.of(), AppUser.unusableControls(write.getWindow().getDecorView()));
        // Back at the top bar's start, SEND at its end
        View bar = write.findViewById(R.id.toolbar);
        View sendButton = write.findViewById(R.id.btn_send);
        // Each two-element array receives the view's screen x and y; only x is compared.
        int[] barAt = new int[2];
        int[] backAt = new int[2];
        int[] sendAt = new int[2];
        bar.getLocationOnScreen(barAt);
        write.findViewById(R.id.ll_home).getLocationOnScreen(backAt);
        sendButton.getLocationOnScreen(sendAt);
        // Right edges match when x plus width agree; for example, a bar at 0 with width 480 and
        // SEND at 400 with width 80 both end at 480.
        assertTrue("Back at the start, SEND at the end", backAt[0] == barAt[0] && sendAt[0] + sendButton.getWidth() == barAt[0] + bar.getWidth());
        // the background button opens the background menu: its colours, album and camera rows show; one colour is picked
        write.findViewById(R.id.btn_select_bg).performClick();
        assertTrue("the background menu", AppUser.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.hlv_message_bg_colors) != null, Duration.ofSeconds(5)));
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(List.of(), AppUser.unusableControls(menu));
        HorizontalListView colours = menu.findViewById(R.id.hlv_message_bg_colors);
        // Child index 2 needs at least three children, and a non-zero size proves that child was
        // laid out.
        assertTrue("the colours show", colours.getChildCount() > 2 && colours.getChildAt(2).getWidth() > 0 && colours.getChildAt(2).getHeight() > 0);
        // The colour is read from the holder in the child's tag before the click, so it can be
        // compared with what the server stores.
        MessageBgItem picked = ((MessageBgColorHolder) colours.getChildAt(2).getTag()).bgItem;
        colours.performItemClick(colours.getChildAt(2), 2, 2);
        ((TextView) write.findViewById(R.id.mact_message)).setText("Hello by id");
        // SEND reads on what its button paints over the white bar
        android.widget.Button send = write.findViewById(R.id.btn_send);
        // The tint is composited over opaque white because calculateContrast needs an opaque
        // background; a tint with no match for the state falls back to 0, which is transparent,
        // and leaves plain white. The ratio must be at least 3.
        assertTrue("SEND reads", AppUser.reads(send) && androidx.core.graphics.ColorUtils.calculateContrast(send.getCurrentTextColor(),
                androidx.core.graphics.ColorUtils.compositeColors(send.getBackgroundTintList().getColorForState(send.getDrawableState(), 0), 0xFFFFFFFF)) >= 3);
        assertTrue("the text reads on the picked colour", AppUser.reads(write.findViewById(R.id.mact_message)));
        write.findViewById(R.id.btn_send).performClick();
        // The receiver must be "2", the id the screen was opened with, which shows the send used
        // the loaded profile.
        assertTrue(AppUser.await(() -> ApiServer.running().store.all("messages").stream()
                .anyMatch(m -> "2".equals(Store.str(m, "receiver")) && Store.str(m, "content").contains("Hello by id")), Duration.ofSeconds(8)));
        JsonObject sent = ApiServer.running().store.where("messages", m -> Store.str(m, "content").contains("Hello by id")).get(0);
        // Masking with 0xffffff drops the alpha, so 0xFF3366CC is looked for as the quoted decimal
        // "3368652" inside the stored object field.
        assertTrue("sent on the picked background", Store.str(sent, "object").contains("\"" + (picked.getColor() & 0xffffff) + "\""));
        // The sent message in the Messages tab: picture, name and text side by side; its detail reads.
        Activity center = Robolectric.buildActivity(NotificationCenterActivity.class,
                NotificationCenterActivity.Launcher.createIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        View screen = center.getWindow().getDecorView();
        assertTrue(AppUser.await(() -> AppUser.shows(screen, "Hello by id"), Duration.ofSeconds(8)));
        assertEquals(List.of(), AppUser.unusableControls(screen));
        TextView summary = center.findViewById(R.id.tv_summary);
        // The row is the summary's grandparent; this depends on the row layout nesting the summary
        // exactly two levels down.
        View row = (View) summary.getParent().getParent();
        View picture = row.findViewById(R.id.iv_profile_thm);
        int[] at = new int[2];
        picture.getLocationOnScreen(at);
        // Each text's left x must be at or past this edge; for example, a picture at 16 with width
        // 48 ends at 64, so a name at 72 passes.
        int pictureRight = at[0] + picture.getWidth();
        for (int id : new int[] {R.id.tv_profile_name, R.id.tv_summary, R.id.tv_created_at}) {
            TextView text = row.findViewById(id);
            text.getLocationOnScreen(at);
            assertTrue(center.getResources().getResourceEntryName(id), AppUser.reads(text) && pictureRight <= at[0]);
        }
        assertTrue(AppUser.apart(row.findViewById(R.id.tv_profile_name), summary) && AppUser.apart(row.findViewById(R.id.tv_created_at), summary));
        row.performClick();
        // Robolectric does not launch started activities itself, so the intent the row click
        // started is taken and built into the detail here.
        Activity detail = Robolectric.buildActivity(MessageDetailActivity.class, shadowOf(center).getNextStartedActivity()).setup().get();
        assertEquals("titled as its tab", "Messages", AppUser.barTitle(detail));
        TextView content = detail.findViewById(R.id.tv_content);
        assertTrue(AppUser.await(() -> content.getText().toString().contains("Hello by id"), Duration.ofSeconds(8)));
        // The negated apart check requires the background view and the content to share space, so
        // the text sits on its background.
        assertTrue("the message reads on its background", AppUser.reads(content) && !AppUser.apart(detail.findViewById(R.id.giv_background), content));
        assertTrue("its sender reads", AppUser.reads(detail.findViewById(R.id.tv_sender)));
        assertEquals(List.of(), AppUser.unusableControls(detail.getWindow().getDecorView()));
    }

    /**
     * Joon's message, reported with "Also block this user" ticked: the report offers the message categories, and
     * Joon's next message doesn't reach the reporter.
     */
    @Test
    public void aMessageReportedWithBlockStopsTheSendersNextMessages() throws Exception {
        // The store is held once, because the checks below run after the screens that write to it
        // have finished.
        Store store = ApiServer.running().store;
        // The sender writes before the receiver signs in; true means the sender's write screen
        // finished.
        assertTrue(writeAsJoon("Cheap followers, 1000 for 5 dollars"));
        AppUser.signInWithAccount();
        Activity center = Robolectric.buildActivity(NotificationCenterActivity.class,
                NotificationCenterActivity.Launcher.createIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        assertTrue(AppUser.await(() -> AppUser.shows(center.getWindow().getDecorView(), "Cheap followers"), Duration.ofSeconds(8)));
        ((View) center.findViewById(R.id.tv_summary).getParent().getParent()).performClick();
        Activity detail = Robolectric.buildActivity(MessageDetailActivity.class, shadowOf(center).getNextStartedActivity()).setup().get();
        assertTrue(AppUser.await(() -> AppUser.shows(detail.getWindow().getDecorView(), "Cheap followers"), Duration.ofSeconds(8)));
        shadowOf(detail).clickMenuItem(R.id.overflow);
        // The overflow opens a popup window, so its list is found in the application's latest
        // popup rather than in the activity's views.
        android.widget.ListView menu = AppUser.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                android.widget.ListView.class);
        int report = 0;
        while (!detail.getString(R.string.menu_title_report).equals(String.valueOf(((android.view.MenuItem) menu.getAdapter().getItem(report)).getTitle()))) report++;
        menu.performItemClick(menu.getChildAt(report), report, menu.getAdapter().getItemId(report));
        // The report offers the message categories; one is picked, "Also block this user" ticked, and it is sent.
        Activity harmful = Robolectric.buildActivity(com.kakao.story.ui.activity.abuse.HarmfulAbuseReportActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        View form = harmful.getWindow().getDecorView();
        assertTrue(AppUser.await(() -> AppUser.shows(form, "Spam or promotion"), Duration.ofSeconds(5)));
        assertTrue(AppUser.shows(form, "Harassment or threats"));
        ((View) labelled(form, "Spam or promotion").getParent()).performClick();
        android.widget.CheckBox block = harmful.findViewById(R.id.cb_block_user);
        // The box is clicked only after it is shown and has a width, so the click lands on a
        // laid-out control.
        assertTrue("the block box shows", AppUser.await(() -> block.isShown() && block.getWidth() > 0, Duration.ofSeconds(2)));
        block.performClick();
        shadowOf(harmful).clickMenuItem(R.id.action_send);
        // Exactly one report must match type "M", abuser "3" (the account the helper signs in as)
        // and reject_message_sender "true".
        assertTrue("reported", AppUser.await(() -> store.count("abuse_reports", r -> "M".equals(Store.str(r, "type"))
                && "3".equals(Store.str(r, "abuser_profile_id")) && "true".equals(Store.str(r, "reject_message_sender"))) == 1, Duration.ofSeconds(5)));
        // Joon writes again: his app is refused, and it doesn't reach the tester.
        assertTrue("refused", !writeAsJoon("Still selling followers"));
        // Besides the sender's screen not finishing, the store must hold no copy of the second
        // text for receiver "1".
        assertEquals(0, store.count("messages", m -> "1".equals(Store.str(m, "receiver")) && Store.str(m, "content").contains("Still selling followers")));
    }

    /** Joon's message on a photo of his album: the tester's detail of it draws the photo behind its words. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the photo's pixels are drawn
    public void aMessageOnAPhotoShowsThePhotoToItsReceiver() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sunset.png");
        // A 60 by 60 bitmap filled with 0xffff8800, which is red 255, green 136 and blue 0; PNG is
        // lossless, so these values survive the file.
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xffff8800);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(writeAsJoon("At the beach", photo));
        AppUser.signInWithAccount();
        Activity center = Robolectric.buildActivity(NotificationCenterActivity.class,
                NotificationCenterActivity.Launcher.createIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        assertTrue(AppUser.await(() -> AppUser.shows(center.getWindow().getDecorView(), "At the beach"), Duration.ofSeconds(8)));
        ((View) center.findViewById(R.id.tv_summary).getParent().getParent()).performClick();
        Activity detail = Robolectric.buildActivity(MessageDetailActivity.class, shadowOf(center).getNextStartedActivity()).setup().get();
        View window = detail.getWindow().getDecorView();
        View background = detail.findViewById(R.id.giv_background);
        // Each poll draws the whole window into a fresh bitmap, so the check sees what is painted,
        // including any dimming over the background.
        assertTrue("the photo is drawn", AppUser.await(() -> {
            Bitmap drawn = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(drawn));
            int[] at = new int[2];
            background.getLocationInWindow(at);
            // The sample sits one eighth into the background; a background at (0,100) measuring
            // 480 by 320 is sampled at (60,140).
            int pixel = drawn.getPixel(at[0] + background.getWidth() / 8, at[1] + background.getHeight() / 8);
            // A dim that keeps at least about 71% of red passes, since 255 times 0.71 is about
            // 181.
            return background.getHeight() > 0 && Color.red(pixel) > 180 && Color.blue(pixel) < 60; // orange, under the detail's dimming
        }, Duration.ofSeconds(8)));
    }

    /** 24 messages from Mina: the Messages tab lists the newest 20, and scrolled to its end, the older 4. */
    @Test
    public void theMessagesTabLoadsTheOlderMessagesAtItsEnd() throws Exception {
        // Messages are put straight into the store, not sent through the app; they read Note 101
        // to Note 124, and later ones are newer because each timestamp's minute is 10 plus i.
        for (int i = 1; i <= 24; i++) {
            JsonObject message = new JsonObject();
            message.addProperty("sender", "2");
            message.addProperty("receiver", "1");
            // The content is a JSON array built by concatenation; only the 24th, the newest, gets
            // a second emoticon element.
            message.addProperty("content", "[{\"type\":\"text\",\"text\":\"Note " + (100 + i) + "\"}"
                    + (i == 24 ? ",{\"type\":\"emoticon\",\"text\":\"(Happy Cat)\",\"item_id\":\"4412001\",\"resource_id\":1}" : "") + "]");
            message.addProperty("bomb", false);
            message.addProperty("created_at", "2026-12-01T10:" + (10 + i) + ":00Z");
            message.add("deleted_by", new com.google.gson.JsonArray());
            ApiServer.running().store.insert("messages", message);
        }
        AppUser.signInWithAccount();
        // scrolled by a finger, as on a phone: the window is in touch mode (out of it, a list keeps its selected first row in sight)
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        Activity center = Robolectric.buildActivity(NotificationCenterActivity.class,
                NotificationCenterActivity.Launcher.createIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        assertTrue(AppUser.await(() -> AppUser.shows(center.getWindow().getDecorView(), "Note 124"), Duration.ofSeconds(8)));
        // findViewById returns the first summary, the newest message, and index 0 of the compound
        // drawables is the one at its left.
        assertTrue("the newest, with a sticker, shows the sticker mark", ((TextView) center.findViewById(R.id.tv_summary)).getCompoundDrawables()[0] != null);
        // Three parents up from the summary is the list, going by the row layout's nesting.
        android.widget.ListView list = (android.widget.ListView) center.findViewById(R.id.tv_summary).getParent().getParent().getParent();
        // each further page the tab asks the server for (its pager refreshing with messages in hand)
        app.feed.MessageBgPager messages = ((com.kakao.story.ui.notification.MessageFragment) ((androidx.fragment.app.FragmentActivity) center)
                .getSupportFragmentManager().getFragments().stream().filter(tab -> tab instanceof com.kakao.story.ui.notification.MessageFragment)
                .findFirst().get()).messageRepository;
        // A one-element array lets the listener lambda change the count.
        int[] asked = {0};
        messages.registerObserver((app.feed.ObservableViewModel.OnUpdateListener<app.feed.MessageBgPager>) (model, extra) -> {
            // An update counts as a page request when the pager refreshes while not loading.
            if (model.refreshing && !model.loading) asked[0]++;
        });
        assertTrue("the oldest at the end", AppUser.await(() -> {
            // Scrolling half the list's height on each poll moves toward the end until the oldest
            // note comes into view, for up to ten seconds.
            list.scrollListBy(list.getHeight() / 2);
            return AppUser.shows(list, "Note 101");
        }, Duration.ofSeconds(10)));
        // that last page ends the list: no page is asked for after it, the oldest stays in sight and no loading row shows
        AppUser.await(() -> false, Duration.ofSeconds(2));
        // 24 messages make a first page of 20 and a second of 4, so exactly one request after the
        // first shows that the short page ended the list.
        assertEquals("pages asked for after the first", 1, asked[0]);
        assertTrue(AppUser.shows(list, "Note 101"));
        View loading = list.findViewById(R.id.pb_loading);
        // A missing loading row, where findViewById returns null, passes as well as a hidden one.
        assertFalse("no loading row", loading != null && loading.isShown());
    }

    /** Joon, signed in on his app, writes to the tester; whether the app took it as sent. */
    private static boolean writeAsJoon(String text) throws Exception {
        // A null photo makes the two-argument helper skip the background menu.
        return writeAsJoon(text, null);
    }

    /** Joon writes to the tester, on a photo of his album if one is given; whether the app took it as sent. */
    private static boolean writeAsJoon(String text, File photo) throws Exception {
        // The property makes signInWithAccount use account "3"; the finally block clears it even
        // when an assertion inside fails, so later sign-ins return to the default account.
        System.setProperty("signin.account.id", "3");
        try {
            AppUser.signInWithAccount();
            UserSettingPreference.getInstance2().putInt("keyboard_height", 200);
            Activity write = Robolectric.buildActivity(WriteMessageActivity.class,
                    WriteMessageActivity.Companion.getIntent(RuntimeEnvironment.getApplication(), "1")).setup().get();
            AppUser.await(() -> false, Duration.ofSeconds(2));
            if (photo != null) {
                write.findViewById(R.id.btn_select_bg).performClick();
                assertTrue(AppUser.await(() -> ShadowDialog.getLatestDialog() != null
                        && ShadowDialog.getLatestDialog().findViewById(R.id.rl_image_from_album) != null, Duration.ofSeconds(5)));
                // Clicking the album row starts the picker for a result, which the next line
                // answers in place of a real picker.
                ShadowDialog.getLatestDialog().findViewById(R.id.rl_image_from_album).performClick();
                // The started intent is taken and answered with RESULT_OK and a media item made
                // from the photo file, as if the picker had returned it.
                shadowOf(write).receiveResult(shadowOf(write).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                        new android.content.Intent().putExtra(MediaPickerActivity.MEDIA_SELECTION, MediaItem.FileMediaItemFactory.fromFile(photo)));
            }
            ((TextView) write.findViewById(R.id.mact_message)).setText(text);
            write.findViewById(R.id.btn_send).performClick();
            // The wait ends when the screen finishes or a dialog shows text containing "messages";
            // only finishing counts as sent, so a timeout also returns false.
            AppUser.await(() -> write.isFinishing() || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && AppUser.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "messages"), Duration.ofSeconds(8));
            return write.isFinishing();
        } finally {
            System.clearProperty("signin.account.id");
        }
    }

    /**
     * Depth-first, pre-order search that returns the first shown label whose text exactly equals
     * the given text, or null if there is none.
     */
    private static TextView labelled(View view, String text) {
        // isShown also needs every ancestor to be visible, so labels on hidden parts of the tree
        // are skipped.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        // The instanceof test is repeated in the loop condition, so a plain view ends the loop at
        // once and falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = labelled(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
