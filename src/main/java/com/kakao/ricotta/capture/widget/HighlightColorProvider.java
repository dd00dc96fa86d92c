package com.kakao.ricotta.capture.widget;

import android.content.Context;

import com.kakao.story.R;

import w.r.b.a;
import w.r.c.k;

/**
 * Supplies the highlight color for ShutterButton's lazy delegate.
 */
public final class HighlightColorProvider extends k implements a {
    public final Context context;

    @Override
    public final Object invoke() {
        // Resolves the color against the stored context and returns it boxed as Object.
        return o.i.c.a.b(context, R.color.rct_highlight);
    }

    public HighlightColorProvider(Context context) {
        super(0);
        this.context = context;
    }
}
