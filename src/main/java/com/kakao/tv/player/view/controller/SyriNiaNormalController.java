/*
 * Drives the normal (non-ad) player controls: it inflates a controller layout, looks up each
 * control by id, and binds click, seek and accessibility handlers to whichever views that layout
 * provides. Player callbacks from the base classes update the controls' visibility, selection,
 * text and layout. Seek-bar drags go through onSeekStarted, onSeekChanged and onSeekStopped, which
 * share the isSeeking flag with onProgressChanged so playback ticks don't move the bar during a
 * drag. setPresenter subscribes to presenter state that turns a muted seek-preview player on or
 * off, gives it a source URL with cookies, and passes chapter highlights to the seek bar. The
 * preview player belongs to this view and is released when the view is detached from the window.
 */
package com.kakao.tv.player.view.controller;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.datastore.preferences.protobuf.g1_2;
import androidx.lifecycle.Observer;

import app.exoplayer.ExoVideoPlayer;
import app.syrinia.listener.NormalControllerFullscreenClick;
import app.syrinia.listener.NormalControllerLockClick;
import app.syrinia.listener.NormalControllerMuteClick;
import app.syrinia.listener.NormalControllerNextClick;
import app.syrinia.listener.NormalControllerPlayToggleClick;
import app.syrinia.listener.NormalControllerPrevClick;
import app.syrinia.listener.NormalControllerRewindClick;
import app.syrinia.listener.NormalControllerSelectClick;
import app.syrinia.listener.NormalControllerStopClick;
import app.syrinia.listener.NormalPauseClickHandler;
import app.syrinia.listener.NormalPlayClickHandler;
import app.syrinia.listener.NormalProgressAccessibilityDelegate;
import app.syrinia.listener.NormalQualityClickHandler;
import app.syrinia.listener.NormalReplayClickHandler;
import app.syrinia.listener.NormalRestartClickHandler;
import app.player.VideoPlayerPresenter;

import buttons.ButtonModel;

import collection.CollectionUtils2;
import collection.EmptyList;
import collection.MapUtils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.kakao.story.R;
import com.kakao.tv.player.common.SyriNiaEnums;
import com.kakao.tv.player.view.controller.base.BaseAdBannerController;
import com.kakao.tv.player.view.controller.base.BaseSyriNiaController;
import com.kakao.tv.player.widget.KTVSeekBar;
import com.kakao.tv.player.widget.image.KTVImageView;

import exoplayer.ExoPlayerImpl;
import exoplayer.SeekParameters;
import exoplayer.SimpleExoPlayer;

import kotlin.collections.CollectionsKt;
import lifecycle.LifecycleOwnerImpl;

import player.state.PlayerState;

import tuple.TouchSample;

import util.CoroutineUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 일반 컨트롤러 최상단 컨테이너
 *
 * 플레이어에 사용되는 버튼이나 상태정보를 표시함
 */
public class SyriNiaNormalController extends BaseAdBannerController implements KTVSeekBar.OnSeekListener {

    /**
     * Muted preview player shown inside seekPreviewLayout during a drag. It is created lazily by
     * the channelText observer, re-initialised on each new URL, and released and nulled when the
     * URL is empty or the view is detached.
     */
    public ExoVideoPlayer mediaPlayer;
    /**
     * Set only from the presenter's isSubtitleOn state, with null read as false. It gates both the
     * preview branch of the seek callbacks and whether channelText updates are applied at all.
     */
    public boolean previewEnabled;
    /**
     * True from onSeekStarted to onSeekStopped. While it is true, onProgressChanged leaves the
     * seek bar position and the current-time text alone.
     */
    public boolean isSeeking;

    /**
     * Last channelText value accepted while previewEnabled was true. The seek callbacks use the
     * preview UI only when it is non-null and non-empty.
     */
    public String previewUrl;

    /**
     * Its measured width bounds the preview's x position in computePreviewX, but only when it is a
     * FrameLayout.
     */
    public final ViewGroup controllerContainer;
    public final View dimView;
    public final View closeButton;
    public final View playPauseButton;
    public final ImageView fullScreenButton;
    public final View aspectRatioButton;
    public final View moreButton;
    public final View muteButton;
    public final Space muteSpace;
    public final View plusFriendButton;
    public final View playerPopupView;
    public final ViewGroup infoLayout;
    public final ViewGroup bottomLayout;
    public final View remindBannerImage;
    public final View remindBannerLayout;
    public final View remindBannerCloseButton;
    public final View remindBannerContentLayout;
    public final View midTextBannerLayout;
    public final View midTextBannerContentLayout;
    public final View midTextBannerText;
    public final View midTextBannerCloseButton;
    public final View midTextBannerInfoLayout;
    public final View currentTimeText;
    public final View durationText;
    public final View infoText;
    /**
     * Typed as View because the layout may supply another widget. Seek listening, max, progress
     * and highlights are applied only when it is a KTVSeekBar.
     */
    public final View seekBar;
    public final View seekTimeText;
    public final View liveReplayButton;
    public final ViewGroup seekBarContainer;
    public final ViewGroup optionButtonContainer;
    public final View spaceView;
    /**
     * Positioned by computePreviewX, which only moves it when its layout params are
     * RelativeLayout.LayoutParams.
     */
    public final ConstraintLayout seekPreviewLayout;
    /**
     * Receives the preview ExoPlayer when a new preview URL is set.
     */
    public final PlayerView seekPreviewPlayerView;
    public final View thumbnailSeekTimeText;
    /**
     * Its text and visibility come from the caption callbacks, and clicks go to
     * NormalControllerStopClick.
     */
    public final TextView actionButton;

