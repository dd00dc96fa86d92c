/*
 * Shared one-argument error callback that prints the stack trace of the Throwable it receives. Any
 * other argument type fails the cast. INSTANCE lets callers reuse a single object.
 */
package com.kakao.story.ui.article_detail;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class PrintStackTraceAction extends Lambda implements Function1 {
    public static final PrintStackTraceAction INSTANCE = new PrintStackTraceAction(1);

    public PrintStackTraceAction(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object o) {
        ((Throwable) o).printStackTrace();
        return Unit.INSTANCE;
    }
}
