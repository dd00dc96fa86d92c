/*
 * Robolectric tests that drive the profile screens end to end against an in-process API server,
 * and check both the server's records and what the views draw. Each test signs in, builds each
 * screen from the intent the previous one left in its shadow's started-activity queue, and hands
 * results back with receiveResult so the caller runs its result path. ApiServer.running().store is
 * the shared state: tests seed it, the app changes it through uploads and edits, and assertions
 * read it back. Uploads and loads finish asynchronously, so checks go through AppUser.await with a
 * timeout. The mark, drag and story-album helpers hold gestures and checks that the tests reuse.
 */
package com.kakao.story.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.ui.OpenProfileVideoAction;

import com.kakao.story.R;
import com.kakao.story.data.response.ProfileCommonType;

import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.testing.AppUser;
import com.kakao.story.testing.ServerRunner;
import com.kakao.story.ui.activity.ImageEditorActivity;
import com.kakao.story.ui.activity.MediaPickerActivity;
import com.kakao.story.ui.activity.MediaSelectionInfo;
import com.kakao.story.ui.activity.main.FeedListTest;
import com.kakao.story.ui.activity.StoryAlbumActivity;
import com.kakao.story.ui.evrivex.EvriVexActivity;
import com.kakao.story.ui.evrivex.EvriVexLayout;
import com.kakao.story.ui.evrivex.ProfileRelationTest;
import com.kakao.story.ui.profile.setting.ProfileSettingsActivity;
import com.kakao.story.ui.profilemedia.ProfileMediaChangeActivity;
import com.kakao.story.ui.profilemedia.ProfileMediaDefaultImageActivity;
import com.kakao.story.ui.profilemedia.ProfileMediaGifTrimActivity;
import com.kakao.story.ui.profilemedia.ProfileMediaView;
import com.kakao.story.ui.video.MediaThumbnailSelectorActivity;
import com.kakao.story.ui.widget.MediaTrimView;

import com.google.gson.JsonObject;

import org.jcodec.api.awt.AWTSequenceEncoder;
import pl.droidsonroids.gif.GifDrawable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.time.Duration;

import server.ApiServer;
import server.Store;

/** The profile detail opened from the home: a character image marked as tapped, a new photo (picked, uploaded, stored) and name shown on the home, gender and
 * birthday cleared on the server, a profile video in the full view; a GIF trimmed on the trim screen and stored trimmed; a picked video
 * whose chosen still shows on the home; a profile GIF playing over the home's picture; a cover picked from the album. */
