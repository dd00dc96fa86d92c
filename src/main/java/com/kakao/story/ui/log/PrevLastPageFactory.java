/*
 * Supplies a new, reset PageState the first time PageLogger's lazy slot for the page before last
 * is read. The arity of 0 marks it as a no-argument function.
 */
package com.kakao.story.ui.log;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PrevLastPageFactory extends Lambda<PageLogger.PageState> implements Function0<PageLogger.PageState> {
    public static final PrevLastPageFactory INSTANCE = new PrevLastPageFactory(0);

    public PrevLastPageFactory(int arity) {
        super(arity);
    }

    @Override
    public final PageLogger.PageState invoke() {
        return new PageLogger.PageState();
    }
}
