// Stand-in for the ad SDK's AdModel (com.kakao.adfit.nativead), whose class the first commit lacks:
// the expanded ad behind a biz board ad (image, video or multi ad). It holds the ad's events (viewed,
// click ...) with the urls told of a click, and whether the biz board is hidden behind it.
package com.kakao.adfit.nativead;

import com.kakao.adfit.core.NativeAdClickHandler;
import com.kakao.adfit.request.AdEventTracker;

public abstract class AdModel {
    private final boolean disableViewabilityTracking;
    private NativeAdClickHandler clickHandler;
    private boolean hidden;

    protected AdModel() {
        this(false);
    }

    protected AdModel(boolean disableViewabilityTracking) {
        this.disableViewabilityTracking = disableViewabilityTracking;
    }

    public abstract AdEventTracker getEventTracker();

    public NativeAdClickHandler getClickHandler() {
        if (clickHandler == null) {
            AdEventTracker tracker = getEventTracker();
            clickHandler = tracker != null
                    ? new NativeAdClickHandler(tracker.getClickTrackers(), 0, null)
                    : new NativeAdClickHandler(null, 1, null);
        }
        return clickHandler;
    }

    /** The ad is shown without waiting for it to be seen. */
    public boolean isDisableViewabilityTracking() {
        return disableViewabilityTracking;
    }

    /** The biz board is hidden while its expanded ad shows, and shown again when that closes. */
    public void hideAd(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isHidden() {
        return hidden;
    }
}
