// Stand-in for the ad SDK's TalkSingleAdView (com.kakao.adfit.ads.talk), whose class the first commit
// lacks: a talk ad view of one ad; a click on one of its parts (TalkClickAction) reaches the listener
// set on the whole view.
package com.kakao.adfit.ads.talk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class TalkSingleAdView extends FrameLayout {
    private OnClickListener clickListener;

    public TalkSingleAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
        super.setOnClickListener(listener);
    }

    /** A click on a part of target (view) counts as a click on the ad. */
    public static void handleClick(TalkSingleAdView target, View view) {
        if (target.clickListener != null && view != target) {
            target.clickListener.onClick(target);
        }
    }
}
