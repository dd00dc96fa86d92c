package app.zalmezo;

import app.adapter.ActionItemAdapter;

import coroutine.d_2;

import cm.a_2;

import dm.e_2;
import dm.i_2;

import jm.p_2;

import xl.f_2;

/**
 * Collects a Boolean flag that drives the visibility of the load-more item.
 */
@e_2(c = "com.kakao.story.ui.layout.friend.talk.ZalmeZoListLayout$initObserve$2", f = "ZalmeZoListLayout.kt", l = {}, m = "invokeSuspend")
public final class ZalmeZoFilterCollector extends i_2 implements p_2 {
    public boolean enabled;
    public final ZalmeZoListView layout;

    public ZalmeZoFilterCollector(ZalmeZoListView layout, d_2<? super ZalmeZoFilterCollector> continuation) {
        super(2, (d_2) continuation);
        this.layout = layout;
    }

    @Override
    public final d_2<xl.i_2> create(Object value, d_2<?> continuation) {
        ZalmeZoFilterCollector collector = new ZalmeZoFilterCollector(this.layout, (d_2) continuation);
        // The value must be a non-null Boolean; anything else fails on the cast or unboxing.
        collector.enabled = ((Boolean) value).booleanValue();
        return (d_2) collector;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        Boolean enabled = (Boolean) value;
        return ((ZalmeZoFilterCollector) (Object) create(enabled, (d_2) continuation)).invokeSuspend(xl.i_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 coroutineSuspended = a_2.COROUTINE_SUSPENDED;
        f_2.b(result);
        boolean enabled = this.enabled;
        ActionItemAdapter adapter = this.layout.loadMoreItem;
        // The adapter is notified only when visibility actually changes, so repeated equal values
        // cause no rebind.
        boolean changed = adapter.visible != enabled;
        adapter.visible = enabled;
        if (changed) {
            adapter.notifyDataSetChanged();
        }
        return xl.i_2.a;
    }
}
