/*
 * Coroutine body that closes the download dialog: each invoke makes a copy bound to the same
 * callback and runs invokeSuspend, which calls onDismiss and returns Unit without suspending.
 */
package com.kakao.emoticon.controller;

import emoticon2.EmoticonDialogCallback;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.kakao.emoticon.controller.EmoticonResourceLoader$executeDownloadEmoticon$2", f = "EmoticonResourceLoader.kt", l = {}, m = "invokeSuspend")
public final class DownloadEmoticonCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final EmoticonDialogCallback callback;

    public DownloadEmoticonCoroutine(EmoticonDialogCallback emoticonDialogCallback, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.callback = emoticonDialogCallback;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        Intrinsics.checkNotNullParameter(continuation, "completion");
        // The argument must be a Boolean; it is unboxed only as a type check, so null or another
        // type throws, and its value never changes the outcome.
        DownloadEmoticonCoroutine downloadEmoticonCoroutine = new DownloadEmoticonCoroutine(callback, continuation);
        ((Boolean) obj).booleanValue();
        return downloadEmoticonCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DownloadEmoticonCoroutine) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume rethrows here before the callback; otherwise a null callback means
        // nothing is dismissed.
        ResultKt.throwOnFailure(obj);
        EmoticonDialogCallback emoticonDialogCallback = callback;
        if (emoticonDialogCallback != null) {
            emoticonDialogCallback.onDismiss();
        }
        return Unit.INSTANCE;
    }
}
