/*
 * Shows a popup horizontally centred over an anchor view once a layout pass has happened. As a
 * global layout listener, on its first callback it measures the content view, computes the x
 * offset, and asks the PopupWindowHolder to show the popup for a fixed duration of 3000. It then
 * unregisters itself from the anchor's observer.
 */
package com.kakao.story.ui.widget;

import android.view.View;
import android.view.ViewTreeObserver;


public final class PopupPositionListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final PopupWindowHolder.TooltipMarker marker;

    public final View anchorView;

    public final View contentView;

    public final int duration;

    public final PopupWindowHolder popupWindowHolder;

    public PopupPositionListener(PopupWindowHolder popupWindowHolder, View anchorView, View contentView, PopupWindowHolder.TooltipMarker popupMarker) {
        this.popupWindowHolder = popupWindowHolder;
        this.anchorView = anchorView;
        this.contentView = contentView;
        this.marker = popupMarker;
        this.duration = 3000;
    }

    @Override
    public final void onGlobalLayout() {
        View view = this.contentView;
        // A 0 measure spec is UNSPECIFIED, so the content reports its natural width before it is
        // shown.
        view.measure(0, 0);
        // center the popup horizontally over the provider's view
        int xOffset = -((view.getMeasuredWidth() - this.anchorView.getWidth()) / 2);
        // Example: a 300 px wide content over a 100 px anchor gives -(200/2) = -100, shifting the
        // popup 100 px left so both centres line up.
        this.popupWindowHolder.showPopup(this.anchorView, this.contentView, xOffset, this.duration);
        // Without this removal, every later layout pass would show the popup again.
        this.anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
