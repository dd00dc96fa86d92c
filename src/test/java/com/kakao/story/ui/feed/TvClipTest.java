package com.kakao.story.ui.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.kakao.story.testing.AppUser;
import com.kakao.story.testing.ServerRunner;
import com.kakao.tv.player.view.SyriNiaPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;
import java.util.List;

import server.ApiServer;
import server.Store;

/**
 * A TV clip scrap in the home feed: a tap on its player asks the TV player server for the clip link's ready
 * view and play address, and the player gets the clip's video address from that answer and the clip's title
 * from its metadata.
 */
@RunWith(ServerRunner.class)
public class TvClipTest {
    @Test
    public void feedClipPlaysTheAddressTheServerGives() throws Exception {
        // A clip without ads (TvAdTest plays the pre-roll of one with ads).
        ApiServer.running().store.get("tv_clips", "301").remove("pre_roll");
        SyriNiaPlayerView player = TvAdTest.feedClip();
        assertEquals("Harbour at dawn", player.getContentDescription());

        player.performClick();
        SyriNiaPlayerView clip = player;
        assertTrue(AppUser.await(() -> clip.player != null && clip.player.getCurrentMediaItem() != null, Duration.ofSeconds(10)));
        Store store = ApiServer.running().store;
        assertEquals(1, store.count("tv_views", v -> "301".equals(Store.str(v, "link_id")) && v.get("played").getAsBoolean()));
        String address = ApiServer.running().baseUrl() + "files/seed-1.png";
        assertEquals(address, clip.videoUrl);
        assertEquals(address, clip.player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(clip.player.getPlayWhenReady());
        // What the player shows while it plays can each be seen and hit.
        assertEquals(List.of(), AppUser.unusableControls(clip));
        // The header takes the title of the metadata the ready answer's address gives.
        assertTrue(AppUser.await(() -> clip.presenter.headerState.title.getValue() != null, Duration.ofSeconds(10)));
        assertEquals(Store.str(store.get("tv_clips", "301"), "title"), clip.presenter.headerState.title.getValue());
        assertEquals(1, store.count("tv_views", v -> v.has("meta_read")));
    }
}
