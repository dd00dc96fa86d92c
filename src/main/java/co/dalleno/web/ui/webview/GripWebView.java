/*
 * A WebView set up for embedded web content. It exposes a JavaScript bridge object under the name
 * SDKJSCallback and negotiates touch handling with its parent. Construction applies the settings
 * and registers the bridge; setViewEventReceiver later points the bridge at a receiver. Touch
 * handling records the down point, then on each move asks the parent not to intercept when the
 * drag is more horizontal than vertical. Over-scrolling hands interception back to the parent.
 */
package co.dalleno.web.ui.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import events.ViewEventReceiver;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import jsbridge.JsCallbackBridge;

public final class GripWebView extends WebView {
    /**
     * Field initializers run before the constructor body, so the bridge already exists when
     * addJavascriptInterface registers it.
     */
    public final JsCallbackBridge jsBridge = new JsCallbackBridge();
    public float lastTouchX;
    public float lastTouchY;

    public GripWebView(Context context, AttributeSet attributeSet, int i, int i1, DefaultConstructorMarker marker) {
        this(context, (i1 & 2) != 0 ? null : attributeSet, (i1 & 4) != 0 ? 0 : i);
    }

    public GripWebView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
        configureSettings();
        addJavascriptInterface(this.jsBridge, "SDKJSCallback");
    }

    public GripWebView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, (DefaultConstructorMarker) null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public GripWebView(Context context) {
        this(context, (AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final void configureSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(false);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // Mode 2 is LOAD_NO_CACHE, so pages are loaded from the network rather than the cache.
        settings.setCacheMode(2);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setSupportZoom(false);
        settings.setSupportMultipleWindows(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // Text zoom is fixed at 100 percent.
        settings.setTextZoom(100);
        // CookieManager is process-wide, so this cookie setting applies to every WebView in the
        // process.
        CookieManager.getInstance().setAcceptCookie(true);
    }

    @Override
    public void onOverScrolled(int i, int i2, boolean z, boolean z2) {
        // Once the page reaches a scroll edge, the parent may intercept again, so a continued drag
        // can pass to the surrounding container.
        getParent().requestDisallowInterceptTouchEvent(false);
        super.onOverScrolled(i, i2, z, z2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "ev");
        // Multi-pointer events are consumed here without reaching WebView's own handling.
        if (motionEvent.getPointerCount() > 1) return true;
        int action = motionEvent.getAction();
        if (action == 0) {
            this.lastTouchX = motionEvent.getX();
            this.lastTouchY = motionEvent.getY();
        } else if (action == 2) {
            // Distances are measured from the down point, which moves do not update. From a down
            // at (100,200), a move to (130,210) gives dx 30 > dy 10, so the parent is told not to
            // intercept. A move to (105,260) gives dx 5 < dy 60, so the parent may intercept.
            float f = this.lastTouchY;
            float abs = Math.abs(f - motionEvent.getY());
            // Keep horizontal drags inside the web view; let the parent handle vertical ones.
            getParent().requestDisallowInterceptTouchEvent(Math.abs(this.lastTouchX - motionEvent.getX()) > abs);
        }
        return super.onTouchEvent(motionEvent);
    }

    public final void setViewEventReceiver(ViewEventReceiver viewEventReceiver) {
        Intrinsics.checkNotNullParameter(viewEventReceiver, "viewEventReceiver");
        // The receiver is stored on the bridge and replaces any earlier one.
        this.jsBridge.viewEventReceiver = viewEventReceiver;
    }
}
