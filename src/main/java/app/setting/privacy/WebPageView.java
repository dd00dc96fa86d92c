/*
 * Wraps a CustomWebView in a BaseLayout and tears the web view down when the activity is
 * destroyed. hasObserver returns true even though both event-bus hooks are empty.
 */
package app.setting.privacy;

import android.annotation.SuppressLint;
import android.content.Context;

import app.ui.binding.WebViewHolder;

import com.kakao.story.ui.widget.CustomWebView;

import app.logging.AppLog;
import app.feed.ui.BaseLayout;

@SuppressLint("SetJavaScriptEnabled")
public final class WebPageView extends BaseLayout<WebViewHolder> {
    public CustomWebView webView;

    @Override
    public final boolean hasObserver() {
        return true;
    }

    @Override
    public final void registerEventBus() {

    }

    @Override
    public final void unRegisterEventBus() {

    }

    /**
     * Stops loading, clears the cache including disk files, drops the drawing cache and destroys
     * the view, in that order. Any exception, including a NullPointerException when webView was
     * never assigned, is logged rather than rethrown.
     */
    @Override
    public final void onActivityDestroy() {
        CustomWebView view = webView;
        try {
            view.stopLoading();
            view.clearCache(true);
            view.destroyDrawingCache();
            view.destroy();
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    public WebPageView(Context context, WebViewHolder binding) {
        super(context, binding);
    }

}
