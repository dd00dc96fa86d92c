/*
 * Drives the playback controls over a PlayerControl that setMediaPlayer supplies. Clicks, seek-bar
 * drags and close requests go to that controller, and progress, buffering and duration come back
 * through updateProgress, setBufferPercent and setPlayerControl. The components view and close
 * button fade in and out. AutoHideHandler hides them three seconds after the last reset, unless
 * accessibility touch exploration is on. Playback end goes through attachPlayer, which shows a
 * completion overlay shaped by the mode given earlier to setCompletionViewMode. That overlay
 * includes replay and related-clip recommendations. Mini, normal and full modes swap layouts, and
 * configuration changes resize the close button, title and seek bar area.
 */
package com.kakao.tv.player.view.controller;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.kakao.tv.player.R;
import com.kakao.tv.player.access.ClipApi;
import com.kakao.tv.player.access.callback.ClipCallback;
import com.kakao.tv.player.model.ClipResponse;
import com.kakao.tv.player.model.PlayerEvent;
import com.kakao.tv.player.model.clip.Clip;
import com.kakao.tv.player.model.clip.ClipList;
import com.kakao.tv.player.model.content.AdModel;
import com.kakao.tv.player.model.content.ClipInfo;
import com.kakao.tv.player.tracking.Tracking;
import com.kakao.tv.player.util.Dp;
import com.kakao.tv.player.util.Logger;
import com.kakao.tv.player.util.ThumbnailUrl;
import com.kakao.tv.player.util.TimeFormatter;
import com.kakao.tv.player.util.ViewAnimator;
import com.kakao.tv.player.layout.EqualizerView;
import com.kakao.tv.player.layout.SyriNiaImageView;
import com.kakao.tv.player.layout.RecommendScrollView;
import com.kakao.tv.player.layout.ReplayLayout;
import com.kakao.tv.player.view.SyriNiaPlayerView;
import com.kakao.tv.player.view.MediaPlayerControl;

import java.util.ArrayList;
import java.util.List;

/**
 * 플레이어를 제어할 수 있는 버튼들과 광고 클릭을 유도할 수 있는 뷰를 보여준다.
 */
