/*
 * Builds the ad-playback controller: it inflates a layout (the caller's or a default one), finds
 * its optional child views and routes their clicks and full-screen changes to the listener from
 * getListener(). Player state calls such as show, resume, hide, showPlaying, showPaused and
 * updateProgress are passed on to the embedded MonetAdControllerLayout, and the controller's own
 * visibility is set after that. Each child view may be absent from a custom layout, so every
 * method does nothing for a view it did not find.
 */
package com.kakao.tv.player.view.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import com.kakao.tv.player.ResourceIds;
import com.kakao.tv.player.ad.widget.MonetAdControllerLayout;
import com.kakao.tv.player.click.ViewClicks;
import com.kakao.tv.player.view.controller.base.BaseSyriNiaController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SyriNiaMonetAdController extends BaseSyriNiaController {
    private View closeButton;
    private ViewGroup topButtonsContainer;
    private MonetAdControllerLayout monetAdControllerLayout;
    private View muteButton;
    private Space muteSpace;
    private View popupView;
    /**
     * The resolved layout id, never null after construction; getLayoutResourceId returns it to the
     * base class.
     */
    private int layoutResId;

    @Override
    public final View getBottomControllerView() {
        // This controller has no bottom controller view, so callers always get null.
        return null;
    }

    @Override public final int getLayoutResourceId() { return layoutResId; }
    /**
     * Null when the inflated layout has no top-buttons container.
     */
    @Override public final View getTopControllerView() { return topButtonsContainer; }

    /**
     * Passes null attributes and style 0; a null layoutResId here still falls back to the default
     * layout.
     */
    public SyriNiaMonetAdController(Context context, Integer layoutResId) {
        this(context, null, 0, layoutResId);
    }

    public SyriNiaMonetAdController(Context context, AttributeSet attrs, int defStyleAttr) {
        // The byte argument only picks the private overload below and its value is ignored, so
        // this path always uses the default layout.
        this(context, attrs, defStyleAttr, (byte) 0);
    }

    // Uses the default layout.
    private SyriNiaMonetAdController(Context context, AttributeSet attrs, int defStyleAttr, byte unused) {
        this(context, attrs, defStyleAttr, null);
    }

    private SyriNiaMonetAdController(Context context,
                                AttributeSet attrs,
                                int defStyleAttr,
                                Integer layoutResId) {
        super(context, attrs, defStyleAttr);

        // For example, a null id resolves to ktv_player_controller_monet_ad_layout, while any
        // non-null id is used unchanged.
        this.layoutResId = layoutResId == null
                ? ResourceIds.Layout.ktv_player_controller_monet_ad_layout
                : layoutResId;

        // Inflation must come before the lookups below, because each findViewById searches the
        // children this call adds to the controller.
        inflate(context, this.layoutResId, this);
        monetAdControllerLayout = (MonetAdControllerLayout)findViewById(ResourceIds.Id.layout_monet_ad_controller);
        if(monetAdControllerLayout != null){
            // The listener is read when the event fires, not captured here, so a listener set
            // after construction still receives full-screen changes.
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
        topButtonsContainer = (ViewGroup)findViewById(ResourceIds.Id.ktv_container_top_buttons);
        closeButton = findViewById(ResourceIds.Id.ktv_image_close);

        if(closeButton != null){
            ViewClicks.setClickListener(closeButton, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    ControllerListener listener = getListener();
                    if(listener != null){
                        listener.onCloseClicked();
                    }
                    return Unit.INSTANCE;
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

        muteButton = findViewById(ResourceIds.Id.ktv_image_mute);

        if(muteButton != null){
            ViewClicks.setClickListener(muteButton, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    ControllerListener listener = getListener();
                    if(listener != null){
                        // Reports the requested mute state as the opposite of the button's current
                        // selection: selected gives false and unselected gives true. The click
                        // does not change the selection itself; setMuteSelected does that.
                        listener.onMuteClicked(muteButton == null || !muteButton.isSelected());
                    }
                    return Unit.INSTANCE;
                }
            });
        }

        // The cast requires the view with this id, if there is one, to be a Space; any other view
        // type throws ClassCastException during construction.
        muteSpace = (Space)findViewById(ResourceIds.Id.ktv_space_mute);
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
    public final void hide(){
        if(monetAdControllerLayout != null){
            monetAdControllerLayout.hideLayout();
        }
        // The ad layout's own hideLayout runs first, then the whole controller is removed from
        // layout with GONE.
        setVisibility(GONE);
    }

    @Override
    public final void show(){
        if(monetAdControllerLayout != null){
            monetAdControllerLayout.showNormalScreen();
        }
        setVisibility(VISIBLE);
        // Applies the inherited muteVisible flag to the mute button only, not to muteSpace.
        // setMuteVisible in this class does not update that flag.
        if (muteButton != null) muteButton.setVisibility(!muteVisible ? GONE : VISIBLE);
    }

    @Override
    public final void resume(){
        if(monetAdControllerLayout != null){
            // Same as show except that the ad layout switches to full-screen mode instead of
            // normal mode.
            monetAdControllerLayout.showFullScreen();
        }
        setVisibility(VISIBLE);
        if (muteButton != null) muteButton.setVisibility(!muteVisible ? GONE : VISIBLE);
    }

    @Override public final void showPlaying(){
        // setVisible(true) also refreshes the ad layout, so that refresh happens before the play
        // image is marked selected for the playing state.
        setVisible(true);
        if(monetAdControllerLayout != null){
            monetAdControllerLayout.setImagePlaySelect(true);
        }
    }

    @Override public final void showPaused(){
        setVisible(true);
        // Same steps as showPlaying, but the play image is left unselected for the paused state.
        if(monetAdControllerLayout != null){
            monetAdControllerLayout.setImagePlaySelect(false);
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
            muteButton.setVisibility(visible ? VISIBLE : GONE);
        }
        if (muteSpace != null) {
            // The spacer is hidden and shown together with the mute button, so the space kept for
            // the button disappears with it.
            muteSpace.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public final void setVisible(boolean visible){
        super.setVisible(visible);
        // After the base visibility change, the static update call refreshes the ad layout to
        // match.
        if (monetAdControllerLayout != null) MonetAdControllerLayout.update(monetAdControllerLayout);
    }

    @Override
    public final void reset(){
        super.reset();
        if(monetAdControllerLayout != null){
            // After the base reset, only the ad layout's controls are hidden; the controller's own
            // visibility is left unchanged.
            monetAdControllerLayout.hideControls();
        }
    }

    @Override
    public final void setPopupVisible(boolean visible) {
        if (popupView != null) {
            popupView.setVisibility((visible) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void setCloseVisible(boolean visible) {
        if (closeButton != null) {
            closeButton.setVisibility((visible) ? View.VISIBLE : View.GONE);
        }
    }

}
