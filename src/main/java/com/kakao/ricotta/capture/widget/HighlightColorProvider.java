/*
 * Resolves the highlight colour resource when invoked as a Kotlin no-argument function.
 * ShutterButton wraps it in LazyKt.lazy, so the colour is looked up on first use only.
 */
package com.kakao.ricotta.capture.widget;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.kakao.story.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HighlightColorProvider extends Lambda implements Function0 {
    public final Context context;

    @Override
    public final Object invoke() {
        return ContextCompat.getColor(context, R.color.rct_highlight);
    }

    public HighlightColorProvider(Context context) {
        // The argument is the lambda's arity, zero parameters.
        super(0);
        this.context = context;
    }
}
