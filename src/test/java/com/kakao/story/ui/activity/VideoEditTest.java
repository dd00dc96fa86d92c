package com.kakao.story.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.MovieHeaderBox;
import com.google.gson.JsonObject;
import com.googlecode.mp4parser.MemoryDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.tracks.AACTrackImpl;
import com.googlecode.mp4parser.authoring.tracks.h264.H264TrackImpl;
import com.kakao.story.R;
import com.kakao.story.data.model.posting.BasePostingModel;
import com.kakao.story.data.model.posting.MediaPostingModel;
import com.kakao.story.media.videofilter.VideoFilter;
import com.kakao.story.testing.AppUser;
import com.kakao.story.testing.ServerRunner;
import com.kakao.story.ui.activity.main.MainTabFragmentActivity;
import com.kakao.story.ui.photofullview.PhotoSaveTest;
import com.kakao.story.ui.video.VideoClipEditorActivity;
import com.kakao.story.ui.widget.MediaTrimView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;
import server.Store;

/**
 * Video editing: a clip of the phone's gallery, tapped in the picker of the writing screen (its full view and a photo's
 * looked at first), is trimmed in the clip editor with no filter, speed 1 and its own sound, cut in Java (mp4parser),
 * posted and listed in the feed with its first frame as its picture.
 */