public class SyriNiaControllerView extends SyriNiaAbstractControllerView implements
        View.OnClickListener, SeekBar.OnSeekBarChangeListener {


    private View startPauseButton;
    protected View componentsView;
    protected View fullscreenButton;
    protected View hdButton;
    private SeekBar seekBar;
    private SeekBar miniSeekBar;
    private TextView positionText;
    private TextView durationText;
    protected TextView titleView;
    protected TextView adInteractionTextView;
    private View completionView;
    protected SyriNiaImageView completionImageView;
    private RecommendScrollView recommendView;
    protected ReplayLayout replayLayout;
    private View miniCompletionView;
    private View miniReplayButton;
    protected View normalLayout;
    protected View miniLayout;
    protected View closeButton;
    protected View miniCloseButton;
    private View seekBarLayout;

    /**
     * Target position computed from the seek bar while the user drags; it is applied only when the
     * drag ends.
     */
    private int seekPosition;
    /**
     * True while a drag is in progress, so updateProgress does not move the bar under the user's
     * finger.
     */
    private boolean seekTracking;
    /**
     * Must be set through setCompletionViewMode before attachPlayer, because attachPlayer switches
     * on it.
     */
    private SyriNiaPlayerView.CompletionMode completionMode;

    protected PlayerControl mediaController;
    protected AutoHideHandler autoHideHandler;
    /**
     * Set by an HD toggle so that the next showStartButton call leaves the button state and hide
     * timer alone; that call then clears it.
     */
    private boolean ignoreNextShow;

    public SyriNiaControllerView(Context context) {
        super(context);
    }

    public SyriNiaControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyriNiaControllerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initLayout() {
        // The handler is created before showControls runs at the end of this method, because
        // showControls posts to it.
        autoHideHandler = new AutoHideHandler();

        LayoutInflater.from(getContext()).inflate(R.layout.syrinia_player_controller_layout, this, true);

        // NOMAL
        normalLayout = findViewById(R.id.syrinia_controller_normal_layout);
        miniLayout = findViewById(R.id.syrinia_controller_mini_layout);

        startPauseButton = findViewById(R.id.syrinia_controller_start_pause_btn);
        startPauseButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.syrinia_controller_title);
        componentsView = findViewById(R.id.syrinia_controller_components);

        seekBar = (SeekBar) findViewById(R.id.syrinia_controller_seek_bar);
        seekBar.setOnSeekBarChangeListener(this);

        miniSeekBar = (SeekBar) findViewById(R.id.syrinia_controller_mini_seek_bar);
        seekBarLayout = findViewById(R.id.syrinia_seek_bar_layout);

        hdButton = findViewById(R.id.syrinia_controller_hd_btn);
        hdButton.setOnClickListener(this);

        fullscreenButton = findViewById(R.id.syrinia_controller_fullscreen_btn);
        fullscreenButton.setOnClickListener(this);

        positionText = (TextView) findViewById(R.id.syrinia_controller_position);
        durationText = (TextView) findViewById(R.id.syrinia_controller_duration);

        completionView = findViewById(R.id.syrinia_controller_completion_view);
        completionImageView = (SyriNiaImageView) findViewById(R.id.syrinia_controller_completion_image);

        recommendView = (RecommendScrollView) findViewById(R.id.syrinia_controller_recommend_view);
        recommendView.setOnRecommendScrollViewListener(new RecommendScrollView.RecommendItemListener() {
            @Override
            public void onItemSelected(Clip item) {
                // A selection replaces the completion overlay with the chosen clip and reports a
                // related-clip click.
                if (item != null) {
                    hideCompletion();
                    mediaController.playClip(item.id);
                    mediaController.sendEvent(new PlayerEvent(Tracking.TrackingAction.CLICK_RELATED_CLIP));
                }
            }
        });

        recommendView.setOnScrollChangeListener(new RecommendScrollView.ScrollChangeListener() {
            @Override
            public void onVisibilityChanged(boolean isShowReplayButton) {
                // The recommendation list decides whether the replay control is visible.
                if(isShowReplayButton) {
                    replayLayout.setVisibility(View.VISIBLE);
                } else {
                    replayLayout.setVisibility(View.GONE);
                }
            }
        });

        closeButton = findViewById(R.id.syrinia_controller_close_btn);
        miniCloseButton = findViewById(R.id.syrinia_controller_mini_close_btn);
        closeButton.setOnClickListener(this);
        miniCloseButton.setOnClickListener(this);

        miniCompletionView = findViewById(R.id.syrinia_controller_mini_completion_view);
        miniReplayButton = findViewById(R.id.syrinia_controller_mini_replay_btn);
        miniReplayButton.setOnClickListener(this);

        replayLayout = (ReplayLayout) findViewById(R.id.syrinia_controller_replay_btn);
        replayLayout.setOnClickListener(this);

        adInteractionTextView = (TextView) findViewById(R.id.syrinia_controller_ad_interaction_text_btn);

        // Controls start visible, and this also starts the first three-second auto-hide countdown.
        showControls();

        ViewCompat.setElevation(this, Dp.toPx(getContext()));
        ViewCompat.requestApplyInsets(this);
    }

    @Override
    public void setMediaPlayer(PlayerControl mediaController) {
        this.mediaController = mediaController;
        // If the playing state cannot be read, the view falls back to the paused look.
        try {
            if (this.mediaController.isPlaying()) {
                hideStartButton();
            } else {
                showStartButton();
            }
        } catch (Exception ignore) {
            showStartButton();
        }
    }

    @Override
    public final void applyScreenMode(float videoRatio, float windowRatio, SyriNiaPlayerView.PlayerScreenMode mode) {
        super.applyScreenMode(videoRatio, windowRatio, mode);

        // Reapplies the orientation-dependent sizes and paddings for the current configuration
        // after a screen mode change.
        Configuration configuration = getResources().getConfiguration();
        onConfigurationChanged(configuration);
    }

    @Override
    public void bindAdData(AdModel adModel, SyriNiaAbstractControllerView oldView) {
        String title = null;
        if (adModel instanceof ClipInfo) {
            // The HD button is selected exactly when the clip's quality is HIGH; onClick relies on
            // that mapping.
            hdButton.setSelected(((ClipInfo) adModel).quality == SyriNiaPlayerView.Quality.HIGH);
            Clip clip = ((ClipInfo) adModel).clip;
            // With no clip the method returns early, so the title is not updated.
            if(clip == null ) return;
            title = ((ClipInfo) adModel).clip.title;

            // Tracking times arrive in seconds and are stored in milliseconds; for example, time 5
            // becomes 5000. Only the type "running_time" sets the final flag.
            if (oldView == null) {
                List<ClipResponse.Data.Tracking> trackings = ((ClipInfo) adModel).trackings;
                if (trackings != null) {
                    for (ClipResponse.Data.Tracking tracking : trackings) {
                        addTrackingUrl(tracking.time * 1000, tracking.url, "running_time".equals(tracking.type));
                    }
                }
            }

            else {
                // When a previous view exists, its tracking maps are copied over instead of being
                // rebuilt from the model.
                setTrackingRunningMap(oldView.getTrackingRunningMap());
                setTrackingOffsetMap(oldView.getTrackingOffsetMap());
            }

        } else {
            hdButton.setVisibility(View.GONE);
            if(adModel.isLiveAd()) {
                // A live ad has no meaningful position. INVISIBLE keeps the seek bar's space in
                // the layout, while the time texts collapse.
                seekBar.setVisibility(INVISIBLE);
                durationText.setVisibility(GONE);
                positionText.setVisibility(GONE);
            }
            title = adModel.title;
        }
        // An empty or null title leaves the text already in the view unchanged.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    @Override
    protected void sendTrackingUrls(List<String> trackings) {
        // 이 View에서는 별도로 tracking 하지 않는다.
    }

    @Override
    public void refreshMiniLayout() {
        // Only when the mini layout is not on screen does this flip the controls between shown and
        // hidden.
        if( !miniLayout.isShown() ) {
            toggleControls();
        }
    }

    @Override
    public final void setBufferPercent(int percent) {
        seekBar.setSecondaryProgress(percent);
    }

    @Override
    public final void resetControls() {
        startPauseButton.setVisibility(View.GONE);
    }

    @Override
    public final void onReady() {
        startPauseButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void attachPlayer(SyriNiaPlayerView mediaPlayer, final boolean isAdType) {
        // Ads and a null player skip completion handling entirely.
        if(mediaPlayer == null || isAdType) {
            return;
        }
        findViewById(R.id.syrinia_controller_mute).setVisibility(View.GONE);

        // NORMAL shows replay plus the completion view, REPLAY_ONLY shows replay alone, and CLEAR
        // hides both.
        switch (this.completionMode) {
            case NORMAL:
                replayLayout.setVisibility(View.VISIBLE);
                replayLayout.showCompletionView();
                break;
            case REPLAY_ONLY:
                replayLayout.setVisibility(View.VISIBLE);
                replayLayout.hideCompletionView();
                break;
            case CLEAR:
                replayLayout.setVisibility(View.GONE);
                replayLayout.hideCompletionView();
                break;
        }

        // 추천동영상 노출
        if (this.completionMode == SyriNiaPlayerView.CompletionMode.NORMAL) {
            Clip clip = mediaPlayer.getClip();
            if (clip != null) {
                // The thumbnail URL is built from the clip's thumbnail and a fixed size spec, and
                // related clips are fetched for the recommendation strip.
                String thumbnailUrl = ThumbnailUrl.build(clip.thumbnailUrl, "C640x360");
                completionImageView.loadImage(thumbnailUrl, true, 0);
                ClipApi.getRelatedClips(getContext(), clip.id, new ClipCallback<ClipList>() {
                    @Override
                    public void onSuccess(ClipList clipList) {
                        // An empty related list adds nothing. Request errors are only logged, and
                        // the completion overlay still appears.
                        if (clipList.clips.size() > 0) {
                            recommendView.addRecommendList((ArrayList<Clip>) clipList.clips);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        Logger.error("related random clip error", e);
                    }
                });
            }
        }
        showCompletion();
    }

    @Override
    public final boolean canExpand() {
        // Expansion is allowed only while the completion overlay is showing.
        return completionView.isShown();
    }

    protected void showCompletion() {
        completionView.setVisibility(View.VISIBLE);
        miniCompletionView.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
        // showControls starts the auto-hide timer, so the timer is cancelled afterwards to keep
        // the completion controls on screen.
        showControls();
        cancelHideTimer();
    }

    private void hideCompletion() {
        completionView.setVisibility(View.GONE);
        miniCompletionView.setVisibility(View.GONE);
    }

    @Override
    public final void setPlayerControl(MediaPlayerControl player) {
        // A player in an invalid state throws IllegalStateException, which is swallowed here. The
        // duration text then keeps its previous value.
        try{
            if( player != null ) {
                int duration = player.getDuration();
                durationText.setText(" / " + TimeFormatter.format(duration));
            }
        }
        catch (IllegalStateException e) { }
    }

    @Override
    public final void hideStartButton() {
        // Deselected means playing. Resuming also removes any completion overlay and restarts the
        // auto-hide countdown.
        startPauseButton.setSelected(false);
        if (completionView.isShown() || miniCompletionView.isShown()) {
            hideCompletion();
        }

        resetHideTimer();
    }

    @Override
    public final boolean canSkip() {
        // Skipping is allowed only while the start/pause button is in its selected, paused state.
        return startPauseButton.isSelected();
    }

    @Override
    public final void showStartButton() {
        // The paused look is normally shown with the auto-hide timer stopped. After an HD toggle
        // one call is skipped, and the flag is cleared either way.
        if (!ignoreNextShow) {
            startPauseButton.setSelected(true);
            cancelHideTimer();
        }
        this.ignoreNextShow = false;
    }

    protected final void toggleControls() {
        if (componentsView.isShown()) {
            hideControls();
        } else {
            showControls();
        }
    }

    /**
     * Fades take 400 ms. The controller is notified, and the three-second countdown restarts on
     * every show.
     */
    public void showControls() {
        ViewAnimator.fadeIn(componentsView, 400);
        ViewAnimator.fadeIn(closeButton, 400);

        if( mediaController != null ) {
            mediaController.onControlsShown();
        }

        resetHideTimer();
    }

    public void hideControls() {
        ViewAnimator.fadeOut(componentsView, 400);
        ViewAnimator.fadeOut(closeButton, 400);

        if( mediaController != null ) {
            mediaController.onControlsHidden();
        }
    }

    @Override
    public final boolean canClose() {
        return componentsView.isShown();
    }

    /**
     * Cancelling first keeps at most one HIDE message queued. Each call therefore pushes the hide
     * a full 3000 ms later.
     */
    protected void resetHideTimer() {
        cancelHideTimer();

        Message msg = autoHideHandler.obtainMessage(AutoHideHandler.HIDE);
        autoHideHandler.sendMessageDelayed(msg, 3000); // 3 seconds
    }

    protected final void cancelHideTimer() {
        autoHideHandler.removeMessages(AutoHideHandler.HIDE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.syrinia_controller_start_pause_btn) {
            // Start/pause clicks are ignored while the completion overlay is visible.
            if (!completionView.isShown()) {
                if (mediaController.isPlaying()) {
                    mediaController.pause();
                } else {
                    mediaController.start();
                }
            }
        } else if (id == R.id.syrinia_controller_hd_btn) {
            // Pausing for a quality change would trigger the paused look, so the next
            // showStartButton call is suppressed. Selected maps to HIGH, so a selected button
            // switches back to DEFAULT_QUALITY.
            ignoreNextShow = true;
            mediaController.pause();

            if (hdButton.isSelected()) { //HIGH
                mediaController.setQuality(SyriNiaPlayerView.DEFAULT_QUALITY);
            } else { // NORMAL
                mediaController.setQuality(SyriNiaPlayerView.Quality.HIGH);
            }

            hdButton.setSelected(!hdButton.isSelected());

        } else if (id == R.id.syrinia_controller_fullscreen_btn) {
            showControls();
            // The request is the opposite of the current selected state. The selected state itself
            // is updated later by showFullMode, showNormalMode or showMiniMode.
            boolean isFull = !fullscreenButton.isSelected();
            mediaController.setFullScreen(isFull);

        } else if (id == R.id.syrinia_controller_replay_btn || id == R.id.syrinia_controller_mini_replay_btn) {
            // Replay acts only after playback has completed. It hides the overlay before
            // restarting and reports the replay click.
            if (mediaController.isCompleted()) {
                hideCompletion();
                mediaController.replay();
                mediaController.sendEvent(new PlayerEvent(Tracking.TrackingAction.CLICK_REPLAY));
            }
        } else if (id == R.id.syrinia_controller_mini_close_btn || id == R.id.syrinia_controller_close_btn) {
            mediaController.close();
        }
    }

    /**
     * 카카오 플레이어 뷰에서 progress를 업데이트 한다.
     * @param playTime 재생된 시간
     * @param percent  재생 퍼센트
     */
    @Override
    public final void updateProgress(int playTime, int percent) {
        // During a drag, updates are dropped so the bars and position text keep showing the user's
        // choice.
        if (seekTracking == false) {
            seekBar.setProgress(percent);
            miniSeekBar.setProgress(percent);
            positionText.setText(TimeFormatter.format(playTime));
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && !mediaController.isCompleted()) {
            // Progress is a percentage of the duration. For example, duration 200000 and progress
            // 25 give (200000 × 25) / 100 = 50000. Multiplying before dividing keeps integer
            // precision.
            seekPosition = (mediaController.getDuration() * progress) / 100;
            positionText.setText(TimeFormatter.format(seekPosition));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        showControls();
        // Controls stay visible and the hide timer is stopped for the whole drag;
        // onStopTrackingTouch restarts it.
        cancelHideTimer();
        seekTracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        seekTracking = false;
        resetHideTimer();
        // The seek is sent only if playback has not completed, using the last position computed
        // during the drag.
        if ( !mediaController.isCompleted() ) {
            mediaController.seekTo(seekPosition);
        }
    }

    @Override
    public void setCompletionViewMode(SyriNiaPlayerView.CompletionMode mode) {
        this.completionMode = mode;
        // replayLayout is null until initLayout has run, so the mode is forwarded only once the
        // view exists.
        if(replayLayout != null) {
            replayLayout.setCompletionMode(mode);
        }
    }

    private final class AutoHideHandler extends Handler {
        private static final int HIDE = 1;

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case HIDE:
                    // 모션 탐색기능이 켜져 있으면 화면 hide시키지 않음
                    AccessibilityManager am = (AccessibilityManager) getContext().getSystemService(android.content.Context.ACCESSIBILITY_SERVICE);
                    // With touch exploration on, the controls stay visible so that screen-reader
                    // users can still reach them.
                    if (!am.isTouchExplorationEnabled()){
                        hideControls();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        boolean isLandScape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Landscape and portrait use separate dimensions for close button size, title padding and
        // seek bar padding; the top padding of the seek bar area stays 0.
        if (isLandScape) {
            closeButton.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.ktv_close_btn_landscape_width);
            closeButton.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.ktv_close_btn_landscape_height);

            titleView.setPadding(getDimensionPixel(R.dimen.syrinia_controller_title_padding_left_landscape),
                    getDimensionPixel(R.dimen.syrinia_controller_title_padding_top_landscape),
                    getDimensionPixel(R.dimen.syrinia_controller_title_padding_right_landscape),
                    getDimensionPixel(R.dimen.syrinia_controller_title_padding_bottom_landscape)
            );

            seekBarLayout.setPadding(
                    getResources().getDimensionPixelSize(R.dimen.landscape_syrinia_seek_bak_padding_left),
                    0,
                    getResources().getDimensionPixelSize(R.dimen.landscape_syrinia_seek_bak_padding_right),
                    getResources().getDimensionPixelSize(R.dimen.syrinia_seek_bak_padding_bottom));
        } else {
            closeButton.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.ktv_close_btn_width);
            closeButton.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.ktv_close_btn_height);

            titleView.setPadding(getDimensionPixel(R.dimen.syrinia_controller_title_padding_left),
                    getDimensionPixel(R.dimen.syrinia_controller_title_padding_top),
                    getDimensionPixel(R.dimen.syrinia_controller_title_padding_right),
                    getDimensionPixel(R.dimen.syrinia_controller_title_padding_bottom)
            );

            seekBarLayout.setPadding(
                    getResources().getDimensionPixelSize(R.dimen.syrinia_seek_bak_padding_left),
                    0,
                    getResources().getDimensionPixelSize(R.dimen.syrinia_seek_bak_padding_right),
                    getResources().getDimensionPixelSize(R.dimen.syrinia_seek_bak_padding_bottom));
        }
    }

    private int getDimensionPixel(int id) {
        return getResources().getDimensionPixelSize(id);
    }

    @Override
    public final void onStateChanged(final boolean isShow, final boolean isMute) {
        // Below API 11 nothing changes. The selected state mirrors isMute, and each call installs
        // a new click listener.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            final View muteButton = findViewById(R.id.syrinia_controller_mute);
            muteButton.setSelected(isMute);

            setMuteIcon((ViewGroup)muteButton, muteButton.isSelected());
            muteButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setSelected(!v.isSelected());
                    // Selected means muted, so the controller receives the negated flag.
                    mediaController.setVolume(!v.isSelected());
                    setMuteIcon((ViewGroup)muteButton, v.isSelected());
                }
            });
            muteButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    private void setMuteIcon(ViewGroup root, boolean isSelected) {
        Resources res = getResources();
        int width = res.getDimensionPixelSize(R.dimen.syrinia_mute_image_width);
        int height = res.getDimensionPixelSize(R.dimen.syrinia_mute_image_height);

        // Old children are cleared first so that each toggle leaves a single icon in the button.
        root.removeAllViews();

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);

        // When selected, an EqualizerView is added and started; otherwise a static sound-pause
        // image is added instead.
        if(isSelected) {
            EqualizerView equalizer = new EqualizerView(getContext());
            root.addView(equalizer, lp);
            equalizer.start();
        }
        else {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.ktv_ico_soundpause);
            root.addView(imageView, lp);
        }
    }

    @Override
    public void showMiniMode() {
        // Mini mode swaps the close buttons, fading the mini one in over 600 ms, and clears the
        // fullscreen selection.
        closeButton.setVisibility(GONE);
        ViewAnimator.fadeIn(miniCloseButton, 600);
        miniLayout.setVisibility(View.VISIBLE);
        normalLayout.setVisibility(View.GONE);
        fullscreenButton.setSelected(false);
    }

    @Override
    public void showNormalMode() {
        miniCloseButton.setVisibility(GONE);
        normalLayout.setVisibility(View.VISIBLE);
        miniLayout.setVisibility(View.GONE);
        fullscreenButton.setSelected(false);
        // The title is hidden in normal mode and shown only in full mode. The close button fades
        // back in only if the controls are currently on screen.
        titleView.setVisibility(GONE);
        if( componentsView.isShown() ) {
            ViewAnimator.fadeIn(closeButton, 600);
        }
    }

    @Override
    public void showFullMode() {
        normalLayout.setVisibility(View.VISIBLE);
        miniLayout.setVisibility(View.GONE);
        // A selected fullscreen button marks full mode, so the next fullscreen click requests
        // leaving it.
        fullscreenButton.setSelected(true);
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

    @Override
    public void setScaleX(float scaleX) {
        // The horizontal factor is handed to scaleViewsX together with the replay, close and mini
        // buttons; this view's own setScaleX is not called.
        scaleViewsX(scaleX, replayLayout, closeButton, miniReplayButton, miniCloseButton);
    }

    @Override
    public void setScaleY(float scaleY) {
        // Same as setScaleX, except that the mini seek bar is also included for the vertical
        // factor.
        scaleViewsY(scaleY, replayLayout, closeButton, miniReplayButton, miniCloseButton, miniSeekBar);
    }
}
