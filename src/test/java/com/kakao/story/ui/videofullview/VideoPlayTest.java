/*
 * Drives the video full view end to end against the test server. In the first test, a post with
 * one clip is stored and its detail screen opened. The thumbnail tap and the mobile-data dialog
 * then start the full-view activity, where the test pauses, resumes, seeks, saves to the gallery
 * and backs out, checking the player after each step. The second test sets auto-play to always and
 * waits until some feed row's player is playing. Both tests store their post through clipPost.
 * ShadowMediaPlayer's info provider reports a 60000 ms length for every source, so playback and
 * seeking behave as for a one-minute clip.
 */
package com.kakao.story.ui.videofullview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.kakao.story.R;
import com.kakao.story.media.VideoMediaPlayer;
import com.kakao.story.testing.AppUser;
import com.kakao.story.testing.ServerRunner;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.ui.activity.main.MainTabFragmentActivity;
import com.kakao.story.ui.article_detail.ArticleDetailActivity;
import com.kakao.story.ui.photofullview.PhotoSaveTest;
import com.kakao.story.ui.photofullview.PhotoSaveTest.Gallery;

import app.feed.ui.VideoFullView;
import app.video2.VideoPlayerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.Store;

/** A post's video opens in the full view from the post and plays the server's file; pause, seek, save to the gallery and back. */
@RunWith(ServerRunner.class)
public class VideoPlayTest {

