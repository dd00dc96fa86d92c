package com.kakao.adfit.nativead;

import com.kakao.adfit.ads.talk.TalkNativeAdBinder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A forwarder that translates a binder-level click event to a [Function0]
 * callback. Used to adapt lambdas to the [TalkNativeAdBinder.AdClickListener]
 * interface expected by [TalkNativeAdBinder].
 */
public final class AdClickForwarderB implements TalkNativeAdBinder.AdClickListener {

    final Function0<Unit> action;

    public AdClickForwarderB(Function0<Unit> action) {
        this.action = action;
    }

    @Override
    public void onAdClicked(TalkNativeAdBinder binder) {
        // The binder argument is not passed on, so one action serves whatever binder it is
        // attached to.
        this.action.invoke();
    }
}
