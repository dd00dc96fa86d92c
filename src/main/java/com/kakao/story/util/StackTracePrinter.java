/*
 * Kotlin one-argument function, shared through INSTANCE, that prints a Throwable's stack trace and
 * returns Unit, shaped for use as an error callback.
 */
package com.kakao.story.util;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StackTracePrinter extends Lambda implements Function1 {
    public static final StackTracePrinter INSTANCE = new StackTracePrinter(1);

    public StackTracePrinter(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object throwable) {
        ((Throwable) throwable).printStackTrace();
        return Unit.INSTANCE;
    }
}
