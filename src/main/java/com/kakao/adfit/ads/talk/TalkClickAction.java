/*
 * Routes a view click to one of two static handlers, using an int tag fixed at construction and a
 * target object that is cast to whatever type the chosen handler expects.
 */
package com.kakao.adfit.ads.talk;

import android.view.View;

import com.kakao.adfit.nativead.MultiAdViewModel;

public final class TalkClickAction implements View.OnClickListener {
    public final int type;
    public final Object target;
    
    public TalkClickAction(int type, Object target) {
        this.type = type;
        this.target = target;
    }
    
    // The type selects which click handler runs for the target
    @Override
    public final void onClick(View view) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                TalkMultiAdView.MultiAdAdapter.onRetryClick((MultiAdViewModel.AdCard) target, view);
                return;
            // Every type other than 0 casts target to TalkSingleAdView, so another target type
            // throws ClassCastException.
            default:
                TalkSingleAdView.handleClick((TalkSingleAdView) target, view);
                return;
        }
    }
}
