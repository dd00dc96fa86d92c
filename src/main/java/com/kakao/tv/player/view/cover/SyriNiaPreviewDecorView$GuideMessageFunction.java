/*
 * Wraps a bound reference to a preview decor view's setGuideMessage as a one-argument function:
 * invoke casts its argument to String and the stored receiver to the decor view, sets the guide
 * text, and returns Unit.
 */
package com.kakao.tv.player.view.cover;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.Unit;

public final class SyriNiaPreviewDecorView$GuideMessageFunction extends FunctionReferenceImpl implements Function1 {
    @Override
    public final Object invoke(Object message) {
        String text = (String) message;
        SyriNiaPreviewDecorView.access$setGuideMessage((SyriNiaPreviewDecorView) receiver, text);
        return Unit.INSTANCE;
    }

    public SyriNiaPreviewDecorView$GuideMessageFunction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
