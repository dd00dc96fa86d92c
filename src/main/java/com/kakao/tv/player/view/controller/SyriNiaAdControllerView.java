/*
 * Controller shown while an ad plays. bindAdData reads the AdInfo and schedules impression,
 * quartile and offset tracking in the base class maps, or takes over the maps of the previous ad
 * controller. updateProgress moves both seek bars and counts down to the skip button. Button
 * clicks go to the PlayerControl passed to setMediaPlayer. sendTrackingUrls is empty here, so
 * scheduled URLs leave only through TrackingSender in the base class. Screen modes swap the normal
 * and mini layouts, and several base hooks are ignored.
 */
package com.kakao.tv.player.view.controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.kakao.tv.player.R;
import com.kakao.tv.player.access.TrackingRequester;
import com.kakao.tv.player.model.ad.AdInfo;
import com.kakao.tv.player.model.ad.AdModel;
import com.kakao.tv.player.tracking.TrackingSender;
import com.kakao.tv.player.util.Dp;
import com.kakao.tv.player.util.TimeFormatter;
import com.kakao.tv.player.util.ViewAnimator;
import com.kakao.tv.player.view.SyriNiaPlayerView;
import com.kakao.tv.player.view.MediaPlayerControl;

import java.util.List;
import java.util.Map;

public class SyriNiaAdControllerView extends SyriNiaAbstractControllerView implements View.OnClickListener {
    protected ImageButton closeButton;
    protected ImageButton miniCloseButton;
    protected ImageButton startButton;
    protected View normalLayout;
    protected View miniLayout;
    /**
     * Null until setMediaPlayer; the click handlers and updateProgress call it without a null
     * check, so it must be set first.
     */
    protected PlayerControl mediaPlayer;

    private SeekBar seekBar;
    private SeekBar miniSeekBar;
    private View skipButton;
    private View moreButton;
    private View skipTimeLayout;
    private TextView skipTimeText;

    private AdInfo adInfo;
    /**
     * Maps an event name to its URL list from the ad's tracking data; the skip entry is read on
     * the skip click instead of being scheduled.
     */
    private Map<String, List<String>> eventTrackingMap;
    /**
     * Keys are offset strings that TimeFormatter.parseOffset turns into schedule times.
     */
    private Map<String, List<String>> offsetTrackingMap;


    public SyriNiaAdControllerView(Context context) {
        super(context);
    }

    public SyriNiaAdControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyriNiaAdControllerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onStateChanged(boolean isPlaying, boolean isReady) {
        // ignored
    }

