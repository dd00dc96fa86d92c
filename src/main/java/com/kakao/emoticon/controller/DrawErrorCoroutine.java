/*
 * Coroutine body that marks an image target as failed by giving it a not-found background: create
 * binds the target and scope to a fresh instance, and invokeSuspend picks the drawable without
 * suspending.
 */
package com.kakao.emoticon.controller;

import com.kakao.rensario.image.lib.ImageTarget;
import com.kakao.emoticon.ui.widget.EmoticonView;
import com.kakao.story.R;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.kakao.emoticon.controller.EmoticonResourceLoader$drawError$2", f = "EmoticonResourceLoader.kt", l = {}, m = "invokeSuspend")
public final class DrawErrorCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // Drawn on directly in invokeSuspend, so it must be non-null.
    public final ImageTarget target;
    public CoroutineScope scope;

    public DrawErrorCoroutine(ImageTarget emoticonImageTarget, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.target = emoticonImageTarget;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        Intrinsics.checkNotNullParameter(continuation, "completion");
        DrawErrorCoroutine drawErrorCoroutine = new DrawErrorCoroutine(target, continuation);
        drawErrorCoroutine.scope = (CoroutineScope) obj;
        return drawErrorCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DrawErrorCoroutine) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume rethrows before any drawable is set.
        ResultKt.throwOnFailure(obj);
        ImageTarget imageTarget = target;
        // Only an EmoticonView whose tag equals "EmoticonPreview" gets the plain not-found
        // drawable. Every other target gets the padded variant, including targets that are not
        // EmoticonView and views with no tag.
        if (imageTarget instanceof EmoticonView && ((EmoticonView)imageTarget).getTag() != null && Intrinsics.areEqual("EmoticonPreview", ((EmoticonView)imageTarget).getTag())) {
            imageTarget.setBackgroundResource(R.drawable.emoticon_not_found);
        } else {
            imageTarget.setBackgroundResource(R.drawable.emoticon_not_found_padding);
        }
        return Unit.INSTANCE;
    }
}