@RunWith(ServerRunner.class)
public class ProfilePhotoTest {
    /** Three 4x4 frames of 500 ms each: red, green, blue. */
    private static final String GIF = "R0lGODlhBAAEAIEAAP8AAAD/AAAA/wAAACH5BAAyAAAALAAAAAAEAAQAAAINBEEQBEEQBEEQBEEQBQAh+QQAMgAAACwAAAAABAAEAAACDQzDMAzDMAzDMAzDMAUAIfkEADIAAAAsAAAAAAQABAAAAg0URVEURVEURVEURVEFADs=";
    /**
     * Its decoded bytes are written as they are to cache files and offered to the pickers as
     * image/png items, both for the profile photo and for the cover.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGP4z8AARAwQCgAf7gP9i18U1AAAAABJRU5ErkJggg==";

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theDetailChangesPhotoAndNameShownOnTheHome() throws Exception {
        // Profile id 1 is the signed-in account's own home, which is why the round picture opens
        // the photo picker rather than a viewer.
        AppUser.signInWithAccount();
        EvriVexActivity home = Robolectric.buildActivity(EvriVexActivity.class,
                EvriVexActivity.Launcher.intentForProfileId(RuntimeEnvironment.getApplication(), 1)).setup().get();
        EvriVexLayout header = home.getPresenter();
        // The header's profile arrives from the server after setup; the tap and the later photo
        // and name checks on this same home need it to be loaded first.
        assertTrue(AppUser.await(() -> header.profile != null, Duration.ofSeconds(5)));
        // A tap on my round picture on my home opens the photo picker for it.
        FeedListTest.tap(home, header.profileImageCircle);
        // getNextStartedActivity removes and returns the next recorded intent, or null; the
        // ternary keeps a missing start as a readable assertion failure rather than a
        // NullPointerException.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals("the photo picker opens", MediaPickerActivity.class.getName(), opened != null ? opened.getComponent().getClassName() : null);
        Activity photos = Robolectric.buildActivity(MediaPickerActivity.class, opened).setup().get();
        assertTrue("it shows its folder of all pictures", AppUser.await(() -> AppUser.shows(photos.getWindow().getDecorView(), photos.getString(R.string.all_media)), Duration.ofSeconds(5)));
        // A picture picked there opens in the image editor.
        File pickedOnTheHome = new File(photos.getCacheDir(), "me.png");
        // The file must be written before the MediaItem is built, because the item records the
        // file's length.
        Files.write(pickedOnTheHome.toPath(), Base64.decode(PNG, Base64.DEFAULT));
        ((MediaPickerActivity) photos).onComplete(MediaSelectionInfo.createWithSingleItem(new MediaItem(10, pickedOnTheHome.getAbsolutePath(), null, 0, 0, "image/png", (int) pickedOnTheHome.length(), 0), 1));
        // The picker starts the editor for a result, so it is read from the for-result queue;
        // getNextStartedActivity would not return it in the same way.
        ShadowActivity.IntentForResult editorOpened = shadowOf(photos).getNextStartedActivityForResult();
        assertEquals("the image editor opens", ImageEditorActivity.class.getName(), editorOpened != null ? editorOpened.intent.getComponent().getClassName() : null);

        // Seeding a known cover URL lets the basic-image reset below prove it left the cover
        // unchanged.
        Store store = ApiServer.running().store;
        store.get("profiles", "1").addProperty("bg_image_url", "files/seed-1.png");
        ProfileDetailActivity detail = Robolectric.buildActivity(ProfileDetailActivity.class,
                ProfileDetailActivity.IntentFactory.newIntent(home).putExtra("profile_id", 1)).setup().get();
        // "Tester" is the seeded nickname; the rename further down checks the editor starts from
        // it.
        assertTrue("the detail shows the profile", AppUser.await(
                () -> detail.getProfileInfo() != null && "Tester".equals(detail.getProfileInfo().nickname), Duration.ofSeconds(5)));
        assertTrue("my birthday row", AppUser.await(() -> {
            // A RecyclerView binds only the rows in view, so each poll scrolls to the last row
            // before looking for the birthday text.
            detail.getListView().scrollToPosition(detail.getListView().getAdapter().getItemCount() - 1);
            return AppUser.shows(detail.getListView(), "Jan 1, 1990");
        }, Duration.ofSeconds(5)));
        // My name header and my birthday row stand on white (drawn beside their words), the list's grey backdrop between them.
        assertEquals("my name header stands on white", Integer.toHexString(Color.WHITE),
                Integer.toHexString(ProfileRelationTest.drawnOn(detail.findViewById(R.id.rl_name_container), 0.02f)));
        assertEquals("my birthday row stands on white", Integer.toHexString(Color.WHITE), Integer.toHexString(ProfileRelationTest.drawnOn(
                FeedListTest.scrolledTo(detail.getListView(), "Jan 1, 1990").findViewById(R.id.rl_type_normal), 0.02f)));
        assertEquals("titled as a profile", "Profile", AppUser.barTitle(detail));
        // My picture's menu, "Use the basic image": the picture goes back to the basic one (the first default picture), the cover stays.
        detail.adapter.profileImageView.performClick();
        ProfileRelationTest.pick("Change profile picture");
        ProfileRelationTest.pick("Use the basic image");
        // Both the stored record and the detail's own model are checked, since the server could
        // change while the screen kept showing the old URL.
        assertTrue("the basic picture", AppUser.await(() -> "files/seed-1.png".equals(Store.str(store.get("profiles", "1"), "profile_image_url"))
                && detail.getProfileInfo().profileImageUrl.endsWith("files/seed-1.png"), Duration.ofSeconds(5)));
        assertEquals("the cover stays", "files/seed-1.png", Store.str(store.get("profiles", "1"), "bg_image_url"));
        assertTrue(detail.getProfileInfo().backgroundImageUrl.endsWith("files/seed-1.png"));
        // "Choose a character image": the tapped picture shows its mark (a size, drawn), and the mark follows the taps.
        JsonObject second = new JsonObject();
        // Together with the seeded default picture, this second profile-kind entry makes the grid
        // show exactly the two pictures that the loop below taps between.
        second.addProperty("id", "d4");
        second.addProperty("kind", "profile");
        second.addProperty("url", "files/seed-2.png");
        store.insert("default_images", second);
        detail.adapter.profileImageView.performClick();
        ProfileRelationTest.pick("Change profile picture");
        ProfileRelationTest.pick("Choose a character image");
        // The detail starts the media change screen plainly; that screen then starts the
        // character-image grid for a result, which is why the next build reads the for-result
        // queue.
        ProfileMediaChangeActivity chooser = Robolectric.buildActivity(ProfileMediaChangeActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // visible() gives the grid's items real sizes, which the mark's width, height and drawing
        // checks need.
        ProfileMediaDefaultImageActivity images = Robolectric.buildActivity(ProfileMediaDefaultImageActivity.class,
                shadowOf(chooser).getNextStartedActivityForResult().intent).setup().visible().get();
        assertEquals("titled as the menu item", "Choose a character image", AppUser.barTitle(images));
        RecyclerView grid = images.getListView();
        assertTrue("both pictures show", AppUser.await(() -> grid.getChildCount() == 2, Duration.ofSeconds(5)));
        // The picture at index 0 is tapped, then the one at index 1; the loop therefore ends with
        // the second picture, seed-2, marked.
        for (int tapped : new int[] {0, 1}) {
            grid.getChildAt(tapped).findViewById(R.id.iv_thumbnail).performClick();
            // For two items, 1 - tapped is the index that was not tapped: 0 gives 1 and 1 gives 0.
            int other = 1 - tapped;
            assertTrue("the tapped picture alone is marked", AppUser.await(() -> mark(grid, tapped).isShown() && mark(grid, tapped).getWidth() > 0
                    && mark(grid, tapped).getHeight() > 0 && !mark(grid, other).isShown(), Duration.ofSeconds(5)));
            View mark = mark(grid, tapped);
            // The mark is drawn into its own bitmap, and its centre pixel must be fully opaque, so
            // an empty view with a size would fail.
            Bitmap drawn = Bitmap.createBitmap(mark.getWidth(), mark.getHeight(), Bitmap.Config.ARGB_8888);
            mark.draw(new android.graphics.Canvas(drawn));
            assertTrue("its mark is drawn", Color.alpha(drawn.getPixel(mark.getWidth() / 2, mark.getHeight() / 2)) == 255);
        }
        // After the loop, index 1 is marked, so SET has to store seed-2 and not the basic seed-1.
        shadowOf(images).clickMenuItem(R.id.set);
        assertTrue("SET uses the marked one", AppUser.await(
                () -> "files/seed-2.png".equals(Store.str(store.get("profiles", "1"), "profile_image_url")), Duration.ofSeconds(5)));
        ((ProfileView.ProfileViewListener) detail.getViewListener()).onProfileMediaTargetClick();
        // The media change screen at once starts a picker for a result; the test then plays that
        // picker's result.
        Intent change = shadowOf(detail).getNextStartedActivity();
        ProfileMediaChangeActivity media = Robolectric.buildActivity(ProfileMediaChangeActivity.class, change).setup().get();
        ShadowActivity.IntentForResult picker = shadowOf(media).getNextStartedActivityForResult();
        assertNotNull("the picker opens", picker);

        File png = new File(media.getCacheDir(), "picked.png");
        Files.write(png.toPath(), Base64.decode(PNG, Base64.DEFAULT));
        MediaItem item = new MediaItem(7, png.getAbsolutePath(), null, 0, 0, "image/png", (int) png.length(), 0);
        Intent picked = new Intent().putExtra(MediaPickerActivity.MEDIA_SELECTION,
                MediaSelectionInfo.createWithSingleItem(item, 1));
        // receiveResult delivers RESULT_OK with the selection to the media screen, as though the
        // picker had returned it; this starts the upload.
        shadowOf(media).receiveResult(picker.intent, Activity.RESULT_OK, picked);

        assertTrue("uploaded and stored, the screen closes", AppUser.await(media::isFinishing, Duration.ofSeconds(5)));
        String stored = Store.str(ApiServer.running().store.get("profiles", "1"), "profile_image_url");
        // Stored URLs have the form "files/<name>"; substring(6) removes the six-character prefix,
        // so for example "files/abc.png" is looked up as "abc.png", and a non-null file shows the
        // bytes reached the store.
        assertTrue(stored, stored.startsWith("files/") && ApiServer.running().store.file(stored.substring(6)) != null);
        // The home built at the start is still alive; its header has to refresh with the stored
        // path without being rebuilt.
        assertTrue("the home shows the new photo", AppUser.await(
                () -> header.profile.getProfileImageUrl().endsWith(stored), Duration.ofSeconds(5)));

        // The name row of the detail opens the name editor; the new name is saved and shown on the home.
        ((ProfileView.ProfileViewListener) detail.getViewListener()).onDetailChanged(ProfileCommonType.DetailType.NAME, 0, true);
        // onDetailChanged with NAME starts the settings screen for a result; the editor is built
        // from that intent.
        ProfileSettingsActivity edit = Robolectric.buildActivity(ProfileSettingsActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
        EditText name = edit.findViewById(R.id.et_name);
        assertEquals("Tester", name.getText().toString());
        name.setText("");
        // The send item's enabled state may be updated after the text change, so it is polled
        // rather than read once.
        assertTrue("an empty name can't be sent", AppUser.await(
                () -> !shadowOf(edit).getOptionsMenu().findItem(R.id.action_send).isEnabled(), Duration.ofSeconds(5)));
        name.setText("Tess Ter");
        shadowOf(edit).clickMenuItem(R.id.action_send);
        // Sending does not save straight away; an AlertDialog asks first, and only its positive
        // button commits the change.
        assertTrue("the change is to be confirmed", AppUser.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), Duration.ofSeconds(5)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The editor finishes only after the server has accepted the name, so the stored-value
        // check that follows already sees the new name.
        assertTrue("saved, the editor closes", AppUser.await(edit::isFinishing, Duration.ofSeconds(5)));
        assertEquals("Tess Ter", Store.str(ApiServer.running().store.get("profiles", "1"), "name"));
        assertTrue("the home shows the new name", AppUser.await(
                () -> "Tess Ter".contentEquals(header.profileName.getText()), Duration.ofSeconds(5)));

        // Gender and birthday are changed on the account's own pages; their delete items of the detail reach the server.
        ((ProfileView.ProfileViewListener) detail.getViewListener()).onGenderDeleteClick();
        ((ProfileView.ProfileViewListener) detail.getViewListener()).onBirthdayDeleteClick();
        // After the two delete calls, both fields are expected to read back as empty strings from
        // the store.
        assertTrue("gender and birthday cleared", AppUser.await(() -> "".equals(Store.str(ApiServer.running().store.get("profiles", "1"), "gender"))
                && "".equals(Store.str(ApiServer.running().store.get("profiles", "1"), "birthday")), Duration.ofSeconds(5)));

        // A profile video opens in the full view the detail starts for it.
        String video = ApiServer.running().baseUrl() + "files/" + ApiServer.running().store.putFile(new byte[] {0, 0, 0, 24}, "video/mp4", "mp4");
        // onConfirmed starts ProfileFullViewActivity from the detail; that intent is what the next
        // line builds.
        new OpenProfileVideoAction(detail, video, video, true, detail.getStoryPage()).onConfirmed();
        ProfileFullViewActivity full = Robolectric.buildActivity(ProfileFullViewActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertFalse("the full view stays open", full.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the trim screen's preview is drawn
    public void aGifPickedAndTrimmedBecomesTheProfileVideo() throws Exception {
        AppUser.signInWithAccount();
        // GIF_VIDEO with the PROFILE entry point makes setup start the media picker for a result.
        ProfileMediaChangeActivity media = Robolectric.buildActivity(ProfileMediaChangeActivity.class, ProfileMediaChangeActivity.createIntent(
                RuntimeEnvironment.getApplication(), ProfileMediaView.ProfileMediaType.GIF_VIDEO, ProfileMediaView.ProfileMediaEntryPoint.PROFILE)).setup().get();
        ShadowActivity.IntentForResult picking = shadowOf(media).getNextStartedActivityForResult();
        MediaPickerActivity picker = Robolectric.buildActivity(MediaPickerActivity.class, picking.intent).setup().get();
        File gif = new File(media.getCacheDir(), "picked.gif");
        Files.write(gif.toPath(), Base64.decode(GIF, Base64.DEFAULT));
        // Completing the picker with an image/gif item starts the trim screen for a result.
        picker.onComplete(MediaSelectionInfo.createWithSingleItem(new MediaItem(8, gif.getAbsolutePath(), null, 0, 0, "image/gif", (int) gif.length(), 0), 1));

        // The trim screen reads the GIF's frames and length; its next step picks the still, then the results go back.
        ShadowActivity.IntentForResult trimming = shadowOf(picker).getNextStartedActivityForResult();
        // The controller is kept, not only the activity, so the teardown below can pause, stop and
        // destroy the screen.
        ActivityController<ProfileMediaGifTrimActivity> trimScreen = Robolectric.buildActivity(ProfileMediaGifTrimActivity.class, trimming.intent).setup().visible();
        ProfileMediaGifTrimActivity trim = trimScreen.get();
        // its preview is fitted into the space above the trim bar (as wide as the screen), in the middle, and shows the GIF's frame
        View window = trim.getWindow().getDecorView();
        View box = trim.findViewById(R.id.fl_container);
        View preview = trim.findViewById(R.id.gif_view);
        int[] at = new int[2];
        // The GIF decodes in the background, so the whole window is drawn on each poll. The
        // container must span the screen's width, the preview must fill its width or its height,
        // and the preview's centre pixel must match one of the frame colours.
        assertTrue("the preview is fitted", AppUser.await(() -> {
            Bitmap drawn = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new android.graphics.Canvas(drawn));
            preview.getLocationInWindow(at);
            int middle = drawn.getPixel(at[0] + preview.getWidth() / 2, at[1] + preview.getHeight() / 2);
            return box.getWidth() == window.getWidth() && (preview.getWidth() == box.getWidth() || preview.getHeight() == box.getHeight())
                    && (middle == Color.RED || middle == Color.GREEN || middle == Color.BLUE);
        }, Duration.ofSeconds(5)));
        int[] boxAt = new int[2];
        box.getLocationInWindow(boxAt);
        // A delta of 1 allows for the rounding of integer halves when comparing centres.
        assertEquals("in the middle", boxAt[0] + box.getWidth() / 2, at[0] + preview.getWidth() / 2, 1);
        assertEquals("in the middle", boxAt[1] + box.getHeight() / 2, at[1] + preview.getHeight() / 2, 1);
        int[] barAt = new int[2];
        trim.findViewById(R.id.v_trim).getLocationInWindow(barAt);
        // The container's bottom edge must not pass the trim bar's top edge.
        assertTrue("above the trim bar", boxAt[1] + box.getHeight() <= barAt[1]);
        // Three frames of 500 ms give 1500 ms.
        assertEquals(1500, trim.playbackController.getDuration());
        // The handles dragged in by a fifth and a tenth of the bar (the trim is sent as start and length).
        MediaTrimView bar = trim.findViewById(R.id.v_trim);
        // The left handle moves right by a fifth of the bar and the right handle moves left by a
        // tenth.
        drag(trim.findViewById(R.id.iv_left_handle), bar.viewWidth / 5f);
        drag(trim.findViewById(R.id.iv_right_handle), -bar.viewWidth / 10f);
        // The bar reports microseconds, so dividing by 1000 gives milliseconds. If the bar's width
        // maps evenly onto 1500 ms, from is about 300 and to is about 1350; the bounds leave room
        // for the handles' own widths.
        long from = bar.getLeftTimePostionUS() / 1000, to = bar.getRightTimePositionUS() / 1000;
        assertTrue(from + " to " + to, from > 100 && from < 500 && to > 1000 && to < 1450);
        // Next starts the still selector for a result; the selector's own next sets its result.
        shadowOf(trim).clickMenuItem(R.id.next);
        ShadowActivity.IntentForResult still = shadowOf(trim).getNextStartedActivityForResult();
        ActivityController<MediaThumbnailSelectorActivity> stillScreen = Robolectric.buildActivity(MediaThumbnailSelectorActivity.class, still.intent).setup().visible();
        MediaThumbnailSelectorActivity selector = stillScreen.get();
        shadowOf(selector).clickMenuItem(R.id.next);
        // Results travel back in reverse order: from the selector to the trim screen, from the
        // trim screen to the picker, then from the picker to the media screen. Each receiver gets
        // the intent it started, plus the code and intent the callee set, and each screen builds
        // its result from the one it received, so this order matters.
        shadowOf(trim).receiveResult(still.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        shadowOf(picker).receiveResult(trimming.intent, shadowOf(trim).getResultCode(), shadowOf(trim).getResultIntent());
        shadowOf(media).receiveResult(picking.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The finished screens go away, as the system ends them: the trim's playback timer and frame loads stop here;
        // a frame load still queued finds its GIF recycled and logs no error.
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // System.err is captured, with autoflush, for the whole teardown and the wait, so a late
        // frame load's error would be caught.
        PrintStream err = System.err;
        System.setErr(new PrintStream(log, true));
        stillScreen.pause().stop().destroy();
        trimScreen.pause().stop().destroy();

        // Uploaded to the profile video host, polled until ready, then set as the profile's video.
        Store store = ApiServer.running().store;
        // The timeout is 20 s because the upload is followed by polling until the video is ready.
        boolean set = AppUser.await(() -> store.get("profiles", "1").has("profile_video_url_square"), Duration.ofSeconds(20));
        // The original stream is restored before any assertion, so a failure is reported normally.
        System.setErr(err);
        assertFalse(log.toString(), log.toString().contains("recycled"));
        assertTrue("set as the profile's", set);
        String video = Store.str(store.get("profiles", "1"), "profile_video_url_square");
        // The profile picture is expected to be the video's URL followed by "/img.jpg".
        assertEquals(video + "/img.jpg", Store.str(store.get("profiles", "1"), "profile_image_url"));
        // The profile's GIF plays the trimmed part: red from the left handle, green, blue until the right handle.
        File stored = new File(media.getCacheDir(), "stored.gif");
        // The stored bytes are copied to a file because GifDrawable is opened here from a path.
        Files.write(stored.toPath(), store.file(video.substring(6)));
        GifDrawable played = new GifDrawable(stored.getAbsolutePath());
        assertEquals(3, played.getNumberOfFrames());
        // The trimmed GIF lasts to - from, within 20 ms; with from 300 and to 1350, that is 1050
        // ms.
        assertEquals(to - from, played.getDuration(), 20);
        // The first kept frame runs from the left handle to the end of the red frame at 500 ms;
        // for example, 500 - 300 gives 200 ms.
        assertEquals(500 - from, played.getFrameDuration(0), 10);
        // The first pixel is red and the last millisecond is blue, so the trim has kept part of
        // all three frames.
        assertEquals(Color.RED, played.seekToPositionAndGet(0).getPixel(1, 1));
        assertEquals(Color.BLUE, played.seekToPositionAndGet(played.getDuration() - 1).getPixel(1, 1));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the trim screen's preview is drawn
    public void aHandleDragTheSystemCancelsEndsLikeALetGo() throws Exception {
        AppUser.signInWithAccount();
        ProfileMediaChangeActivity media = Robolectric.buildActivity(ProfileMediaChangeActivity.class, ProfileMediaChangeActivity.createIntent(
                RuntimeEnvironment.getApplication(), ProfileMediaView.ProfileMediaType.GIF_VIDEO, ProfileMediaView.ProfileMediaEntryPoint.PROFILE)).setup().get();
        // Each screen is built from the for-result intent of the one before it, the same chain as
        // in the trim test, without keeping the controllers.
        MediaPickerActivity picker = Robolectric.buildActivity(MediaPickerActivity.class, shadowOf(media).getNextStartedActivityForResult().intent).setup().get();
        File gif = new File(media.getCacheDir(), "picked.gif");
        Files.write(gif.toPath(), Base64.decode(GIF, Base64.DEFAULT));
        picker.onComplete(MediaSelectionInfo.createWithSingleItem(new MediaItem(8, gif.getAbsolutePath(), null, 0, 0, "image/gif", (int) gif.length(), 0), 1));
        ProfileMediaGifTrimActivity trim = Robolectric.buildActivity(ProfileMediaGifTrimActivity.class,
                shadowOf(picker).getNextStartedActivityForResult().intent).setup().visible().get();
        MediaTrimView bar = trim.findViewById(R.id.v_trim);
        // viewWidth is 0 until the bar is laid out, and the drag distance below is derived from
        // it.
        assertTrue("the trim bar is laid out", AppUser.await(() -> bar.viewWidth > 0, Duration.ofSeconds(5)));
        // A finger on the left handle's middle moves it in by a fifth of the bar; then the system takes the gesture (a cancel, no up).
        View handle = trim.findViewById(R.id.iv_left_handle);
        // The coordinates are relative to the handle, so these values are its centre.
        float x = handle.getWidth() / 2f, y = handle.getHeight() / 2f;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_CANCEL}) {
            // DOWN lands at the handle's centre; MOVE and CANCEL land a fifth of the bar to the
            // right, and no UP is sent.
            float at = action == MotionEvent.ACTION_DOWN ? x : x + bar.viewWidth / 5f;
            handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at, y, 0));
        }
        // After a cancel, the bar has to drop its held state and its preview timer, just as after
        // an UP.
        assertFalse("the bar is no longer held", trim.findViewById(R.id.ll_trim_bar).isSelected());
        assertNull("the preview stops as on a let go", trim.progressTimer);
    }

    /** The background's story album: one's photos beside each other. */
    private static void theStoryAlbumShowsItsPhotosSideBySide(ProfileDetailActivity detail) throws Exception {
        ((ProfileView.ProfileViewListener) detail.getViewListener()).onBackgroundMediaViewerClick();
        // onBackgroundMediaViewerClick starts the album screen plainly; the album is built from
        // that intent.
        Activity album = Robolectric.buildActivity(StoryAlbumActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        android.widget.GridView grid = album.findViewById(R.id.gv_gridview);
        // The seeded album holds two photos, so the grid must show exactly two items.
        assertTrue("both photos show", AppUser.await(() -> grid.getChildCount() == 2, Duration.ofSeconds(5)));
        View one = grid.getChildAt(0).findViewById(R.id.iv_thumbnail);
        View two = grid.getChildAt(1).findViewById(R.id.iv_thumbnail);
        assertTrue(AppUser.unusableControls(grid).isEmpty());
        // The same top for both cells, a visible height, and no overlap together mean the two
        // photos sit side by side in one row.
        assertTrue("beside each other", one.getHeight() > 0 && AppUser.apart(one, two) && grid.getChildAt(0).getTop() == grid.getChildAt(1).getTop());
    }

    /** The selection mark of the grid's picture at that place. */
    private static View mark(RecyclerView grid, int at) {
        // findViewHolderForAdapterPosition returns null for a position that is not bound; callers
        // wait until the grid shows both items first.
        return grid.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.iv_multi_select);
    }

