/*
 * Kotlin one-argument function that runs the Runnable in a Pair's second slot when one is present
 * and returns Unit; a null second slot is simply skipped.
 */
package com.kakao.story.util;

import android.util.Pair;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SecondRunnableInvoker extends Lambda implements Function1 {
    public static final SecondRunnableInvoker INSTANCE = new SecondRunnableInvoker(1);

    public SecondRunnableInvoker(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object pair) {
        Runnable runnable = (Runnable) ((Pair) pair).second;
        if (runnable != null) {
            runnable.run();
        }
        return Unit.INSTANCE;
    }
}
