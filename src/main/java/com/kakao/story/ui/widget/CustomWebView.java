package com.kakao.story.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewConfiguration;
import android.webkit.WebView;

public class CustomWebView extends WebView {

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        // The superclass call can throw NullPointerException on a focus change; it is swallowed so
        // the change never crashes the app.
        try {
            super.onWindowFocusChanged(hasWindowFocus);
        } catch (final NullPointerException e) {
            // ignore
        }
    }

    @Override
    public final void destroy() {
        // With built-in zoom controls on, destroy is deferred until the zoom controls timeout plus
        // 1000 ms has passed, on the main thread. Without them it runs at once.
        if (this.getSettings().getBuiltInZoomControls()) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public final void run() {
                    CustomWebView.super.destroy();
                }
            }, ViewConfiguration.getZoomControlsTimeout() + 1000);
        } else {
            super.destroy();
        }
    }
}
