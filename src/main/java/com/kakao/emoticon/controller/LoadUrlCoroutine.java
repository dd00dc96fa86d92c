/*
 * Coroutine body that puts a bitmap fetched from a URL into an ImageView: create stores the
 * bitmap, and invokeSuspend shows it only if the view still waits for that URL, then dismisses the
 * dialog callback.
 */
package com.kakao.emoticon.controller;

import android.graphics.Bitmap;
import android.widget.ImageView;

import emoticon2.EmoticonDialogCallback;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.kakao.emoticon.controller.EmoticonResourceLoader$executeLoadUrl$2", f = "EmoticonResourceLoader.kt", l = {}, m = "invokeSuspend")
public final class LoadUrlCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final ImageView view;

    public final String url;

    public final EmoticonDialogCallback callback;

    // Result handed to create; it may be null, in which case a matching view has its image
    // cleared.
    public Bitmap bitmap;

    public LoadUrlCoroutine(ImageView imageView, String str, EmoticonDialogCallback emoticonDialogCallback, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.view = imageView;
        this.url = str;
        this.callback = emoticonDialogCallback;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        Intrinsics.checkNotNullParameter(continuation, "completion");
        LoadUrlCoroutine loadUrlCoroutine = new LoadUrlCoroutine(view, url, callback, continuation);
        loadUrlCoroutine.bitmap = (Bitmap) obj;
        return loadUrlCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadUrlCoroutine) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Bitmap bitmap = this.bitmap;
        EmoticonResourceLoader.INSTANCE.getClass();
        // The URL itself serves as the request key in loadingKeys, so if the view has since been
        // given another URL, this older bitmap is discarded instead of shown over it.
        if (Intrinsics.areEqual((String) EmoticonResourceLoader.loadingKeys.get(view), url)) {
            view.setImageBitmap(bitmap);
        }
        // Dismissed whether or not the bitmap was shown, so the dialog does not stay open after a
        // stale result.
        EmoticonDialogCallback emoticonDialogCallback = callback;
        if (emoticonDialogCallback != null) {
            emoticonDialogCallback.onDismiss();
        }
        return Unit.INSTANCE;
    }
}