    /**
     * 일반 컨트롤러
     *
     * @param context 컨트롤러 컨텍스트
     * @param attrs   컨트롤러 attribute
     */
    public SyriNiaNormalController(Context context, AttributeSet attrs) {
        // DEFAULT_FLAG is 0, and 0 as defStyleAttr means no default style attribute is applied.
        this(context, attrs, DEFAULT_FLAG);
    }

    public SyriNiaNormalController(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, null);
    }


    /**
     * A null mainLayout falls back to the standard normal-controller layout. Any other layout may
     * omit ids, and findViewById then returns null, so every view below is null-checked or
     * type-checked before use.
     */
    public SyriNiaNormalController(Context context, AttributeSet attrs, int defStyleAttr, Integer mainLayout) {
        super(context, attrs, defStyleAttr);

        // 컨트롤러 레이아웃 화면에 추가
        inflate(context, mainLayout != null ? mainLayout : R.layout.ktv_player_controller_normal_layout, this);

        // 컨트롤러 영역
        controllerContainer = findViewById(R.id.ktv_layout_controller_container);

        // 컨트롤러 dimView
        dimView = findViewById(R.id.ktv_view_dim);

        // 재생/일시정지 버튼
        playPauseButton = findViewById(R.id.ktv_button_play_pause);

        if (playPauseButton != null) {
            CoroutineUtils.setOnClick(playPauseButton, new NormalControllerPlayToggleClick(this));
        }

        // 전체 화면 버튼
        fullScreenButton = findViewById(R.id.ktv_image_full);

        if (fullScreenButton != null) {
            CoroutineUtils.setOnClick(fullScreenButton, new NormalControllerLockClick(this));
        }

        // 더보기 버튼
        moreButton = findViewById(R.id.ktv_image_more);

        if (moreButton != null) {
            CoroutineUtils.setOnClick(moreButton, new NormalControllerNextClick(this));
        }

        // 닫기 버튼
        closeButton = findViewById(R.id.ktv_image_close);

        if (closeButton != null) {
            CoroutineUtils.setOnClick(closeButton, new NormalControllerPrevClick(this));
        }

        // Mute 버튼
        muteButton = findViewById(R.id.ktv_image_mute);

        if (muteButton != null) {
            CoroutineUtils.setOnClick(muteButton, new NormalControllerMuteClick(this));
        }

        muteSpace = findViewById(R.id.ktv_space_mute);

        // 플러스 친구 버튼
        plusFriendButton = findViewById(R.id.ktv_image_plus_friend);

        // The button starts hidden. Only onCastStateChanged makes it visible again, yet its click
        // handler is bound either way.
        if (plusFriendButton != null) {
            plusFriendButton.setVisibility(View.GONE);
        }

        if (plusFriendButton != null) {
            CoroutineUtils.setOnClick(plusFriendButton, new NormalControllerRewindClick(this));
        }

        // 플레이어 팝업 버튼
        playerPopupView = findViewById(R.id.ktv_view_player_popup);

        if (playerPopupView != null) {
            CoroutineUtils.setOnClick(playerPopupView, new NormalControllerFullscreenClick(this));
        }

        // 화면 비율 버튼
        aspectRatioButton = findViewById(R.id.ktv_image_aspect_ratio);

        if (aspectRatioButton != null) {
            CoroutineUtils.setOnClick(aspectRatioButton, new NormalControllerSelectClick(this));
        }

        // info 레이아웃
        infoLayout = findViewById(R.id.ktv_layout_controller_info);

        // 하단 컨트롤러 레이아웃
        bottomLayout = findViewById(R.id.ktv_layout_bottom_controller);

        // 리마인드 배너 이미지
        remindBannerImage = findViewById(R.id.ktv_image_remind_banner);

        // Only a KTVImageView gets the click handler and setResizeable(false). A plain view with
        // this id stays inert but is still kept as a field.
        if (remindBannerImage instanceof KTVImageView) {
            KTVImageView playlistButton = (KTVImageView) remindBannerImage;
            CoroutineUtils.setOnClick(playlistButton, new NormalPlayClickHandler(this));
            playlistButton.setResizeable(false);
        }

        // 리마인드 배너 레이아웃
        remindBannerLayout = findViewById(R.id.ktv_layout_remind_banner);

        remindBannerContentLayout = findViewById(R.id.ktv_layout_remind_banner_content);

        // 리마인드 닫기 버튼
        remindBannerCloseButton = findViewById(R.id.ktv_image_remind_banner_close);

        if (remindBannerCloseButton != null) {
            CoroutineUtils.setOnClick(remindBannerCloseButton, new NormalReplayClickHandler(this));
        }

        // 배너 레이아웃
        midTextBannerLayout = findViewById(R.id.ktv_layout_mid_text_banner);

        midTextBannerContentLayout = findViewById(R.id.ktv_layout_mid_text_banner_content);

        // 텍스트 배너
        midTextBannerText = findViewById(R.id.ktv_text_banner);

        if (midTextBannerText != null) {
            CoroutineUtils.setOnClick(midTextBannerText, new NormalQualityClickHandler(this));
        }

        // 배너 닫기 버튼
        midTextBannerCloseButton = findViewById(R.id.ktv_image_mid_text_banner_close);

        if (midTextBannerCloseButton != null) {
            CoroutineUtils.setOnClick(midTextBannerCloseButton, new NormalRestartClickHandler(this));
        }

        // 배너 info 레이아웃
        midTextBannerInfoLayout = findViewById(R.id.ktv_layout_mid_text_banner_info);

        if (midTextBannerInfoLayout != null) {
            CoroutineUtils.setOnClick(midTextBannerInfoLayout, new NormalPauseClickHandler(this));
        }

        // 콘텐츠 현재 시간 텍스트
        currentTimeText = findViewById(R.id.ktv_text_current_time);

        // 콘텐츠 재생 시간 텍스트
        durationText = findViewById(R.id.ktv_text_play_duration);

        // 콘텐츠 정보 텍스트
        infoText = findViewById(R.id.ktv_text_info);

        // 시크바
        seekBar = findViewById(R.id.ktv_controller_seek_bar);

        // Registers this controller, so the seek bar's drag events arrive at onSeekStarted,
        // onSeekChanged and onSeekStopped.
        if (seekBar instanceof KTVSeekBar) {
            KTVSeekBar seekBar = (KTVSeekBar) this.seekBar;
            seekBar.setOnSeekListener(this);
        }

        seekTimeText = findViewById(R.id.ktv_text_seek_time);

        // 라이브 리플레이 버튼
        liveReplayButton = findViewById(R.id.ktv_image_live_replay);

        // 시크바 컨테이너
        seekBarContainer = findViewById(R.id.ktv_container_seek_bar);

        // 옵션 버튼 컨테이너
        optionButtonContainer = findViewById(R.id.ktv_container_option_button);

        // space view
        spaceView = findViewById(R.id.ktv_view_space);

        seekPreviewLayout = findViewById(R.id.ktv_seek_player_preview);

        seekPreviewPlayerView = findViewById(R.id.ktv_seek_player_view);

        thumbnailSeekTimeText = findViewById(R.id.ktv_text_thumbnail_seek_time);

        // The accessibility delegate is attached to the seek bar's container, not to the seek bar
        // itself.
        if (seekBarContainer != null) {
            seekBarContainer.setAccessibilityDelegate(new NormalProgressAccessibilityDelegate(this));
        }

        actionButton = findViewById(R.id.ktv_text_action_button);

        if (actionButton != null) {
            // 액션 버튼
            CoroutineUtils.setOnClick(actionButton, new NormalControllerStopClick(this));
        }
    }

    /**
     * Right edge of the seek bar in its parent's coordinates: its x plus its measured width. If
     * the seek bar is missing, this is 0.
     */
    private float getPreviewViewEndX() {
        final float previewViewStartX = getPreviewViewStartX();
        final int measuredWidth = seekBar != null ? seekBar.getMeasuredWidth() : 0;
        final float previewViewEndX = previewViewStartX + measuredWidth;

        return previewViewEndX;
    }

    /**
     * Left edge of the seek bar as its current x (translation included), or 0 if it is missing.
     */
    private float getPreviewViewStartX() {
        return seekBar != null ? seekBar.getX() : 0;
    }

    @Override
    public final void showControls() {
        super.showControls();
        // Runs after the base class shows the controls, so the play/pause description matches the
        // button's current selected state.
        updatePlayPauseDescription();
    }

    @Override
    public final void showBannerLink(String text) {
        // Sets the given string as the mid-text banner's label. Nothing happens if that view is
        // not a TextView.
        if (midTextBannerText instanceof TextView) {
            ((TextView) midTextBannerText).setText(text);
        }
    }

    @Override
    public final void showBannerText(String imageUrl) {
        // Loads the given URL into the remind-banner image. Nothing happens if that view is not a
        // KTVImageView.
        if (remindBannerImage instanceof KTVImageView) {
            KTVImageView imageView = (KTVImageView) remindBannerImage;
            KTVImageView.loadImage(imageView, imageUrl);
        }
    }

    /**
     * Maps a seek position to an x for the preview box so the box is centred over that point of
     * the seek bar, inset by scaleScrollOffset on both ends and clamped inside the container. It
     * returns 0 when the preview layout, its RelativeLayout params or a FrameLayout container is
     * missing.
     */
    public final float computePreviewX(int progress, int max, int scaleScrollOffset) {
        if (seekPreviewLayout != null) {
            ViewGroup.LayoutParams layoutParams = seekPreviewLayout.getLayoutParams();

            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams previewLayoutParam = (RelativeLayout.LayoutParams) layoutParams;
                // Float division, so max must be non-zero for the ratio to be finite.
                float ratio = (float) progress / max;

                if (controllerContainer instanceof FrameLayout) {
                    FrameLayout layout = (FrameLayout) controllerContainer;
                    // Left clamp is the preview's current laid-out left edge. The right clamp
                    // keeps its right side inside the container minus its right margin.
                    int previewMinX = seekPreviewLayout.getLeft();
                    int previewMaxX = layout.getMeasuredWidth()
                            - previewLayoutParam.rightMargin
                            - seekPreviewLayout.getMeasuredWidth();
                    final float previewViewStartX = getPreviewViewStartX();
                    // Worked example: seek bar x 40, width 1000, offset 10 gives a start of 50, an
                    // end of 1030 and a usable width of 980.
                    final float previewViewStartXWithScroll = previewViewStartX + scaleScrollOffset;
                    final float previewViewEndXWithScroll = getPreviewViewEndX() - scaleScrollOffset;
                    final float previewViewWidth = previewViewEndXWithScroll - previewViewStartXWithScroll;
                    // Continuing: progress 250 of max 1000 is a ratio of 0.25, and a preview 200
                    // wide gives 0.25 × 980 + 50 − 100 = 195.
                    float position = (ratio * previewViewWidth) + previewViewStartXWithScroll - seekPreviewLayout.getMeasuredWidth() * 0.5F;

                    // With a container 1200 wide, a right margin of 16 and a preview 200 wide, the
                    // position is kept within getLeft() to 984.
                    if (position < previewMinX) {
                        position = previewMinX;
                    } else if (position > previewMaxX) {
                        position = previewMaxX;
                    }

                    return position;
                }
            }
        }

        return 0;
    }

    /**
     * Refreshes the play/pause button's content description.
     */
    public final void updatePlayPauseDescription() {
        // A selected button means the controls are shown (see onControlsShown) and gets the pause
        // description. An unselected button gets the start description.
        if (playPauseButton != null) {
            playPauseButton.setContentDescription(
                    playPauseButton != null && playPauseButton.isSelected()
                            ? getContext().getString(R.string.content_description_pause)
                            : getContext().getString(R.string.content_description_start)
            );
        }
    }

    /**
     * Puts the seek bar and the option buttons on one row: the spacer is hidden, the seek bar ends
     * where the option container starts, and the option container loses its below-seek-bar anchor.
     */
    public final void applyCompactLayout() {
        if (spaceView != null && spaceView.getVisibility() == View.VISIBLE) {
            spaceView.setVisibility(View.GONE);
        }

        if (seekBarContainer != null) {
            ViewGroup.LayoutParams layoutParams = seekBarContainer.getLayoutParams();

            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;

                // Both containers wrap their content, so the seek bar takes the room the options
                // leave.
                params.addRule(RelativeLayout.START_OF, R.id.ktv_container_option_button);
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;

                seekBarContainer.setLayoutParams(params);
            }
        }

        if (optionButtonContainer != null) {
            ViewGroup.LayoutParams layoutParams = optionButtonContainer.getLayoutParams();

            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;

                // Passing 0 as the anchor removes the BELOW rule, so the options are no longer
                // stacked under the seek bar.
                params.addRule(RelativeLayout.BELOW, 0);
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;

                optionButtonContainer.setLayoutParams(params);
            }
        }

        if (aspectRatioButton != null) {
            ViewGroup.LayoutParams layoutParams = aspectRatioButton.getLayoutParams();

            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                params.leftMargin = 0;
                aspectRatioButton.setLayoutParams(params);
            }
        }

        // Layout params were changed in place, so a new layout pass is requested.
        requestLayout();
    }

    /**
     * Picks between the two bar layouts. Full screen in landscape, and every non-full mode, use
     * the compact single row. Full screen in portrait stacks the options under a full-width seek
     * bar. Only the full-screen branches swap the aspect-ratio icon.
     */
    public final void updateLayoutForScreenMode() {
        if (currentScreenMode == SyriNiaEnums.ScreenMode.FULL) {
            final Resources resources = getResources();
            final int orientation = resources.getConfiguration().orientation;

            // Orientation is read from the current resources, so a call after a configuration
            // change sees the new value.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                applyCompactLayout();

                if (aspectRatioButton instanceof ImageView) {
                    ((ImageView) aspectRatioButton).setImageResource(R.drawable.ktv_selector_image_expand_land);
                }
            } else {
                // The portrait branch undoes each change applyCompactLayout makes: it shows the
                // spacer, restores widths, swaps the anchors and restores the button's edge
                // margin.
                if (spaceView != null && spaceView.getVisibility() != View.VISIBLE) {
                    spaceView.setVisibility(View.VISIBLE);
                }

                if (seekBarContainer != null) {
                    ViewGroup.LayoutParams layoutParams = seekBarContainer.getLayoutParams();

                    if (layoutParams instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                        // Removes the START_OF anchor so the seek bar can span the full width.
                        params.addRule(RelativeLayout.START_OF, 0);
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;

                        seekBarContainer.setLayoutParams(params);
                    }
                }

                if (optionButtonContainer != null) {

                    ViewGroup.LayoutParams layoutParams = optionButtonContainer.getLayoutParams();

                    if (layoutParams instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                        // Stacks the option buttons under the seek-bar container.
                        params.addRule(RelativeLayout.BELOW, R.id.ktv_container_seek_bar);
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;

                        optionButtonContainer.setLayoutParams(params);
                    }
                }

                if (aspectRatioButton != null) {
                    ViewGroup.LayoutParams layoutParams = aspectRatioButton.getLayoutParams();

                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                        marginLayoutParams.leftMargin = aspectRatioButton.getContext().getResources().getDimensionPixelSize(R.dimen.controller_button_edge_margin);
                        aspectRatioButton.setLayoutParams(marginLayoutParams);
                    }
                }

                requestLayout();

                if (aspectRatioButton instanceof ImageView) {
                    ((ImageView) aspectRatioButton).setImageResource(R.drawable.ktv_selector_image_expand_port);
                }
            }
        } else {
            // Compact layout applies here without changing the aspect-ratio icon.
            applyCompactLayout();
        }
    }

    @Override
    public final void onStart() {
        // Removes the whole controller area from layout and then hides the fading controls at
        // once, with no animation delay.
        if (controllerContainer != null) {
            controllerContainer.setVisibility(GONE);
        }

        hideControlsImmediately();
    }

    @Override
    public final void onSeekStopped(int progress, int max, int scaleScrollOffset) {
        // Cleared first, so the following progress ticks update the bar and time text again.
        isSeeking = false;

        // Same preview condition as in onSeekStarted. When it holds, the box is moved to the final
        // position and made INVISIBLE, which keeps its layout space, instead of GONE.
        if (previewEnabled && previewUrl != null && !previewUrl.isEmpty()) {
            // x 좌표 계산
            final float previewX = computePreviewX(progress, max, scaleScrollOffset);

            // 프리뷰 좌표 조정
            if (seekPreviewLayout != null) {
                seekPreviewLayout.setX(previewX);
            }

            if (seekPreviewLayout != null) {
                seekPreviewLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            // 시크 시간 텍스트 숨김
            g1_2.u(seekTimeText, 0L, 3);
        }

        // 일시정지 버튼 원상복귀
        g1_2.t(playPauseButton, 0L, 3);

        // 컨트롤러 숨김 처리
        final BaseSyriNiaController.SyriNiaControllerListener listener = getListener();

        // The automatic hide is scheduled only while playing, so a paused player keeps its
        // controls on screen after a seek.
        if (listener != null) {
            final boolean isPlaying = listener.isPlaying();

            if (isPlaying) {
                scheduleHideControls();
            }
        }

        final BaseSyriNiaController.SyriNiaControllerListener controllerListener = getListener();

        // The listener is fetched again, and the seek is committed with the final progress only
        // after the hide has been scheduled.
        if (controllerListener != null) {
            controllerListener.onSeekTo(progress);
        }
    }

    @Override
    public final void onResume() {
        // The full-screen button is shown, the aspect-ratio button is hidden, and the bar layout
        // is recomputed for the current mode.
        if (fullScreenButton != null) {
            fullScreenButton.setVisibility(View.VISIBLE);
        }

        if (aspectRatioButton != null) {
            aspectRatioButton.setVisibility(View.GONE);
        }

        if (controllerContainer != null) {
            controllerContainer.setVisibility(View.VISIBLE);
        }

        updateLayoutForScreenMode();
    }

    @Override
    public final void onSeekStarted(int progress, int max, int scaleScrollOffset) {
        // While this is true, onProgressChanged stops overwriting the dragged position.
        isSeeking = true;

        if (seekTimeText instanceof TextView) {
            ((TextView) seekTimeText).setText(String.valueOf(
                    currentTimeText instanceof TextView ? ((TextView) currentTimeText).getText() : null));
        }

        // With a preview URL, the thumbnail box is shown first and then positioned. Otherwise the
        // seek-time text is used instead.
        if (previewEnabled && previewUrl != null && !previewUrl.isEmpty()) {
            if (seekPreviewLayout != null) {
                seekPreviewLayout.setVisibility(View.VISIBLE);
            }

            // x 좌표 계산
            final float previewX = computePreviewX(progress, max, scaleScrollOffset);

            // 프리뷰 좌표 조정
            if (seekPreviewLayout != null) {
                seekPreviewLayout.setX(previewX);
            }
        } else {
            // 시크 시간 텍스트 표시
            g1_2.t(seekTimeText, 0L, 3);
        }

        // 재생/일시정지 버튼 숨김
        g1_2.u(playPauseButton, 0L, 3);
    }

    @Override
    public final void onSeekChanged(int progress, int max, int scaleScrollOffset) {
        // 컨트롤러 숨김 취소
        cancelHideControls();

        // 현재 시간 텍스트 변경
        if (currentTimeText instanceof TextView) {
            ((TextView) currentTimeText).setText(CoroutineUtils.formatTime(progress, max));
        }

        // Preview mode moves the box, relabels it and seeks the muted preview player to the
        // dragged position. Non-preview mode only updates the seek-time text.
        if (previewEnabled && previewUrl != null && !previewUrl.isEmpty()) {
            if (thumbnailSeekTimeText instanceof TextView) {
                ((TextView) thumbnailSeekTimeText).setText(CoroutineUtils.formatTime(progress, progress));
            }

            final float previewX = computePreviewX(progress, max, scaleScrollOffset);

            if (seekPreviewLayout != null) {
                seekPreviewLayout.setX(previewX);
            }

            if (mediaPlayer != null) {
                // Progress is used directly as a millisecond position, capped at the preview's
                // duration. For example, progress 75000 with a 60000 duration seeks to 60000.
                long seekTimeMillis = Math.min(mediaPlayer.getDurationMs(), progress);

                mediaPlayer.seekToPosition(seekTimeMillis);
            }
        } else {
            // 시크 시간 텍스트 변경
            if (seekTimeText instanceof TextView) {
                ((TextView) seekTimeText).setText(CoroutineUtils.formatTime(progress, progress));
            }
        }
    }

    @Override
    public final void onPause() {
        // The aspect-ratio button is made visible, the reverse of onResume, and the controller
        // area is kept visible.
        if (aspectRatioButton != null) {
            aspectRatioButton.setVisibility(View.VISIBLE);
        }

        if (controllerContainer != null) {
            controllerContainer.setVisibility(View.VISIBLE);
        }

        updateLayoutForScreenMode();
    }

    @Override
    public List<View> getFadeInOutViewList() {
        // Built from the fields, so an entry is null when the layout lacks that view, and
        // consumers must allow for that.
        return CollectionsKt.listOf(new View[]{infoLayout, bottomLayout, dimView, playPauseButton});
    }

    @Override
    public View getMidTextBannerContentView() {
        // These getters expose the banner views found at construction. Each may be null if the
        // layout lacks its id.
        return midTextBannerContentLayout;
    }

    @Override
    public View getMidTextBannerInfoView() {
        return midTextBannerInfoLayout;
    }

    @Override
    public View getMidTextBannerView() {
        return midTextBannerLayout;
    }

    @Override
    public View getRemindBannerContentView() {
        return remindBannerContentLayout;
    }

    @Override
    public View getRemindBannerView() {
        return remindBannerLayout;
    }

    @Override
    public final void onCaptionChanged(String caption) {
        // The caption text goes into the action button, and onCaptionEnabledChanged shows or hides
        // it.
        if (actionButton != null) {
            actionButton.setText(caption);
        }
    }


    @Override
    public final void onCaptionEnabledChanged(boolean isCaptionEnabled) {
        // Left to CoroutineUtils.setVisible with no null check here.
        CoroutineUtils.setVisible(actionButton, isCaptionEnabled);
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
        // The aspect-ratio button's selected state follows the loading flag.
        if (aspectRatioButton != null) {
            aspectRatioButton.setSelected(isLoading);
        }
    }

    @Override
    public final void onButtonDataChanged(ButtonModel.TrackSelectionCallback data) {
        // data is read only when the full-screen button exists, so a null data with no button
        // passes unnoticed.
        if (fullScreenButton != null) {
            fullScreenButton.setSelected(data.selected);
        }

        // This runs after setSelected because the description is chosen from isSelected():
        // selected gives the normal-screen text, otherwise the full-screen text.
        if (fullScreenButton != null) {
            fullScreenButton.setContentDescription(fullScreenButton.isSelected()
                    ? getContext().getString(R.string.content_description_normal_screen) : getContext().getString(R.string.content_description_full_screen));
        }

        if (fullScreenButton != null) {
            fullScreenButton.setImageResource(data.imageResource);
        }
    }

    @Override
    public final void onControlsLockChanged(boolean isControlsLocked) {
        // Mute 버튼 선택 처리
        if (muteButton != null) {
            // The mute button's selected state follows the controls-lock flag.
            muteButton.setSelected(isControlsLocked);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-runs the layout choice so an orientation change switches between the compact and
        // stacked bar layouts.
        updateLayoutForScreenMode();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The view owns the preview player, so its resources are released here.
        if (mediaPlayer != null) {
            mediaPlayer.releasePlayer();
        }

        // Nulled so that a later accepted channelText builds a new player instead of reusing the
        // released one.
        mediaPlayer = null;
    }

    @Override
    public final void onSeekEnabledChanged(boolean isSeekEnabled) {
        // 플러스 친구 버튼 선택 처리
        if (plusFriendButton != null) {
            // The button's selected state follows the seek-enabled flag.
            plusFriendButton.setSelected(isSeekEnabled);
        }
    }

    @Override
    public final void setTitle(String title) {
        // The title goes into the info text, if that view is a TextView.
        if (infoText instanceof TextView) {
            ((TextView) infoText).setText(title);
        }
    }

    @Override
    public final void onProgressChanged(long progress, long bufferedPosition, long duration) {

        // 플레이 시간 설정
        if (seekBar instanceof KTVSeekBar) {
            KTVSeekBar bar = (KTVSeekBar) seekBar;
            // Long values are cast to int, so duration and positions must stay within int range.
            // Max and buffered position update even during a drag.
            bar.setMax((int) duration);
            bar.setSecondaryProgress((int) bufferedPosition);
        }

        if (durationText instanceof TextView) {
            ((TextView) durationText).setText(CoroutineUtils.formatTime(duration, duration));
        }

        // For example, when a tick at 30000 arrives while the user drags to 90000, the bar stays
        // at 90000 until onSeekStopped clears isSeeking.
        if (!isSeeking) {
            // 시간 별 시크바 위치 변경
            if (seekBar instanceof KTVSeekBar) {
                ((KTVSeekBar) seekBar).setProgress((int) progress);
            }
            // 현재 시간 텍스트 변경
            if (currentTimeText instanceof TextView) {
                ((TextView) currentTimeText).setText(CoroutineUtils.formatTime(progress, duration));
            }
        }
    }

    @Override
    public final void onPlayingChanged(boolean isPlaying) {
        if (closeButton != null) {
            // The close button is shown only while playing and is removed from layout otherwise.
            closeButton.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setPresenter(VideoPlayerPresenter presenter) {
        super.setPresenter(presenter);
        // Four observers tied to this view's lifecycle owner follow this state: subtitle flag,
        // replay visibility, channel text and chapters.
        final PlayerState state = presenter.controllerState;

        LifecycleOwnerImpl lifecycleOwner = getLifecycleOwner();

        Observer<? super Boolean> onSubtitleOnChanged = new Observer<Boolean>() {
            @Override
            public final void onChanged(final Boolean isSubtitleOn) {
                // A null value disables preview, and it also decides whether the channelText
                // observer below acts at all.
                previewEnabled = (isSubtitleOn != null) ? isSubtitleOn : false;
            }
        };
        state.isSubtitleOn.observe(lifecycleOwner, onSubtitleOnChanged);

        LifecycleOwnerImpl lifecycleOwner2 = getLifecycleOwner();

        Observer<? super Boolean> onReplayVisibleChanged = new Observer<Boolean>() {
            @Override
            public final void onChanged(final Boolean isReplayVisible) {
                if (liveReplayButton != null) {
                    CoroutineUtils.setVisible(liveReplayButton, isReplayVisible != null ? isReplayVisible : false);
                }
            }
        };

        state.isReplayVisible.observe(lifecycleOwner2, onReplayVisibleChanged);

        LifecycleOwnerImpl lifecycleOwner3 = getLifecycleOwner();

        Observer<? super String> onChannelTextChanged = new Observer<String>() {
            @Override
            public final void onChanged(final String channelText) {
                // Changes arriving while previewEnabled is false are dropped, and previewUrl keeps
                // its previous value.
                if (previewEnabled) {
                    previewUrl = channelText;

                    if (channelText != null && !channelText.isEmpty()) {
                        // The player is created once, then fully released and re-initialised for
                        // each new URL, so no old source stays attached.
                        if (mediaPlayer == null) {
                            Context context = getContext();
                            mediaPlayer = new ExoVideoPlayer(context);
                        }

                        final Uri url = Uri.parse(channelText);
                        final ArrayList cookies = presenter.cookieJar.loadCookies(channelText);

                        if (mediaPlayer != null) {
                            // Muted and marked prepared before the source is set.
                            mediaPlayer.releasePlayer();
                            mediaPlayer.initPlayer();
                            mediaPlayer.mute();

                            mediaPlayer.prepared = true;

                            // Cookies stored for this URL are joined with ';' into one Cookie
                            // request header for the source.
                            final String cookieString = CollectionUtils2.joinToString(cookies, ";", null, null, null, 62);
                            final Map cookieHeader = MapUtils.mapOf(new TouchSample("Cookie", cookieString));

                            mediaPlayer.setSources(cookieHeader, url);

                            // 프리뷰 플레이어의 시크 파라미터를 CLOSEST_SYNC로 설정
                            final SeekParameters seekParameters = SeekParameters.CLOSEST_SYNC;
                            final SimpleExoPlayer player = mediaPlayer.player;

                            // The player thread is checked before its fields are written. The
                            // message is sent only when the seek parameters actually change, which
                            // avoids redundant posts.
                            if (player != null) {
                                player.verifyApplicationThread();
                                final ExoPlayerImpl playerImpl = player.player;

                                if (!playerImpl.seekParameters.equals(seekParameters)) {
                                    playerImpl.seekParameters = seekParameters;
                                    // 내부 플레이어 스레드에 시크 파라미터 변경 메시지(5) 전달
                                    playerImpl.internalPlayer.handler.obtainMessage(5, seekParameters).sendToTarget();
                                }
                            }

                            // The preview view is attached to the player's inner SimpleExoPlayer,
                            // which may be null.
                            if (seekPreviewPlayerView != null) {
                                seekPreviewPlayerView.setPlayer(mediaPlayer.player);
                            }
                        }
                    } else {
                        // An empty or null URL tears the preview player down. previewUrl is now
                        // empty too, so the seek callbacks fall back to the plain seek-time text.
                        if (mediaPlayer != null) {
                            mediaPlayer.releasePlayer();
                            mediaPlayer = null;
                        }
                    }
                }
            }
        };

        state.channelText.observe(lifecycleOwner3, onChannelTextChanged);

        LifecycleOwnerImpl lifecycleOwner4 = getLifecycleOwner();

        Observer<List> onChaptersChanged = new Observer<List>() {
            @Override
            public final void onChanged(List chapters) {
                // Null is replaced by the empty list, so the seek bar always gets a non-null
                // highlight list.
                if (chapters == null) {
                    chapters = EmptyList.INSTANCE;
                }

                if (seekBar instanceof KTVSeekBar) {
                    ((KTVSeekBar) seekBar).setHighlightList(chapters);
                }
            }
        };

        state.chapters.observe(lifecycleOwner4, onChaptersChanged);
    }

    @Override
    public void setVisibleFullScreenButton(boolean bool) {
        if (fullScreenButton != null) {
            // false removes the button from layout (GONE) instead of just hiding it.
            fullScreenButton.setVisibility(bool ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void onMuteChanged(boolean isMuted) {
        // Mute 처리
        if (isMuted) {
            // Muting makes this controller view visible but hides its fading controls at once.
            setVisibility(View.VISIBLE);
            hideControlsImmediately();
        }

        // Mute 버튼 표시 처리
        if (muteButton != null) {
            muteButton.setVisibility(isMuted ? View.VISIBLE : View.GONE);
        }

        // The spacer follows the mute button's visibility, so the gap beside the button appears
        // and disappears with it.
        if (muteSpace != null) {
            muteSpace.setVisibility(isMuted ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void onCastStateChanged(boolean isCastConnected) {
        // isCastConnected 상태에 따른 플러스 친구 버튼 표시 처리
        if (plusFriendButton != null) {
            // The button is visible only while the cast flag is true, reversing the GONE set at
            // construction.
            plusFriendButton.setVisibility(isCastConnected ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void onSettingsChanged(boolean isSettingsVisible) {
        if (playerPopupView != null) {
            // The popup view is shown only while the settings flag is true.
            playerPopupView.setVisibility(isSettingsVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void onControlsHidden() {
        if (playPauseButton != null) {
            // Deselecting switches the description to start. Any pending auto-hide is then
            // cancelled, since the controls are already hidden.
            playPauseButton.setSelected(false);
        }
        updatePlayPauseDescription();
        cancelHideControls();
    }

    @Override
    public final void onControlsShown() {
        if (playPauseButton != null) {
            // Selecting switches the description to pause. No hide is scheduled here.
            playPauseButton.setSelected(true);
        }
        updatePlayPauseDescription();
    }

    /**
     * Passed as defStyleAttr by the two-argument constructor.
     */
    public static final int DEFAULT_FLAG = 0;
}
