// Stand-in for the ad SDK's click handler of a native ad (com.kakao.adfit.core.NativeAdClickHandler),
// whose class the first commit lacks: a click opens the ad's landing url, through the app's private
// ad event listener when it has one, else in a browser. A blocked ad takes no more clicks.
package com.kakao.adfit.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kakao.adfit.ads.OnPrivateAdEventListener;
import com.kakao.adfit.nativead.NativeAd;
import com.kakao.adfit.util.AdLogger;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NativeAdClickHandler {
    public static final class Blocker {
        private boolean blocked;

        public void block() {
            blocked = true;
        }

        public boolean isBlocked() {
            return blocked;
        }
    }

    /**
     * One event of the ad (ready, impression, click ...): sending it tells its listeners. A one-time
     * event is sent once; later sends do nothing. A click can be sent again.
     */
    public static final class Event {
        private final boolean once;
        private final List<Function0<Unit>> listeners = new ArrayList<>();
        private boolean sent;

        Event(boolean once) {
            this.once = once;
        }

        public void addListener(Function0<Unit> listener) {
            listeners.add(listener);
        }

        public boolean isSent() {
            return sent;
        }

        public void send() {
            if (once && sent) {
                return;
            }
            sent = true;
            for (Function0<Unit> listener : new ArrayList<>(listeners)) {
                listener.invoke();
            }
        }
    }

    private final Context context;
    private final NativeAd nativeAd;
    private final Blocker blocker = new Blocker();
    private final List<String> clickTrackers;
    private final Event ready = new Event(true);
    private final Event error = new Event(true);
    private final Event impression = new Event(true);
    private final Event click = new Event(false);
    private final Event close = new Event(true);
    private final Event visible = new Event(true);
    private final Event viewed = new Event(true);

    public NativeAdClickHandler(Context context, NativeAd nativeAd) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        this.nativeAd = nativeAd;
        this.clickTrackers = nativeAd != null ? nativeAd.getClickTrackers() : new ArrayList<>();
    }

    /** The events alone, for an ad model; clickTrackers: the urls told of a click (bit 0 of mask: none). */
    public NativeAdClickHandler(List<String> clickTrackers, int defaultsMask, Object marker) {
        this.context = null;
        this.nativeAd = null;
        this.clickTrackers = (defaultsMask & 1) != 0 || clickTrackers == null ? new ArrayList<>() : clickTrackers;
    }

    public Event readyEvent() {
        return ready;
    }

    public Event errorEvent() {
        return error;
    }

    public Event impressionEvent() {
        return impression;
    }

    public Event clickEvent() {
        return click;
    }

    public Event closeEvent() {
        return close;
    }

    public Event getImpression() {
        return impression;
    }

    public Event getClick() {
        return click;
    }

    /** The ad came into view. */
    public Event getVisible() {
        return visible;
    }

    /** The ad stayed in view long enough to count as seen. */
    public Event getViewed() {
        return viewed;
    }

    public List<String> getClickTrackers() {
        return clickTrackers;
    }

    /** The form a Kotlin caller with default arguments compiles to; the extra arguments are unused. */
    public NativeAdClickHandler(Context context, NativeAd nativeAd, Object unused, int defaultsMask, Object marker) {
        this(context, nativeAd);
    }

    public Blocker getBlocker() {
        return blocker;
    }

    /** Opens the landing url; false when the ad is blocked or nothing could open it. */
    public boolean click(OnPrivateAdEventListener privateListener) {
        if (blocker.isBlocked()) {
            AdLogger.debug("Click on a blocked ad is ignored.");
            return false;
        }
        if (nativeAd == null) {
            return false;
        }
        String url = nativeAd.getLandingUrl();
        if (privateListener != null) {
            privateListener.onPrivateAdEvent(url);
            return true;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException e) {
            AdLogger.warning("No activity opens " + url);
            return false;
        }
    }
}
