package com.kakao.story.ui.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioTrack;
import android.os.Looper;
import android.os.SystemClock;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.R;
import com.kakao.story.testing.AppUser;
import com.kakao.story.testing.ServerRunner;
import com.kakao.story.ui.activity.main.MainTabFragmentActivity;
import com.kakao.tv.player.view.SyriNiaPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.List;

import server.ApiServer;
import server.Store;

/**
 * Ads before a clip: the feed's TV clip 301 has a pre-roll of two ads (the server's VMAP and VAST). A tap plays
 * the first ad, whose tracking calls reach the server; its "more" button opens the ad's page, its skip button
 * (after 5 s) moves to the second ad, which plays to its end, and then the clip plays. An ad the player can't
 * play is passed over for the clip.
 */
@RunWith(ServerRunner.class)
@Config(shadows = TvAdTest.PacedAudioTrack.class)
public class TvAdTest {
    @Test
    public void preRollPlaysBeforeTheClip() throws Exception {
        Store store = ApiServer.running().store;
        // The ads' media: sound the player can play here, 8 s for the first ad (skippable after 5 s), 4 s for the second.
        String first = "files/" + store.putFile(wav(8000, 8000), "audio/wav", "wav");
        String second = "files/" + store.putFile(wav(8000, 4000), "audio/wav", "wav");
        store.get("ads", "501").addProperty("media", first);
        store.get("ads", "502").addProperty("media", second);
        SyriNiaPlayerView clip = feedClip();
        String base = ApiServer.running().baseUrl();

        // The ad plan came with the play answer: the first ad waits in the player, the clip is held back.
        assertTrue(AppUser.await(() -> clip.adUrl != null, Duration.ofSeconds(10)));
        assertEquals(base + first, clip.player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals(base + "files/seed-1.png", clip.videoUrl);
        clip.performClick();
        assertTrue(AppUser.await(() -> hits(store, "501", "start") == 1, Duration.ofSeconds(10)));
        assertEquals(1, hits(store, "501", "impression"));
        assertEquals(1, hits(store, "501", "creativeView"));
        assertTrue(AppUser.shows(clip, "Ad 1 of 2"));
        assertTrue(AppUser.shows(clip, "Skip in"));

        // "More" sends the click tracking and opens the ad's page.
        clip.findViewById(R.id.button_monet_ad_more).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(base + "pages/river-walks", page.getDataString());
        assertTrue(AppUser.await(() -> hits(store, "501", "click") == 1, Duration.ofSeconds(5)));

        // Skip after its offset: the second ad plays to its end with its quartiles, then the clip.
        assertTrue(AppUser.await(() -> AppUser.shows(clip, "Skip ad"), Duration.ofSeconds(20)));
        clip.findViewById(R.id.layout_monet_ad_skip).performClick();
        assertTrue(AppUser.await(() -> hits(store, "501", "skip") == 1, Duration.ofSeconds(5)));
        assertEquals(0, hits(store, "501", "complete"));
        assertEquals(base + second, clip.player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(AppUser.await(() -> hits(store, "502", "complete") == 1, Duration.ofSeconds(30)));
        for (String event : new String[] {"impression", "start", "firstQuartile", "midpoint", "thirdQuartile"}) {
            assertEquals(event, 1, hits(store, "502", event));
        }
        assertTrue(AppUser.await(() -> clip.adUrl == null, Duration.ofSeconds(5)));
        assertFalse(clip.adController.isShown());
        assertEquals(base + "files/seed-1.png", clip.player.getCurrentMediaItem().localConfiguration.uri.toString());
    }

    @Test
    public void anAdThePlayerCannotPlayLeavesTheClip() throws Exception {
        // The seed's ad media is a picture, which the player fails on: both ads are passed over for the clip.
        SyriNiaPlayerView clip = feedClip();
        String clipUrl = ApiServer.running().baseUrl() + "files/seed-1.png";
        clip.performClick();
        assertTrue(AppUser.await(() -> clip.player != null && clip.player.getCurrentMediaItem() != null
                && clipUrl.equals(clip.player.getCurrentMediaItem().localConfiguration.uri.toString()), Duration.ofSeconds(10)));
        assertEquals(2, clip.presenter.mediaEngine.impressionCount);
        assertEquals(0, ApiServer.running().store.count("ad_events", e -> "start".equals(Store.str(e, "event"))));
        assertFalse(clip.adController.isShown());
    }

    @Test
    public void adControlsShareCloseAndPlayTheAd() throws Exception {
        Store store = ApiServer.running().store;
        store.get("ads", "501").addProperty("media", "files/" + store.putFile(wav(8000, 8000), "audio/wav", "wav"));
        SyriNiaPlayerView clip = feedClip();
        assertTrue(AppUser.await(() -> clip.adUrl != null, Duration.ofSeconds(10)));
        clip.performClick();
        assertTrue(AppUser.await(() -> hits(store, "501", "start") == 1, Duration.ofSeconds(10)));
        assertEquals(List.of(), AppUser.unusableControls(clip.adController));
        assertTrue(clip.findViewById(R.id.ktv_view_player_popup).isShown() && clip.findViewById(R.id.ktv_image_close).isShown());

        // Share sends the clip's link to the messenger, which this device lacks: the app says so.
        clip.findViewById(R.id.ktv_view_player_popup).performClick();
        assertEquals(clip.getContext().getString(R.string.kakao_link_kakao_talk_install_error), ShadowToast.getTextOfLatestToast());
        // Close stops the ad, and its play button shows; a tap plays the ad again.
        clip.findViewById(R.id.ktv_image_close).performClick();
        assertTrue(AppUser.await(() -> clip.adController.findViewById(R.id.ktv_button_play_pause).isShown(), Duration.ofSeconds(5)));
        assertFalse(clip.player.isPlaying());
        assertFalse(clip.findViewById(R.id.ktv_image_close).isShown());
        assertEquals(List.of(), AppUser.unusableControls(clip.adController));
        clip.findViewById(R.id.ktv_button_play_pause).performClick();
        assertTrue(AppUser.await(() -> clip.player.isPlaying(), Duration.ofSeconds(10)));
        assertEquals(clip.adUrl, clip.player.getCurrentMediaItem().localConfiguration.uri.toString());
    }

    /** The player of the TV clip in the home feed of the signed-in user. */
    static SyriNiaPlayerView feedClip() throws Exception {
        AppUser.signInWithAccount();
        Activity main = Robolectric.buildActivity(MainTabFragmentActivity.class,
                MainTabFragmentActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = main.findViewById(R.id.lv_list);
        assertTrue(AppUser.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 5, Duration.ofSeconds(10)));
        SyriNiaPlayerView player = null;
        for (int i = 0; player == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            player = list.findViewById(R.id.syrinia_player);
        }
        assertNotNull(player);
        return player;
    }

    /** A sound of 16-bit mono PCM of the given length. */
    private static byte[] wav(int rate, int millis) {
        int samples = rate * millis / 1000;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            b.putShort((short) (1000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        return b.array();
    }

    /** An audio track that plays its frames as the clock runs (Robolectric's counts all written frames played at once). */
    @Implements(AudioTrack.class)
    public static class PacedAudioTrack extends ShadowAudioTrack {
        @RealObject AudioTrack track;
        private long playedAt = -1;

        @Implementation
        @Override
        protected void play() {
            super.play();
            playedAt = SystemClock.uptimeMillis();
        }

        @Implementation
        @Override
        protected int getPlaybackHeadPosition() {
            long due = playedAt < 0 ? 0 : (SystemClock.uptimeMillis() - playedAt) * track.getSampleRate() / 1000;
            return (int) Math.min(super.getPlaybackHeadPosition(), due);
        }
    }

    private static int hits(Store store, String adId, String event) {
        return store.count("ad_events", e -> adId.equals(Store.str(e, "ad_id")) && event.equals(Store.str(e, "event")));
    }
}
