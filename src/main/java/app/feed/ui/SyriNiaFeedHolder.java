package app.feed.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.kakao.story.R;
import com.kakao.story.android.receiver.NetworkConnectivityReceiver;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.ui.widget.AspectRatioRelativeLayout;
import com.kakao.tv.player.view.SyriNiaPlayerView;

import java.util.Locale;

import kotlin.Unit;

/**
 * Holds one TV clip of a scrap inside a feed item or an article detail: the player area
 * (syrinia_player) in a 16:9 container (vg_player_container) of syrinia_object_layout. The clip is
 * given by loadVideo; the feed resumes, pauses and stops it as the item scrolls.
 */
public final class SyriNiaFeedHolder extends BaseLayout<ViewProvider2> {

    /**
     * Where the holder is shown. Only the feed plays on its own (resumeAutoPlay).
     */
    public enum Origin {
        FEED,
        DETAIL
    }

    /**
     * Set as the holder's target after each loadVideo.
     */
    public interface Target {
    }

    /**
     * Marks ad callbacks that stand beside the holder.
     */
    public interface Target2 {
    }

    public final Origin origin;
    public final SyriNiaPlayerView playerView;
    public Target target;

    public String title;
    public String videoId;
    public String url;
    public ActivityModel activity;
    /**
     * True between a start (resumeAutoPlay or a tap) and the next pause or stop.
     */
    public boolean playing;
    /**
     * Where a pause left off; stopPlayback clears it so the clip starts over.
     */
    public boolean paused;

    /**
     * Inflates syrinia_object_layout without a parent.
     */
    public SyriNiaFeedHolder(Context context, Origin origin) {
        this(context, LayoutInflater.from(context).inflate(R.layout.syrinia_object_layout, null, false), origin);
    }

    /**
     * Uses the player views already inside container.
     */
    public SyriNiaFeedHolder(Context context, View container, Origin origin) {
        super(context, new ViewProvider2(1, container));
        this.origin = origin;
        this.playerView = container.findViewById(R.id.syrinia_player);
        AspectRatioRelativeLayout vgContainer = container.findViewById(R.id.vg_player_container);
        if (vgContainer != null) {
            // Height is 9/16 of the width.
            vgContainer.setHeightRatio(0.5625f);
        }
        if (playerView != null) {
            // The ad controls take the feed's layout in the feed.
            playerView.adController.setFeedType(origin == Origin.FEED);
            // A tap starts the clip when it is not playing and opens it when it is.
            playerView.setOnClickListener(v -> {
                if (playing) {
                    openVideo();
                } else {
                    startPlayback();
                }
            });
        }
    }

    /**
     * A null videoId keeps the previous clip; otherwise the new one replaces it, stopped.
     */
    public void loadVideo(String title, String videoId, String url, Origin origin, ActivityModel activity) {
        if (videoId == null) {
            return;
        }
        this.title = title;
        this.videoId = videoId;
        this.url = url;
        this.activity = activity;
        stopPlayback();
        if (playerView != null) {
            playerView.setContentDescription(title);
            playerView.linkUrl = url;
            // The clip's play address comes from the TV player server; the player starts with it
            // when a start came first.
            playerView.presenter.loadClip(videoId, origin.name().toLowerCase(Locale.US), videoUrl -> {
                playerView.loadVideo(videoUrl, playing);
                return Unit.INSTANCE;
            });
        }
    }

    public static void loadVideo(SyriNiaFeedHolder holder, String title, String videoId, String url, Origin origin, ActivityModel activity) {
        holder.loadVideo(title, videoId, url, origin, activity);
    }

    /**
     * Starts the clip in the feed when the video auto-play setting allows it: always, or on Wi-Fi
     * while Wi-Fi is connected.
     */
    public void resumeAutoPlay() {
        if (origin != Origin.FEED || videoId == null || playing) {
            return;
        }
        UserSettingPreference.VideoPlayAutoMode mode = UserSettingPreference.getInstance().getVideoPlayAutoMode();
        if (mode == UserSettingPreference.VideoPlayAutoMode.ALWAYS
                || mode == UserSettingPreference.VideoPlayAutoMode.WIFI
                && NetworkConnectivityReceiver.currentNetworkType == NetworkConnectivityReceiver.NetworkType.WIFI) {
            startPlayback();
        }
    }

    public void startPlayback() {
        if (videoId == null) {
            return;
        }
        playing = true;
        paused = false;
        if (playerView != null) {
            playerView.setKeepScreenOn(true);
            playerView.start();
        }
    }

    public void pausePlayback() {
        if (playing) {
            playing = false;
            paused = true;
        }
        if (playerView != null) {
            playerView.setKeepScreenOn(false);
            playerView.pause();
        }
    }

    public void stopPlayback() {
        playing = false;
        paused = false;
        if (playerView != null) {
            playerView.setKeepScreenOn(false);
            playerView.stop();
        }
    }

    /**
     * Opens the clip's link in whatever app handles it; nothing happens when none does.
     */
    public void openVideo() {
        if (url == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            getContext().startActivity(intent);
        }
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
        pausePlayback();
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        stopPlayback();
        if (playerView != null) {
            playerView.onActivityDestroy();
        }
    }

    @Override
    public void registerEventBus() {
    }

    @Override
    public void unRegisterEventBus() {
    }

    @Override
    public boolean hasObserver() {
        return false;
    }
}
