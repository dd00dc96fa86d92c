/*
 * Coroutine lambda that receives a Boolean and copies it into the loadMoreItem adapter's visible
 * flag, redrawing the adapter only when the flag actually changes. invoke builds a fresh instance
 * through create, which stores the Boolean, then runs invokeSuspend on it. The body has no
 * suspension point and returns Unit.
 */
package app.zalmezo;

import app.adapter.ActionItemAdapter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

@DebugMetadata(c = "com.kakao.story.ui.layout.friend.talk.ZalmeZoListLayout$initObserve$2", f = "ZalmeZoListLayout.kt", l = {}, m = "invokeSuspend")
public final class ZalmeZoFilterCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean enabled;
    public final ZalmeZoListView layout;

    public ZalmeZoFilterCollector(ZalmeZoListView layout, Continuation<? super ZalmeZoFilterCollector> continuation) {
        super(2, (Continuation) continuation);
        this.layout = layout;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        ZalmeZoFilterCollector collector = new ZalmeZoFilterCollector(this.layout, (Continuation) continuation);
        collector.enabled = ((Boolean) value).booleanValue();
        return (Continuation) collector;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        Boolean enabled = (Boolean) value;
        return ((ZalmeZoFilterCollector) (Object) create(enabled, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(result);
        boolean enabled = this.enabled;
        ActionItemAdapter adapter = this.layout.loadMoreItem;
        // The comparison happens before the assignment: visible false with true received gives
        // changed true and one refresh; a second true gives no refresh.
        boolean changed = adapter.visible != enabled;
        adapter.visible = enabled;
        if (changed) {
            adapter.notifyDataSetChanged();
        }
        return Unit.INSTANCE;
    }
}
