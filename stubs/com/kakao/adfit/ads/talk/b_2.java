// Stand-in for the ad SDK's talk ad view under its short name com.kakao.adfit.ads.talk.b_2, which the
// first commit lacks: an ad view whose inner views hand their clicks to it (o), as MediaAdView.k does.
package com.kakao.adfit.ads.talk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class b_2 extends FrameLayout {
    public b_2(Context context) {
        super(context);
    }

    /** A click on one of its inner views counts as a click on the ad view. */
    public static void o(b_2 adView, View view) {
        adView.performClick();
    }
}
