// Stand-in for the ad SDK's in-app browser layout (com.kakao.adfit.common.inappbrowser.widget), whose
// class the first commit lacks: a title bar (IABTitle and a close button), the page in a WebView, and
// the IABNavigationBar under it. The static c is the close button's click handler under the name the
// project's click class calls it by.
package com.kakao.adfit.common.inappbrowser.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class IABLayout extends LinearLayout implements IABNavigationBar.Listener {

    /** Told when the close button is pressed. */
    public interface OnCloseListener {
        void onClose();
    }

    private final IABTitle titleView;
    private final ImageButton closeButton;
    private final WebView webView;
    private final IABNavigationBar navigationBar;
    private OnCloseListener onCloseListener;

    public IABLayout(Context context) {
        this(context, null);
    }

    public IABLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleView = new IABTitle(context, null);
        titleBar.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        closeButton = new ImageButton(context);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeButton.setBackground(null);
        closeButton.setOnClickListener(view -> c(this, view));
        titleBar.addView(closeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                titleView.setCurrentState(0);
                updateNavigation();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                String title = view.getTitle();
                titleView.setTitle(title != null && !title.isEmpty() ? title : url);
                updateNavigation();
            }
        });
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        navigationBar = new IABNavigationBar(context);
        navigationBar.setListener(this);
        addView(navigationBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public WebView getWebView() {
        return webView;
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /** Goes back in the page history; false when there is none. */
    public boolean goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    private void updateNavigation() {
        navigationBar.setNavigationState(webView.canGoBack(), webView.canGoForward());
    }

    /** The close button. */
    public static void c(IABLayout layout, View view) {
        if (layout.onCloseListener != null) {
            layout.onCloseListener.onClose();
        }
    }

    @Override
    public void onBack() {
        goBack();
    }

    @Override
    public void onForward() {
        if (webView.canGoForward()) {
            webView.goForward();
        }
    }

    @Override
    public void onReload() {
        webView.reload();
    }

    @Override
    public void onShare() {
        String url = webView.getUrl();
        if (url == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url);
        getContext().startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onOpenExternally() {
        String url = webView.getUrl();
        if (url == null) {
            return;
        }
        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
