/*
 * Failure callback for loading the ad plan: it receives the exception from AdPlanResponseHandler
 * and ends playback through finishPlayback unless the listener asks to retry. Unlike
 * AdController.ErrorCallback, it leaves isRequesting untouched.
 */
package ad.playback;

import com.kakao.tv.ad.exception.KTVAdException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AdErrorCallback extends Lambda implements Function1 {
    public final AdController $controller;

    public AdErrorCallback(AdController $receiver) {
        super(1);
        this.$controller = $receiver;
    }

    @Override
    public final Object invoke(Object o) {
        KTVAdException it = (KTVAdException) o;
        Intrinsics.checkNotNullParameter(it, "it");
        AdController controller = this.$controller;
        if (!controller.listener.shouldRetry(it)) {
            controller.finishPlayback();
        }
        return Unit.INSTANCE;
    }
}
