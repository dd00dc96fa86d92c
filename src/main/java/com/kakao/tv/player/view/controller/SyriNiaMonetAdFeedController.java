/*
 * Builds the feed version of the ad controller. It inflates a layout, wires the mute, popup and
 * cover-play views and the full-screen callback of the embedded MonetAdControllerLayout to the
 * listener from getListener(), and forwards progress and show or hide calls to that layout.
 * Playing and paused states are shown by swapping the container background and by showing either
 * the top buttons or the cover play button. Each child view is optional, so every use of one is
 * null-checked.
 */
package com.kakao.tv.player.view.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.kakao.tv.player.ResourceIds;
import com.kakao.tv.player.ad.widget.MonetAdControllerLayout;
import com.kakao.tv.player.click.ViewClicks;
import com.kakao.tv.player.view.controller.base.BaseSyriNiaController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SyriNiaMonetAdFeedController extends BaseSyriNiaController {
    private ViewGroup controllerContainer;
    private ViewGroup topButtonsContainer;
    private MonetAdControllerLayout monetAdControllerLayout;
    private View muteButton;
    private View playButton;
    private View popupView;
    private int layoutResId;

    @Override
    public final View getTopControllerView() {
        // The feed controller exposes neither a top nor a bottom controller view, so both getters
        // always return null.
        return null;
    }

    @Override
    public final View getBottomControllerView() {
        return null;
    }

    @Override public final int getLayoutResourceId() { return layoutResId; }
    /**
     * Idle notifications from the base class are ignored here.
     */
    @Override public final void onIdle(){}

    public SyriNiaMonetAdFeedController(Context context, Integer layoutResId) {
        this(context, null, 0, layoutResId);
    }

    public SyriNiaMonetAdFeedController(Context context, AttributeSet attrs, int defStyleAttr) {
        // The byte value is ignored and only selects the overload that passes a null layout id, so
        // the default feed layout is used.
        this(context, attrs, defStyleAttr, (byte) 0);
    }

    // Uses the default layout.
    private SyriNiaMonetAdFeedController(Context context, AttributeSet attrs, int defStyleAttr, byte unused) {
        this(context, attrs, defStyleAttr, null);
    }

    private SyriNiaMonetAdFeedController(Context context,
                                AttributeSet attrs,
                                int defStyleAttr,
                                Integer layoutResId) {
        super(context, attrs, defStyleAttr);

        // For example, a null id resolves to ktv_player_controller_monet_ad_feed_layout, while any
        // non-null id is used unchanged.
        this.layoutResId = layoutResId == null
            ? ResourceIds.Layout.ktv_player_controller_monet_ad_feed_layout
            : layoutResId;

        // Must run before every findViewById below, because the lookups search the views this call
        // adds; any of them may come back null with a custom layout.
        inflate(context, this.layoutResId, this);

        controllerContainer = (ViewGroup)findViewById(ResourceIds.Id.ktv_layout_controller_container);
        topButtonsContainer = (ViewGroup)findViewById(ResourceIds.Id.ktv_container_top_buttons);

        muteButton = findViewById(ResourceIds.Id.ktv_image_mute);
        if(muteButton != null){
            ViewClicks.setClickListener(muteButton, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    ControllerListener listener = getListener();
                    if(listener != null){
                        // Passes the inverse of the current selection as the requested mute state:
                        // unselected gives true and selected gives false. The selected state
                        // itself is changed only through setMuteSelected.
                        listener.onMuteClicked(muteButton == null || !muteButton.isSelected());
                    }
                    return Unit.INSTANCE;
                }
            });
        }

        monetAdControllerLayout = (MonetAdControllerLayout)findViewById(ResourceIds.Id.layout_monet_ad_controller);
        if(monetAdControllerLayout != null){
            // The listener is fetched when the event fires, so whichever listener is current at
            // that moment receives full-screen changes.
            monetAdControllerLayout.setCallback(new MonetAdControllerLayout.FullScreenCallback() {
                @Override
                public void onFullScreenChanged(boolean fullscreen) {
                    ControllerListener listener = getListener();
                    if(listener != null){
                        listener.onFullScreenChanged(fullscreen);
                    }
                }
            });
        }

        popupView = findViewById(ResourceIds.Id.ktv_view_player_popup);

        if(popupView != null){
            ViewClicks.setClickListener(popupView, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    ControllerListener listener = getListener();
                    if(listener != null){
                        listener.onPopupClicked();
                    }
                    return Unit.INSTANCE;
                }
            });
        }

        playButton = findViewById(ResourceIds.Id.ktv_player_cover_play_btn);

        if(playButton != null){
            // The cover play button starts hidden and appears only in showPaused.
            playButton.setVisibility(GONE);
            ViewClicks.setClickListener(playButton, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    if (playButton != null) {
                        // The button hides itself before any callback runs, so it is gone even if
                        // no listener is set.
                        playButton.setVisibility(GONE);
                    }
                    ControllerListener listener = getListener();
                    if(listener != null){
                        listener.onCoverPlayClicked();
                    }
                    // The listener is fetched a second time, so onPlayRequested goes to whichever
                    // listener is current after onCoverPlayClicked has returned.
                    listener = getListener();
                    if(listener != null){
                        listener.onPlayRequested();
                    }
                    return Unit.INSTANCE;
                }
            });
        }
    }

    @Override
    public final void updateProgress(long currentTime, long minTime, long maxTime) {
        if (monetAdControllerLayout != null) {
            monetAdControllerLayout.updateProgress(currentTime, minTime, maxTime);
        }
    }

    public final MonetAdControllerLayout getMonetAdControllerLayout(){
        return  monetAdControllerLayout;
    }

    @Override
    public final void reset(){
        super.reset();
        if(monetAdControllerLayout != null){
            // After the base reset, only the ad layout's progress bar is hidden, unlike the
            // full-screen controller, which hides all of its controls.
            monetAdControllerLayout.hideProgressBar();
        }
    }

    @Override
    public final void hide(){
        if(monetAdControllerLayout != null){
            monetAdControllerLayout.hideLayout();
        }
        // hideLayout runs on the ad layout first, then the whole controller is set to GONE.
        setVisibility(GONE);
    }

    @Override
    public final void show(){
        if(monetAdControllerLayout != null){
            // Unlike the full-screen controller, show and resume leave the mute button's
            // visibility as it is.
            monetAdControllerLayout.showNormalScreen();
        }
        setVisibility(VISIBLE);
    }

    @Override
    public final void resume(){
        if(monetAdControllerLayout != null){
            // Same as show except that the ad layout switches to full-screen mode.
            monetAdControllerLayout.showFullScreen();
        }
        setVisibility(VISIBLE);
    }

    @Override public final void showPlaying() {
        if (controllerContainer != null) {
            // Playing clears the dimmed background, hides the cover play button and brings back
            // the top buttons; showPaused does the reverse of each step.
            controllerContainer.setBackgroundColor(ContextCompat.getColor(getContext(), ResourceIds.Color.transparent));
        }
        if (playButton != null) {
            playButton.setVisibility(GONE);
        }
        if (topButtonsContainer != null) {
            topButtonsContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override public final void showPaused(){
        if (controllerContainer != null) {
            // The background color comes from the ktv_c_80000000 color resource and is resolved
            // through ContextCompat for this view's context.
            controllerContainer.setBackgroundColor(ContextCompat.getColor(getContext(), ResourceIds.Color.ktv_c_80000000));
        }
        if (playButton != null) {
            playButton.setVisibility(View.VISIBLE);
        }
        if (topButtonsContainer != null) {
            topButtonsContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final void setMuteSelected(boolean selected) {
        if (muteButton != null) {
            muteButton.setSelected(selected);
        }
    }

    @Override
    public final void setMuteVisible(boolean visible) {
        if (muteButton != null) {
            // Unlike the full-screen controller, no spacer is toggled here; only the mute button
            // changes visibility.
            muteButton.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public final void setPopupVisible(boolean visible) {
        if (popupView != null) {
            popupView.setVisibility((visible) ? View.VISIBLE : View.GONE);
        }
    }

}
