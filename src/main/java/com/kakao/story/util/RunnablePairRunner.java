/*
 * Kotlin one-argument function that runs the Runnable in a Pair's first slot and returns the same
 * Pair, so the pair can flow on to the next step.
 */
package com.kakao.story.util;

import android.util.Pair;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RunnablePairRunner extends Lambda implements Function1 {
    public static final RunnablePairRunner INSTANCE = new RunnablePairRunner(1);

    public RunnablePairRunner(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object pair) {
        Pair runnables = (Pair) pair;
        ((Runnable) runnables.first).run();
        return runnables;
    }
}
