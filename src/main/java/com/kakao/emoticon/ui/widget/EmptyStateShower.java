package com.kakao.emoticon.ui.widget;

import android.view.View;

import app.emoticon.api.StatusMessage;
import jm.p_2;

/**
 * Coroutine body that receives a StatusMessage. It falls back to showing the thumbnail plus the
 * empty-state text.
 */
public final class EmptyStateShower extends dm.i_2 implements p_2 {
    public final ImageLoadCallback view;

    public EmptyStateShower(final bm.d_2 continuation, final ImageLoadCallback view) {
        super(2, continuation);
        this.view = view;
    }

    @Override
    public final bm.d_2<xl.i_2> create(Object value, bm.d_2<?> completion) {
        km.k_2.f("completion", completion);
        EmptyStateShower emptyStateShower = new EmptyStateShower(completion, this.view);
        StatusMessage statusMessage = (StatusMessage) value;
        return (bm.d_2<xl.i_2>) (bm.d_2) emptyStateShower;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((EmptyStateShower) (Object) this.create(value, (bm.d_2) completion)).invokeSuspend(xl.i_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        cm.a_2 suspended = cm.a_2.COROUTINE_SUSPENDED;
        xl.f_2.b(result);
        ImageLoadCallback imageLoadCallback = this.view;
        // The current viewParam is loaded as a thumbnail rather than as a full emoticon.
        ImageLoadCallback.accessBinding(imageLoadCallback).emoticonView.loadThumb(imageLoadCallback.viewParam);
        View tvEmoticonEmpty = ImageLoadCallback.accessBinding(imageLoadCallback).tvEmoticonEmpty;
        km.k_2.e("binding.tvEmoticonEmpty", tvEmoticonEmpty);
        // 0 is View.VISIBLE.
        tvEmoticonEmpty.setVisibility(0);
        return xl.i_2.a;
    }
}
