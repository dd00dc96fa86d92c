/*
 * Coroutine body that shows a drawable resource as an ImageView's background: create copies the
 * view and resource id into a new instance and records the scope, and invokeSuspend applies them
 * in one step without suspending.
 */
package com.kakao.emoticon.controller;

import android.widget.ImageView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.kakao.emoticon.controller.EmoticonResourceLoader$drawBackgroundRes$2", f = "EmoticonResourceLoader.kt", l = {}, m = "invokeSuspend")
public final class DrawBackgroundCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    // Resource id passed to setBackgroundResource; 0 removes the background.
    public final int resId;

    public final ImageView view;

    public CoroutineScope scope;

    // The view is held directly, so this instance keeps it reachable until the coroutine ends.
    public DrawBackgroundCoroutine(ImageView imageView, int i, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.view = imageView;
        this.resId = i;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        Intrinsics.checkNotNullParameter(continuation, "completion");
        DrawBackgroundCoroutine drawBackgroundCoroutine = new DrawBackgroundCoroutine(view, resId, continuation);
        drawBackgroundCoroutine.scope = (CoroutineScope) obj;
        return drawBackgroundCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DrawBackgroundCoroutine) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        int i = resId;
        ImageView imageView = view;
        // The background is set before the image is cleared with resource 0, so afterwards only
        // the background drawable is visible and any earlier foreground image is gone.
        imageView.setBackgroundResource(i);
        imageView.setImageResource(0);
        return Unit.INSTANCE;
    }
}
