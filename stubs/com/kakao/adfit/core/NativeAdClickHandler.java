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

    private final Context context;
    private final NativeAd nativeAd;
    private final Blocker blocker = new Blocker();

    public NativeAdClickHandler(Context context, NativeAd nativeAd) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        this.nativeAd = nativeAd;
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
