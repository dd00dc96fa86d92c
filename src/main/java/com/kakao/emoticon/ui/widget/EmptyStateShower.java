/*
 * Coroutine block that, for an ImageLoadCallback, loads the thumbnail of its selected emoticon and
 * makes the empty-state text visible. For each call, create builds a fresh copy bound to the same
 * ImageLoadCallback and invoke runs that copy. invokeSuspend does the work in one step, without
 * suspending.
 */
package com.kakao.emoticon.ui.widget;

import android.view.View;

import app.emoticon.api.StatusMessage;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class EmptyStateShower extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final ImageLoadCallback view;

    public EmptyStateShower(final kotlin.coroutines.Continuation continuation, final ImageLoadCallback view) {
        super(2, continuation);
        this.view = view;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        EmptyStateShower emptyStateShower = new EmptyStateShower(completion, this.view);
        // The received value is cast to StatusMessage, so any other non-null type fails here with
        // a ClassCastException; its content does not change what follows.
        StatusMessage statusMessage = (StatusMessage) value;
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) emptyStateShower;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((EmptyStateShower) (Object) this.create(value, (kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine resumed with a failure, so the views are only touched after a
        // successful resume.
        ResultKt.throwOnFailure(result);
        ImageLoadCallback imageLoadCallback = this.view;
        ImageLoadCallback.accessBinding(imageLoadCallback).emoticonView.loadThumb(imageLoadCallback.viewParam);
        View tvEmoticonEmpty = ImageLoadCallback.accessBinding(imageLoadCallback).tvEmoticonEmpty;
        Intrinsics.checkNotNullExpressionValue(tvEmoticonEmpty, "binding.tvEmoticonEmpty");
        tvEmoticonEmpty.setVisibility(View.VISIBLE);
        return Unit.INSTANCE;
    }
}