    @Override
    protected void initLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.syrinia_player_ad_controller_layout, this, true);

        startButton = (ImageButton) findViewById(R.id.syrinia_controller_start_btn);
        startButton.setOnClickListener(this);
        normalLayout = findViewById(R.id.syrinia_controller_normal_layout);
        miniLayout = findViewById(R.id.syrinia_controller_mini_layout);
        miniSeekBar = (SeekBar) findViewById(R.id.syrinia_controller_mini_seek_bar);
        seekBar = (SeekBar) findViewById(R.id.syrinia_controller_seek_bar);
        skipButton = findViewById(R.id.syrinia_controller_skip_btn);
        moreButton = findViewById(R.id.syrinia_controller_more_btn);
        skipTimeLayout = findViewById(R.id.syrinia_controller_skip_time_layout);
        skipTimeText = (TextView) findViewById(R.id.syrinia_controller_skip_time_text);
        skipButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        closeButton = (ImageButton) findViewById(R.id.syrinia_controller_close_btn);
        closeButton.setOnClickListener(this);
        miniCloseButton = (ImageButton) findViewById(R.id.syrinia_controller_mini_close_btn);
        miniCloseButton.setOnClickListener(this);

        ViewCompat.setElevation(this, (float) Dp.getPixelSize(getContext()));
        ViewCompat.requestApplyInsets(this);
    }

    @Override
    public void refreshMiniLayout() {
        miniLayout.isShown();
    }

    @Override
    public final void setBufferPercent(int percent) {
        // ignored
    }

    @Override
    public final boolean canSkip() {
        return super.canSkip();
    }

    @Override
    public void setMediaPlayer(PlayerControl player) {
        this.mediaPlayer = player;
        // The player is notified as soon as this controller is stored.
        this.mediaPlayer.onControllerAttached();
    }

    @Override
    public final void setPlayerControl(MediaPlayerControl mediaPlayerControl) {
        // ignored
    }

    @Override
    public final void updateProgress(int position, int progress) {
        // Both bars get the same value so that whichever layout is visible shows current progress.
        seekBar.setProgress(progress);
        miniSeekBar.setProgress(progress);

        if (adInfo != null) {
            boolean isPlayTimeSkip = false;
            int timeSkip = adInfo.skipOffset;
            // A skipOffset of 0 means the countdown runs to the end of the ad, using
            // adInfo.duration or else the player's duration, and the skip button is never
            // revealed.
            if (timeSkip == 0) {
                isPlayTimeSkip = true;
                long totalSecond;
                if (adInfo.duration > 0) {
                    totalSecond = adInfo.duration;
                } else {
                    totalSecond = mediaPlayer.getDuration();
                }

                timeSkip = TimeFormatter.toSeconds(totalSecond);
            }

            // timeSkip is in seconds and position in milliseconds; the remaining time goes through
            // TimeFormatter.toSeconds and is shown padded to two digits, e.g. 5 as "05".
            int skipParam = TimeFormatter.toSeconds(timeSkip * 1000 - position);
            if (skipParam > 0) {
                skipTimeText.setText(String.format("%02d", skipParam));
            } else {
                // Once the countdown ends, a real skip offset swaps the countdown for the skip
                // button; later calls repeat the same visibility settings.
                if (!isPlayTimeSkip) {
                    skipTimeLayout.setVisibility(View.GONE);
                    skipButton.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    @Override
    public void setCompletionViewMode(SyriNiaPlayerView.CompletionMode completion) {
        // ignored
    }

    @Override
    public void showStartButton() {
        startButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideStartButton() {
        startButton.setVisibility(View.GONE);
    }

    @Override
    public final void resetControls() {
        startButton.setVisibility(View.GONE);
    }

    @Override
    public final void attachPlayer(SyriNiaPlayerView playerView, boolean isAutoPlay) {
        // ignored
    }

    @Override
    public final void onReady() {
        // ignored
    }

    @Override
    public final void bindAdData(AdModel model, SyriNiaAbstractControllerView beforeControllerView) {
        // model must be an AdInfo; any other AdModel throws ClassCastException.
        adInfo = (AdInfo) model;

        if (adInfo.impressionUrls != null && adInfo.impressionUrls.size() > 0) {
            // Impressions go to second 0 of this view's own offset map; when a previous view is
            // passed, that map is replaced below.
            addTrackingUrls(0, adInfo.impressionUrls);
        }

        // duration is used as milliseconds: 30000 puts the quartiles at seconds 7, 15 and 22 and
        // complete at 30.
        int duration = adInfo.duration;
        // 이전 화면이 없을 경우에만 (view가 새로 생성된 경우) 트래킹 작업.
        if (beforeControllerView == null) {
            if (adInfo.tracking != null) {
                eventTrackingMap = adInfo.tracking.events;
                if (eventTrackingMap != null) {
                    // If impressions already hold second 0, addTrackingUrls appends the start URLs
                    // to that same list.
                    addTrackingUrls(0, eventTrackingMap.get("start"));
                    addTrackingUrls((int) (duration * 0.25), eventTrackingMap.get("firstQuartile"));
                    addTrackingUrls((int) (duration * 0.5), eventTrackingMap.get("midpoint"));
                    addTrackingUrls((int) (duration * 0.75), eventTrackingMap.get("thirdQuartile"));
                    addTrackingUrls(duration, eventTrackingMap.get("complete"));
                    offsetTrackingMap = adInfo.tracking.offsets;
                    if (offsetTrackingMap != null && offsetTrackingMap.size() > 0) {
                        for (String key : offsetTrackingMap.keySet()) {
                            // Each offset key is parsed into a time and scheduled next to the
                            // quartile events.
                            addTrackingUrls((int) TimeFormatter.parseOffset(key), offsetTrackingMap.get(key));
                        }
                    }
                }
            }
        } else {
            // beforeControllerView must be a SyriNiaAdControllerView. Taking over its maps keeps
            // pending tracking, and entries already sent were removed from them, so they are not
            // repeated.
            SyriNiaAdControllerView beforeControllerAdView = (SyriNiaAdControllerView) beforeControllerView;
            eventTrackingMap = beforeControllerAdView.eventTrackingMap;
            setTrackingRunningMap(beforeControllerView.getTrackingRunningMap());
            setTrackingOffsetMap(beforeControllerView.getTrackingOffsetMap());
        }

        // more button 유무 결정.
        if (TextUtils.isEmpty(((AdInfo) model).clickUrl)) {
            moreButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected final void sendTrackingUrls(List<String> urls) {
        // ignored
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.syrinia_controller_skip_btn) {
            if (eventTrackingMap != null) {
                // Skip tracking is sent right away instead of through the schedule, and then the
                // player skips the ad.
                TrackingSender.send(getContext(), eventTrackingMap.get("skip"));
            }
            mediaPlayer.skipAd();
        } else if (id == R.id.syrinia_controller_more_btn) {
            String url = adInfo.clickUrl;
            if (!TextUtils.isEmpty(url)) {
                mediaPlayer.openUrl(url);
            }

            List<String> trackingUrls = adInfo.clickTrackingUrls;
            if (trackingUrls != null) {
                // Each click tracking URL goes out through TrackingRequester, apart from the
                // TrackingSender path used for scheduled events.
                for (String trackingUrl : trackingUrls) {
                    TrackingRequester.request(getContext(), trackingUrl);
                }
            }
        } else if (id == R.id.syrinia_controller_close_btn || id == R.id.syrinia_controller_mini_close_btn) {
            // Both close buttons close the player the same way.
            mediaPlayer.close();
        } else if (id == R.id.syrinia_controller_start_btn) {
            mediaPlayer.start();
        }
    }

    @Override
    public final boolean canClose() {
        return true;
    }

    @Override
    public void showMiniMode() {
        closeButton.setVisibility(View.GONE);
        // The regular close button hides at once while the mini close button fades in over 600 ms.
        ViewAnimator.fadeIn(miniCloseButton, 600);
        miniLayout.setVisibility(VISIBLE);
        normalLayout.setVisibility(GONE);
    }

    @Override
    public void showNormalMode() {
        miniCloseButton.setVisibility(View.GONE);
        ViewAnimator.fadeIn(closeButton, 600);
        normalLayout.setVisibility(VISIBLE);
        miniLayout.setVisibility(GONE);
    }

    @Override
    public void showFullMode() {
        // ignored
    }

    @Override
    public void setScaleX(float scaleX) {
        // Only the close buttons are counter-scaled horizontally; vertically, the mini seek bar is
        // counter-scaled as well.
        scaleViewsX(scaleX, closeButton, miniCloseButton);
    }

    @Override
    public void setScaleY(float scaleY) {
        scaleViewsY(scaleY, closeButton, miniCloseButton, miniSeekBar);
    }
}
