/*
 * Hides the page view's waiting dialog whenever a page finishes loading, then passes the event on
 * to the default WebViewClient.
 */
package app.setting.privacy;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WaitingWebViewClient extends WebViewClient {
    public final WebPageView view;

    public WaitingWebViewClient(WebPageView view) {
        this.view = view;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        this.view.hideWaitingDialog();
        super.onPageFinished(view, url);
    }

}