    /** A finger dragging the view sideways by dx px. */
    private static void drag(View handle, float dx) {
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // Coordinates are relative to the view: DOWN at x 0, then MOVE and UP at dx, all at y
            // 0, so the view sees a shift of exactly dx.
            handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? 0 : dx, 0, 0));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedVideoBecomesTheProfileVideoWithItsStillOnTheHome() throws Exception {
        AppUser.signInWithAccount();
        EvriVexActivity home = Robolectric.buildActivity(EvriVexActivity.class,
                EvriVexActivity.Launcher.intentForProfileId(RuntimeEnvironment.getApplication(), 1)).setup().get();
        EvriVexLayout header = home.getPresenter();
        assertTrue(AppUser.await(() -> header.profile != null, Duration.ofSeconds(5)));
        // The media screen is started from the home, which stays alive so its header can show the
        // new still.
        ProfileMediaChangeActivity media = Robolectric.buildActivity(ProfileMediaChangeActivity.class, ProfileMediaChangeActivity.createIntent(
                home, ProfileMediaView.ProfileMediaType.GIF_VIDEO, ProfileMediaView.ProfileMediaEntryPoint.PROFILE)).setup().get();
        ShadowActivity.IntentForResult picking = shadowOf(media).getNextStartedActivityForResult();

        // A 3 s H.264 clip, red until 2.5 s and blue after; the clip editor hands back the clip and the still's position.
        File mp4 = new File(media.getCacheDir(), "picked.mp4");
        // At 10 frames per second, 30 frames give 3 s. Frames 0 to 24 are red and cover 0 to 2.5
        // s; frames 25 to 29 are blue and cover 2.5 to 3 s.
        AWTSequenceEncoder clip = AWTSequenceEncoder.createSequenceEncoder(mp4, 10);
        for (int i = 0; i < 30; i++) {
            BufferedImage frame = new BufferedImage(16, 16, BufferedImage.TYPE_3BYTE_BGR);
            Graphics2D paint = frame.createGraphics();
            paint.setColor(i < 25 ? java.awt.Color.RED : java.awt.Color.BLUE);
            paint.fillRect(0, 0, 16, 16);
            clip.encodeImage(frame);
        }
        clip.finish();
        // The item carries a 3000 ms duration to match the encoded clip.
        MediaItem item = new MediaItem(9, mp4.getAbsolutePath(), null, 0, 3000, "video/mp4", (int) mp4.length(), 0);
        // The picker's result carries the still's position of 2500 ms next to the selection.
        shadowOf(media).receiveResult(picking.intent, Activity.RESULT_OK, new Intent().putExtra(MediaPickerActivity.MEDIA_SELECTION,
                MediaSelectionInfo.createWithSingleItem(item, 1)).putExtra("EXTRA_MEDIA_THUMBNAIL_TIME_POSITION", 2500L));

        Store store = ApiServer.running().store;
        assertTrue("set as the profile's", AppUser.await(() -> store.get("profiles", "1").has("profile_video_url_square"), Duration.ofSeconds(20)));
        String video = Store.str(store.get("profiles", "1"), "profile_video_url_square");
        // The profile_media record, keyed by the name without "files/", stores the still's time in
        // seconds: 2500 ms becomes "2.5".
        assertEquals("2.5", Store.str(store.get("profile_media", video.substring(6)), "text_1"));
        assertTrue("the home shows the still at 2.5 s: blue", AppUser.await(() -> {
            android.graphics.drawable.Drawable drawn = header.profileImage.getDrawable();
            drawn = drawn instanceof LayerDrawable ? ((LayerDrawable) drawn).getDrawable(1) : drawn; // a fade in, or a cached picture
            // The header is ready only once its URL points at this video's still and a bitmap is
            // in place; until then the poll keeps waiting.
            if (!header.profile.getProfileImageUrl().endsWith(video + "/img.jpg") || !(drawn instanceof BitmapDrawable)) {
                return false;
            }
            Bitmap still = ((BitmapDrawable) drawn).getBitmap();
            int centre = still.getPixel(still.getWidth() / 2, still.getHeight() / 2);
            // A strong blue with little red at the centre matches the still taken at 2.5 s and
            // allows for compression.
            return Color.blue(centre) > 200 && Color.red(centre) < 50;
        }, Duration.ofSeconds(10)));
    }

    /** A profile GIF on a home plays over the profile picture: where the picture stands, the window shows the GIF's frame. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aProfileGifPlaysOverThePictureOnTheHome() throws Exception {
        AppUser.signInWithAccount();
        Store store = ApiServer.running().store;
        // The GIF is stored once, and its URL serves both the square video and its small version
        // for profile 2.
        String gif = "files/" + store.putFile(Base64.decode(GIF, Base64.DEFAULT), "image/gif", "gif");
        store.get("profiles", "2").addProperty("profile_video_url_square", gif);
        store.get("profiles", "2").addProperty("profile_video_url_square_small", gif);
        // The home of profile 2 is opened, so the GIF plays on another profile's header.
        EvriVexActivity home = Robolectric.buildActivity(EvriVexActivity.class,
                EvriVexActivity.Launcher.intentForProfileId(RuntimeEnvironment.getApplication(), 2)).setup().get();
        View picture = home.getPresenter().profileImageCircle;
        // The whole window is drawn, so the pixel shows what is really on screen over the
        // picture's centre, whichever view draws it.
        assertTrue("the GIF's frame shows where the picture is", AppUser.await(() -> {
            View window = home.getWindow().getDecorView();
            Bitmap drawn = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new android.graphics.Canvas(drawn));
            int[] at = new int[2];
            picture.getLocationInWindow(at);
            int middle = drawn.getPixel(at[0] + picture.getWidth() / 2, at[1] + picture.getHeight() / 2);
            return middle == Color.RED || middle == Color.GREEN || middle == Color.BLUE;
        }, Duration.ofSeconds(5)));
    }

    /** A cover picked from the album goes through the image editor: uploaded, stored as the profile's, the editor closes with its toast. */
    @Test
    public void aCoverPickedFromTheAlbumIsStoredAndTheEditorCloses() throws Exception {
        AppUser.signInWithAccount();
        // The detail is built from the application context, with no home behind it.
        ProfileDetailActivity detail = Robolectric.buildActivity(ProfileDetailActivity.class,
                ProfileDetailActivity.IntentFactory.newIntent(RuntimeEnvironment.getApplication()).putExtra("profile_id", 1)).setup().get();
        assertTrue(AppUser.await(() -> detail.getProfileInfo() != null, Duration.ofSeconds(5)));
        // The album check runs first, on the same detail; the picker's intent is read only after
        // it.
        theStoryAlbumShowsItsPhotosSideBySide(detail);
        ((ProfileView.ProfileViewListener) detail.getViewListener()).onBackgroundMediaTargetClick();
        // onBackgroundMediaTargetClick starts the picker plainly, and the picker's completion
        // starts the image editor for a result.
        MediaPickerActivity picker = Robolectric.buildActivity(MediaPickerActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        File png = new File(picker.getCacheDir(), "cover.png");
        Files.write(png.toPath(), Base64.decode(PNG, Base64.DEFAULT));
        picker.onComplete(MediaSelectionInfo.createWithSingleItem(new MediaItem(10, png.getAbsolutePath(), null, 0, 0, "image/png", (int) png.length(), 0), 1));

        // visible() lays out the editor so that its next menu item can act on its image.
        ImageEditorActivity editor = Robolectric.buildActivity(ImageEditorActivity.class, shadowOf(picker).getNextStartedActivityForResult().intent).setup().visible().get();
        // The old cover is kept so the test can show that a new upload replaced it.
        String before = Store.str(ApiServer.running().store.get("profiles", "1"), "bg_image_url");
        shadowOf(editor).clickMenuItem(R.id.next);
        // Up to 15 s is allowed because the editor finishes only after the upload and the profile
        // update.
        assertTrue("stored, the editor closes", AppUser.await(editor::isFinishing, Duration.ofSeconds(15)));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The custom toast is matched by its text and by the view id that holds that text.
        assertTrue(ShadowToast.showedCustomToast(editor.getString(R.string.toast_set_profile_background), R.id.ID_TV_NOTI));
        String stored = Store.str(ApiServer.running().store.get("profiles", "1"), "bg_image_url");
        assertNotEquals(before, stored);
        // The new URL has to name a stored file with bytes in it, not only differ from the old
        // one.
        assertTrue(stored, ApiServer.running().store.file(stored.substring(6)).length > 0);
    }
}
