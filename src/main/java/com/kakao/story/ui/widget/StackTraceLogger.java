/*
 * A single shared one-argument Kotlin function that prints its argument's stack trace. The
 * argument must be a Throwable, or the cast throws ClassCastException.
 */
package com.kakao.story.ui.widget;

import kotlin.Unit;

public final class StackTraceLogger extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public static final StackTraceLogger INSTANCE = new StackTraceLogger(1);

    public StackTraceLogger(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object o) {
        ((Throwable) o).printStackTrace();
        return Unit.INSTANCE;
    }
}
