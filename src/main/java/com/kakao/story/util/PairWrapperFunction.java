/*
 * Kotlin one-argument function, shared through INSTANCE, that wraps a Pair in an Observable
 * emitting that single pair and then completing; any other argument throws ClassCastException.
 */
package com.kakao.story.util;

import android.util.Pair;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import io.reactivex.internal.operators.observable.ObservableJust;

public final class PairWrapperFunction extends Lambda implements Function1 {
    public static final PairWrapperFunction INSTANCE = new PairWrapperFunction(1);

    public PairWrapperFunction(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object pair) {
        Pair pairValue = (Pair) pair;
        return new ObservableJust<>(pairValue);
    }
}
