/*
 * Adapts a Kotlin no-argument function to the binder's click-listener interface, running it on
 * every click and ignoring which binder fired.
 */
package com.kakao.adfit.nativead;

import com.kakao.adfit.ads.talk.TalkNativeAdBinder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AdClickForwarderA implements TalkNativeAdBinder.AdClickListener {

    final Function0<Unit> action;

    public AdClickForwarderA(Function0<Unit> action) {
        this.action = action;
    }

    @Override
    public void onAdClicked(TalkNativeAdBinder binder) {
        this.action.invoke();
    }
}
