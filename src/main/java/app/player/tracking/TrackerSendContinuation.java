package app.player.tracking;

import androidx.datastore.preferences.protobuf.g1_2;

import app.brand.HttpRequest;

import km.k_2;

@dm.e_2(c = "com.kakao.tv.player.common.delegate.Tracker$send$1", f = "Tracker.kt", l = {}, m = "invokeSuspend")
public final class TrackerSendContinuation extends dm.i_2 implements jm.p_2 {
    public final HttpRequest event;

    public TrackerSendContinuation(HttpRequest httpRequest, bm.d_2 continuation) {
        super(2, continuation);
        this.event = httpRequest;
    }

    @Override
    public final bm.d_2<xl.i_2> create(Object obj, bm.d_2<?> continuation) {
        k_2.f("completion", continuation);
        // Each start gets a fresh instance carrying the same request.
        return (bm.d_2) new TrackerSendContinuation(this.event, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((TrackerSendContinuation) create(obj, (bm.d_2) continuation)).invokeSuspend(xl.i_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        cm.a_2 coroutineSingletons = cm.a_2.COROUTINE_SUSPENDED;
        xl.f_2.b(obj);
        // Exceptions from execute are caught and passed to g1_2.p, so a failed send does not end
        // the coroutine with an error.
        try {
            this.event.execute();
        } catch (Exception e) {
            g1_2.p(e);
        }
        return xl.i_2.a;
    }
}
