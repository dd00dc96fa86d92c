/*
 * WebView that logs and absorbs a NullPointerException from window focus changes and that, with
 * built-in zoom controls on, postpones destroy on the main looper until the zoom controls have had
 * time to hide.
 */
package com.kakao.story.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewConfiguration;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.kakao.base.log.Logger;

public class CustomWebView extends WebView {
    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomWebView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        try {
            super.onWindowFocusChanged(hasWindowFocus);
        } catch (NullPointerException e) {
            Logger.warn(e);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void destroy() {
        WebSettings settings = getSettings();
        // The delay is the zoom-controls timeout plus 1000 ms, so a 3000 ms timeout delays destroy
        // by 4000 ms, on the main thread.
        if (settings.getBuiltInZoomControls()) {
            // 줌 컨트롤이 사라진 뒤에 destroy 함.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Calls WebView.destroy directly so the delayed run does not pass through this
                    // override and schedule itself again.
                    CustomWebView.super.destroy();
                }
            }, ViewConfiguration.getZoomControlsTimeout() + 1000L);
        } else {
            super.destroy();
        }
    }

}