@RunWith(ServerRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoEditTest {

    @Test
    public void aPickedClipIsTrimmedPostedAndListedInTheFeed() throws Exception {
        AppUser.signInWithAccount();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_VISUAL_USER_SELECTED"); // the picker's access to all media
        WriteArticleActivity write = Robolectric.buildActivity(WriteArticleActivity.class,
                WriteArticleActivity.getAllMediaRedirectionIntent(app)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult picking = shadowOf(write).getNextStartedActivityForResult();
        // the phone's gallery holds a photo and a 3 s clip; the device's media reader knows the clip by its header
        Robolectric.setupContentProvider(PhotoSaveTest.Gallery.class, "media");
        Bitmap blue = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        blue.compress(Bitmap.CompressFormat.PNG, 100, png);
        File clip = new File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "harbour.mp4");
        writeClip(clip, 30, 1);
        toGallery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1, "image/png", png.toByteArray(), 40, 30);
        toGallery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 3, "video/mp4", Files.readAllBytes(clip.toPath()), 64, 48);
        MediaPickerActivity picker = Robolectric.buildActivity(MediaPickerActivity.class, picking.intent).setup().get();
        RecyclerView grid = picker.findViewById(R.id.gv_images);
        assertTrue("the grid shows the photo and the clip", AppUser.await(() -> grid.getChildCount() == 2, Duration.ofSeconds(10)));
        for (int tile = 0; tile < 2; tile++) { // each one's full view: the photo drawn, the clip's player, the select box apart from NEXT
            View toFullView = grid.getChildAt(tile).findViewById(R.id.v_btn_fullview);
            assertTrue("the tile's thumbnail is read", AppUser.await(toFullView::isShown, Duration.ofSeconds(5)));
            assertTrue("a clip's length lies apart from the button", AppUser.apart(grid.getChildAt(tile).findViewById(R.id.tv_duration), toFullView));
            tap(toFullView);
            ShadowActivity.IntentForResult toFull = shadowOf(picker).getNextStartedActivityForResult();
            MediaPickerFullViewActivity full = Robolectric.buildActivity(MediaPickerFullViewActivity.class, toFull.intent).setup().get();
            AppUser.await(() -> false, Duration.ofSeconds(1));
            View screen = full.getWindow().getDecorView();
            assertEquals(List.of(), AppUser.unusableControls(screen));
            assertTrue(AppUser.apart(full.findViewById(R.id.cb_select), full.findViewById(R.id.next)));
            if (tile == 0) {
                assertTrue("the photo fills the page", AppUser.await(() -> drawn(screen).getPixel(screen.getWidth() / 2, screen.getHeight() / 2) == Color.BLUE, Duration.ofSeconds(5)));
            }
            shadowOf(full).clickMenuItem(android.R.id.home);
            shadowOf(picker).receiveResult(toFull.intent, shadowOf(full).getResultCode(), shadowOf(full).getResultIntent());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the grid drawn again
        }
        tap(grid.getChildAt(1)); // the clip
        shadowOf(picker).clickMenuItem(R.id.next);
        ShadowActivity.IntentForResult toEditor = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(VideoClipEditorActivity.class.getName(), toEditor.intent.getComponent().getClassName());

        ActivityController<VideoClipEditorActivity> editorScreen = Robolectric.buildActivity(VideoClipEditorActivity.class, toEditor.intent).setup();
        VideoClipEditorActivity editor = editorScreen.get();
        AppUser.await(() -> false, Duration.ofSeconds(2)); // the trim view lays out its frames
        for (int tab : new int[] {R.id.iv_btn_trim, R.id.iv_btn_timelapse, R.id.iv_btn_bgm, R.id.iv_btn_filter}) {
            editor.findViewById(tab).performClick(); // each panel's controls show once its tab is tapped
            AppUser.await(() -> false, Duration.ofMillis(500));
            AppUser.await(() -> AppUser.unusableControls(editor.getWindow().getDecorView()).isEmpty(), Duration.ofSeconds(10)); // on a loaded machine
            assertEquals(List.of(), AppUser.unusableControls(editor.getWindow().getDecorView()));
        }
        assertEquals("the strip lists the filter definitions", 18, VideoFilter.filterDefinitions.length);
        // a filter is chosen (its tile tapped, then tapped again for its strength bar, which takes the tab row's place);
        // its OK and its cancel each give the tab row back
        View tabRow = editor.findViewById(R.id.ll_action_buttons);
        RecyclerView tiles = editor.findViewById(R.id.rv_filter_list);
        for (int button : new int[] {R.id.ib_ok, R.id.ib_cancel}) {
            tap(tiles.getLayoutManager().findViewByPosition(2));
            tap(tiles.getLayoutManager().findViewByPosition(2));
            assertEquals(View.GONE, tabRow.getVisibility());
            tap(editor.findViewById(button));
            assertEquals(View.VISIBLE, tabRow.getVisibility());
            assertEquals(View.GONE, editor.findViewById(R.id.controller).getVisibility());
        }
        tap(tiles.getLayoutManager().findViewByPosition(0)); // back to no filter
        // a music track tapped twice opens its volume bar in the tab row's place; its OK and its cancel give the tab row back
        tap(editor.findViewById(R.id.iv_btn_bgm));
        RecyclerView tracks = editor.findViewById(R.id.rv_bgm_list);
        tracks.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        for (int button : new int[] {R.id.ib_bgm_volume_ok, R.id.ib_bgm_volume_cancel}) {
            tap(tracks.getLayoutManager().findViewByPosition(2));
            tap(tracks.getLayoutManager().findViewByPosition(2));
            assertEquals(View.GONE, tabRow.getVisibility());
            tap(editor.findViewById(button));
            assertEquals(View.VISIBLE, tabRow.getVisibility());
            assertEquals(View.GONE, editor.findViewById(R.id.ll_bgm_volume_seekbar_container).getVisibility());
        }
        tap(tracks.getLayoutManager().findViewByPosition(1)); // back to the clip's own sound
        tap(editor.findViewById(R.id.iv_btn_filter));
        tap(editor.findViewById(R.id.tv_bgm)); // the music's name on the clip opens the music tab, the tab row stays
        assertTrue(editor.findViewById(R.id.iv_btn_bgm).isSelected());
        TextView label = editor.findViewById(R.id.tv_bgm); // its music mark stands beside the name, within the line
        Rect mark = label.getCompoundDrawables()[0].getBounds();
        assertTrue("the music label's mark: " + mark, mark.width() > 1 && mark.height() > 1 && mark.height() <= label.getLineHeight());
        assertEquals(View.VISIBLE, tabRow.getVisibility());

        // the trim handles dragged in by a quarter and a third of the bar: the editor keeps where they were let go
        tap(editor.findViewById(R.id.iv_btn_trim));
        MediaTrimView bar = editor.findViewById(R.id.v_trim);
        drag(bar.findViewById(R.id.iv_left_handle), bar.viewWidth / 4f);
        drag(bar.findViewById(R.id.iv_right_handle), -bar.viewWidth / 3f);
        long from = bar.getLeftTimePostionUS(), to = bar.getRightTimePositionUS();
        assertTrue(from + " to " + to, from > 500_000 && from < 1_000_000 && to > 1_800_000 && to < 2_500_000);
        assertEquals(from, editor.presenter.editInfo.getStartTrimSection());
        assertEquals(to, editor.presenter.editInfo.getEndTrimSection());
        shadowOf(editor).clickMenuItem(R.id.next);
        assertTrue("editor done", AppUser.await(editor::isFinishing, Duration.ofSeconds(15)));
        shadowOf(picker).receiveResult(toEditor.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        editorScreen.pause().stop().destroy(); // as the system ends a finished screen (its preview's decoders stop)

        // the picker hands the trimmed clip to the writing screen
        assertTrue("picker done", picker.isFinishing());
        shadowOf(write).receiveResult(picking.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // the clip's box, its caption and the rows under it show on the writing screen, each to be tapped
        assertEquals(List.of(), AppUser.unusableControls(write.getWindow().getDecorView()));
        write.layout.contentEditText.setText("Clip from the harbour");
        android.widget.ProgressBar feedBar = Robolectric.buildActivity(MainTabFragmentActivity.class).setup().get().findViewById(R.id.upload_progress); // the feed under it
        write.getToolbar().getMenu().findItem(R.id.action_post).getActionView().findViewById(R.id.tv_post).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // upload on mobile data
        assertTrue("the feed's bar advances while the clip uploads", AppUser.await(() -> feedBar.isShown() && feedBar.getProgress() > 0, Duration.ofSeconds(20)));
        Store store = ApiServer.running().store;
        assertTrue(AppUser.await(() -> !store.where("activities", a -> "Clip from the harbour".equals(Store.str(a, "content"))).isEmpty(),
                Duration.ofSeconds(20)));
        assertTrue("and goes once it is posted", AppUser.await(() -> feedBar.getVisibility() == View.GONE, Duration.ofSeconds(10)));

        JsonObject post = store.where("activities", a -> "Clip from the harbour".equals(Store.str(a, "content"))).get(0);
        assertEquals("video", Store.str(post, "media_type"));
        JsonObject item = post.getAsJsonArray("media").get(0).getAsJsonObject();
        assertEquals("stored with the clip's size", "64x48", Store.str(item, "width") + "x" + Store.str(item, "height"));
        String file = Store.str(post.getAsJsonArray("media").get(0).getAsJsonObject(), "media_path").replace("files/", "");
        MovieHeaderBox uploaded = new IsoFile(new MemoryDataSourceImpl(store.file(file)))
                .getMovieBox().getMovieHeaderBox();
        double seconds = (double) uploaded.getDuration() / uploaded.getTimescale();
        assertEquals("trimmed from the key frame at 0.5 s to the right handle", (to - 500_000) / 1e6, seconds, 0.15);

        MainTabFragmentActivity main = Robolectric.buildActivity(MainTabFragmentActivity.class).setup().get();
        assertTrue(AppUser.await(() -> AppUser.shows(main.getWindow().getDecorView(), "Clip from the harbour"), Duration.ofSeconds(10)));
        // its picture in the feed is the clip's first frame (grey), not a blank
        View picture = main.findViewById(R.id.iv_video_thumbnail);
        assertTrue("the clip's still shows", AppUser.await(() -> {
            int centre = drawn(picture).getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
            return Color.alpha(centre) == 255 && Color.red(centre) < 200;
        }, Duration.ofSeconds(10)));

        // Joon edits the words of his seeded clip (its media carry content_type, no type) through its row's menu Edit:
        // the post stays a video post and its row keeps the play button
        System.setProperty("signin.account.id", "3");
        try {
            AppUser.signInWithAccount();
            View edited = feedRow("A clip from the harbour");
            edited.findViewById(R.id.iv_menu).performClick();
            com.kakao.story.ui.evrivex.ProfileRelationTest.pick(app.getString(R.string.title_edit));
            UpdateArticleActivity update = Robolectric.buildActivity(UpdateArticleActivity.class,
                    shadowOf((android.app.Activity) edited.getContext()).getNextStartedActivity()).setup().get();
            assertTrue(AppUser.await(() -> AppUser.shows(update.getWindow().getDecorView(), "A clip from the harbour"), Duration.ofSeconds(10)));
            update.layout.contentEditText.setText("A clip from the old harbour");
            update.getToolbar().getMenu().findItem(R.id.action_post).getActionView().findViewById(R.id.tv_post).performClick();
            assertTrue(AppUser.await(update::isFinishing, Duration.ofSeconds(20)));
            assertEquals("video", Store.str(store.get("activities", "3_6"), "media_type"));
            assertTrue("the row keeps its play button", feedRow("A clip from the old harbour").findViewById(R.id.iv_play_btn).isShown());
        } finally {
            System.clearProperty("signin.account.id");
        }
    }

    /** A clip of 12.5 minutes, posted as it is (no editor), goes up cut to its first 10 minutes. */
    @Test
    public void aClipOverTenMinutesIsUploadedCutToItsFirstTenMinutes() throws Exception {
        AppUser.signInWithAccount();
        File clip = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_MOVIES), "long.mp4");
        writeClip(clip, 30, 250); // 30 frames of 25 s
        MediaPostingModel posting = new MediaPostingModel(1L, Uri.fromFile(clip), null, "video/mp4");
        posting.post();
        assertEquals(BasePostingModel.State.COMPLETED, posting.getFuture().get(60, TimeUnit.SECONDS));
        MovieHeaderBox uploaded = new IsoFile(new MemoryDataSourceImpl(ApiServer.running().store.file(posting.getUploadedMediaUri().replace("files/", ""))))
                .getMovieBox().getMovieHeaderBox();
        assertEquals("the uploaded clip's length", 600, (double) uploaded.getDuration() / uploaded.getTimescale(), 25);
    }

    /** The row of the signed-in feed that shows the words, scrolled to. */
    private static View feedRow(String words) throws Exception {
        RecyclerView list = Robolectric.buildActivity(MainTabFragmentActivity.class).setup().get().findViewById(R.id.lv_list);
        View[] found = new View[1];
        assertTrue(words, AppUser.await(() -> (found[0] = com.kakao.story.ui.activity.main.FeedListTest.scrolledTo(list, words)) != null,
                Duration.ofSeconds(15)));
        return found[0];
    }

    /** The screen as it is drawn. */
    private static Bitmap drawn(View screen) {
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A photo or a clip saved to the phone's gallery, as the phone's media store holds it. */
    private static void toGallery(Uri collection, int type, String mimeType, byte[] bytes, int width, int height) throws Exception {
        ContentValues row = new ContentValues();
        row.put("media_type", type);
        row.put("mime_type", mimeType);
        row.put("_size", bytes.length);
        row.put("width", width);
        row.put("height", height);
        row.put("duration", type == 3 ? 3000 : 0);
        row.put("date_modified", System.currentTimeMillis() / 1000);
        row.put("bucket_id", 1);
        row.put("bucket_display_name", "Camera");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        try (OutputStream out = resolver.openOutputStream(resolver.insert(collection, row))) {
            out.write(bytes);
        }
    }

    /** A tap, then the next frames drawn. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** A finger dragging the view sideways by dx px. */
    private static void drag(View handle, float dx) {
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? 0 : dx, 0, 0));
        }
    }

    /** A clip as a phone's camera writes it: 64x48 H.264, each frame ticks tenths of a second long (4x3 I_PCM macroblocks a frame), and silent AAC. */
    private static void writeClip(File file, int frames, int ticks) throws Exception {
        ByteArrayOutputStream h264 = new ByteArrayOutputStream();
        nal(h264, 0x67, new Bits().u(66, 8).u(0xC0, 8).u(10, 8).ue(0).ue(0).ue(2).ue(1).u(0, 1).ue(3).ue(2).u(0xC, 4).trailing());
        nal(h264, 0x68, new Bits().ue(0).ue(0).u(0, 2).ue(0).ue(0).ue(0).u(0, 3).ue(0).ue(0).ue(0).u(0, 3).trailing());
        for (int i = 0; i < frames; i++) {
            boolean key = i % 5 == 0; // a key frame every half second, intra frames between
            Bits slice = new Bits().ue(0).ue(7).ue(0).u(i % 5, 4);
            slice = (key ? slice.ue(i / 5 % 2).u(0, 2) : slice.u(0, 1)).ue(0);
            for (int p = 0; p < 384 * 12; p++) {
                slice = p % 384 == 0 ? slice.ue(25).align() : slice; // each macroblock's type, I_PCM
                slice.u(p % 384 < 256 ? 0x40 + i * 4 : 0x80, 8);
            }
            nal(h264, key ? 0x65 : 0x61, slice.trailing());
        }
        ByteArrayOutputStream aac = new ByteArrayOutputStream();
        byte[] silent = new Bits().u(0, 7).u(100, 8).u(0, 14).u(7, 3).align().bytes();
        for (int i = 0; i < frames * ticks * 44100 / 10 / 1024; i++) {
            aac.write(new Bits().u(0xFFF, 12).u(1, 4).u(1, 2).u(4, 4).u(1, 4).u(0, 4).u(7 + silent.length, 13).u(0x7FF, 11).u(0, 2).bytes());
            aac.write(silent);
        }
        Movie movie = new Movie();
        movie.addTrack(new H264TrackImpl(new MemoryDataSourceImpl(h264.toByteArray()), "eng", 10, ticks));
        movie.addTrack(new AACTrackImpl(new MemoryDataSourceImpl(aac.toByteArray())));
        try (FileOutputStream out = new FileOutputStream(file)) {
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
        }
    }

    private static void nal(ByteArrayOutputStream out, int header, byte[] rbsp) {
        out.write(0); out.write(0); out.write(0); out.write(1); out.write(header);
        int zeros = 0;
        for (byte b : rbsp) {
            if (zeros >= 2 && (b & 0xFF) <= 3) { // emulation prevention
                out.write(3);
                zeros = 0;
            }
            out.write(b);
            zeros = b == 0 ? zeros + 1 : 0;
        }
    }

    private static final class Bits {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        int acc, n;

        Bits u(int value, int bits) {
            for (int i = bits - 1; i >= 0; i--) {
                acc = (acc << 1) | ((value >> i) & 1);
                if (++n == 8) {
                    out.write(acc);
                    acc = 0;
                    n = 0;
                }
            }
            return this;
        }

        Bits ue(int value) { // Exp-Golomb
            int bits = 32 - Integer.numberOfLeadingZeros(value + 1);
            return u(0, bits - 1).u(value + 1, bits);
        }

        Bits align() {
            while (n != 0) {
                u(0, 1);
            }
            return this;
        }

        byte[] trailing() {
            return u(1, 1).align().bytes();
        }

        byte[] bytes() {
            return out.toByteArray();
        }
    }
}