    @Test
    public void playAPostsVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppUser.signInWithAccount();
        // The gallery provider is registered under the media authority and external storage is
        // marked mounted, so the save at the end of the test has a provider and storage to write
        // to.
        Robolectric.setupContentProvider(Gallery.class, "media");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Store store = server.ApiServer.running().store;
        // The stored file name is kept because the played source URL is compared against it after
        // the full view opens.
        String file = clipPost(store, "1_90", Store.now());
        List<DataSource> played = new ArrayList<>();
        // Every data source handed to a player is recorded here, and each is reported as 60000 ms
        // long; the seek check below relies on that length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(60000, 0);
        });

        Activity detail = Robolectric.buildActivity(ArticleDetailActivity.class,
                ArticleDetailActivity.Companion.getArticleIntentWithFeed(app, "1_90", "1_90")).setup().get();
        // A one-element array lets the lambda pass the found view back out, since a lambda can
        // only capture effectively final locals.
        View[] thumbnail = new View[1];
        assertTrue("the video shows", AppUser.await(() -> (thumbnail[0] = PhotoSaveTest.find(detail.findViewById(R.id.lv_list), R.id.iv_video_thumbnail)) != null, Duration.ofSeconds(10)));
        thumbnail[0].performClick();
        // The thumbnail tap first asks for confirmation in an AlertDialog, and only its positive
        // button leads on to the full view.
        assertTrue("the mobile data dialog", AppUser.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, Duration.ofSeconds(3)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent[] started = new Intent[1];
        // Robolectric records started activities without launching them, so the intent is taken
        // from the application's shadow and replayed into a new controller below.
        assertTrue("the full view is started", AppUser.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null, Duration.ofSeconds(3)));

        ActivityController<VideoFullViewActivity> screen = Robolectric.buildActivity(VideoFullViewActivity.class, started[0]).setup();
        VideoFullViewActivity full = screen.get();
        // The main looper runs for a second so the page is built and playback begins before the
        // player is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        VideoFullView page = full.presenter.getCurrentPage();
        VideoMediaPlayer player = page.player;
        // Exactly one source is expected: the server's base URL, then files/, then the name
        // clipPost returned.
        assertEquals(List.of(DataSource.toDataSource(server.ApiServer.running().baseUrl() + "files/" + file)), played);
        assertTrue(player.isPlaying());
        // muted is a Boolean object, so it is compared with Boolean.FALSE rather than unboxed.
        assertEquals(Boolean.FALSE, player.muted);

        page.getView().findViewById(R.id.iv_pause_btn).performClick();
        assertEquals(VideoMediaPlayer.PlayerState.PAUSED, player.state);
        page.getView().findViewById(R.id.iv_play_btn).performClick();
        // Pause is checked at once, but resume only after the main looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());

        SeekBar bar = page.getView().findViewById(R.id.sb_progress);
        // The seek mimics a drag: start tracking, move the bar to 50, stop tracking. Against the
        // 60000 ms length, the position must reach at least 30000 ms, half the clip, within 300
        // ms.
        page.onStartTrackingTouch(bar);
        bar.setProgress(50);
        page.onStopTrackingTouch(bar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(player.getCurrentPosition() >= 30000);

        // The long press opens the menu whose save item starts writing the video to the gallery.
        full.presenter.getPresenter().onImageLongPress();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_save_video).performClick();
        // The newest dialog after the save tap is the progress dialog; its child views are
        // measured only after the looper idles.
        View saving = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idle();
        View saveBar = saving.findViewById(R.id.progress), percent = saving.findViewById(R.id.progress_percent), number = saving.findViewById(R.id.progress_number);
        assertTrue("the save dialog's percent and number stand under its bar, apart", percent.getTop() >= saveBar.getBottom()
                && number.getTop() >= saveBar.getBottom() && percent.getRight() <= number.getLeft());
        // The gallery's first file must be the eight bytes clipPost stored, and the completion
        // toast must have shown.
        assertTrue("the gallery holds the video", AppUser.await(() -> !Gallery.files.isEmpty() && Gallery.files.get(0).length() == 8
                && app.getString(R.string.save_video_complete).equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10)));
        assertEquals("video/mp4", Gallery.rows.get(0).getAsString("mime_type"));

        // After back and the full lifecycle teardown, the player must have stopped and be muted
        // again.
        full.onBackPressed();
        screen.pause().stop().destroy();
        assertTrue(full.isFinishing());
        assertFalse(player.isPlaying());
        assertEquals(Boolean.TRUE, player.muted);
    }

    /** The feed's video, with video auto-play "always": the row in view starts playing once the list comes to rest. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1280dp") // the clip's row whole in view under the campaign
    public void feedVideoPlaysInlineWhenAutoPlayIsAlways() throws Exception {
        // The setting is written in both places the app reads: the preference's field and the
        // stored int under video_play_auto_mode, which is the enum's ordinal.
        AppUser.signInWithAccount();
        UserSettingPreference settings = UserSettingPreference.getInstance2(); // as the video setting's row stores "always"
        settings.putInt("video_play_auto_mode", (settings.videoPlayAutoMode = UserSettingPreference.VideoPlayAutoMode.ALWAYS).ordinal());
        clipPost(server.ApiServer.running().store, "1_91", Store.now());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ActivityController<MainTabFragmentActivity> screen = Robolectric.buildActivity(MainTabFragmentActivity.class,
                MainTabFragmentActivity.getIntent(RuntimeEnvironment.getApplication())).setup();
        RecyclerView list = screen.get().findViewById(R.id.lv_list);
        // Once the post's text shows, a 5-pixel scroll sets the list moving so that it comes to
        // rest again.
        assertTrue(AppUser.await(() -> AppUser.shows(list, "a clip"), Duration.ofSeconds(10)));
        list.smoothScrollBy(0, 5);
        // Any player held by the shared VideoPlayerManager counts, as long as it is playing.
        assertTrue("the clip plays in the feed", AppUser.await(() -> VideoPlayerManager.SingletonHolder.INSTANCE.players.values().stream()
                .anyMatch(VideoMediaPlayer::isPlaying), Duration.ofSeconds(10)));
        screen.pause().stop().destroy();
    }

    /** A post of the user with one clip; answers the clip's file name. */
    private static String clipPost(Store store, String id, String createdAt) {
        // The eight bytes stored here are what the gallery check in the first test measures by
        // length.
        String file = store.putFile(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'}, "video/mp4", "mp4");
        JsonObject clip = new JsonObject();
        // url and url_hq point at the same file, so either choice yields the same played source.
        clip.addProperty("url", "files/" + file);
        clip.addProperty("url_hq", "files/" + file);
        clip.addProperty("preview_url", "files/seed-1.png");
        clip.addProperty("width", 64);
        clip.addProperty("height", 48);
        clip.addProperty("duration", 60);
        clip.addProperty("key", "clip-2");
        JsonArray media = new JsonArray();
        media.add(clip);
        // The clip list is attached to the post JSON that AppUser.post returns.
        AppUser.post(id, "1", "a clip", "video", createdAt).add("media", media);
        return file;
    }
}
