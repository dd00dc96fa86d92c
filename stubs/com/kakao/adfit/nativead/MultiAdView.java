// Stand-in for the ad SDK's MultiAdView (com.kakao.adfit.nativead), whose type the first commit
// lacks: the carousel view of a multi ad. Positions are pager positions; an endless pager maps them
// onto item indexes.
package com.kakao.adfit.nativead;

public interface MultiAdView {
    int getCurrentItemPosition();

    void setCurrentItemPosition(int position);

    int getDraggingStartPosition();

    boolean isDragging();

    int getItemIndex$AdFitSdk_release(int position);

    /** Redraws the pages from the view model, e.g. once a card's image has loaded. */
    void scheduleRefresh();

    default int toItemIndex(int position) {
        return getItemIndex$AdFitSdk_release(position);
    }

    /** The user is moving the carousel. */
    default boolean isScrolling() {
        return isDragging();
    }
}
