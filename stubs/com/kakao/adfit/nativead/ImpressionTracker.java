// Stand-in for the ad SDK's ImpressionTracker (com.kakao.adfit.nativead), whose class the first commit
// lacks: watches how much of a bound talk ad is on screen (its ViewableTracker, shared with the
// expanded ad). Once the viewable share is reached the ad is ready (which schedules its refresh) and
// visible; after a second of it, viewed. An ad past its expiry time is not counted any more.
package com.kakao.adfit.nativead;

import android.os.SystemClock;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.kakao.adfit.core.NativeAdClickHandler;
import com.kakao.adfit.m.Subscription;
import com.kakao.adfit.m.ViewableTracker;
import com.kakao.adfit.util.AdLogger;

import kotlin.Unit;

public final class ImpressionTracker extends BaseAdPresenter {
    public static final float DEFAULT_VIEWABLE_RATIO = 0.5f;
    private static final long VIEW_DURATION = 1000L;

    private final String name;
    private final NativeAdClickHandler event;
    private final Long expireTime;
    private final boolean reloadOnVisible;
    private final ViewableTracker viewableTracker;
    private Subscription subscription;
    private long startedAt;

    public ImpressionTracker(View view, String name, Lifecycle lifecycle, NativeAdClickHandler event, Long expireTime,
                             Float viewableRatio, boolean reloadOnVisible) {
        this.name = name;
        this.event = event;
        this.expireTime = expireTime;
        this.reloadOnVisible = reloadOnVisible;
        this.viewableTracker = new ViewableTracker(view, lifecycle,
                viewableRatio != null ? viewableRatio : DEFAULT_VIEWABLE_RATIO);
        subscription = viewableTracker.subscribe(this::onProgress);
    }

    public ViewableTracker getViewableTracker() {
        return viewableTracker;
    }

    private boolean isExpired() {
        return expireTime != null && System.currentTimeMillis() > expireTime;
    }

    private Unit onProgress(Float progress) {
        if (isExpired()) {
            AdLogger.debug(name + ": the ad has expired.");
            if (reloadOnVisible) {
                // The next load replaces it as soon as a refresh is due.
                event.readyEvent().send();
            }
            stop();
            return Unit.INSTANCE;
        }
        if (progress < ViewableTracker.getThreshold(viewableTracker)) {
            startedAt = 0L;
            return Unit.INSTANCE;
        }
        event.readyEvent().send();
        event.getVisible().send();
        long now = SystemClock.elapsedRealtime();
        if (startedAt <= 0L) {
            startedAt = now;
        } else if (now - startedAt >= VIEW_DURATION) {
            event.getViewed().send();
            // A refreshing ad keeps being watched so that it reloads when it is seen again.
            if (!reloadOnVisible) {
                stop();
            }
        }
        return Unit.INSTANCE;
    }

    private void stop() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    @Override
    public void onUnbind() {
        stop();
        viewableTracker.release();
    }
}
