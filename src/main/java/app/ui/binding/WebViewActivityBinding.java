/*
 * Holds the web view, a loading view and a retry stub of the web page screens in final fields set
 * once by the constructor. getRoot returns the FrameLayout root as a View.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

/**
 * The views of the web page screens (base_webview_activity), found by BaseWebViewActivity.
 */
public final class WebViewActivityBinding implements ViewBinding {
  public final FrameLayout root;
  public final WebView wvWeb;
  public final View loadingView;
  public final ViewStub vsRetry;

  public WebViewActivityBinding(FrameLayout root, WebView wvWeb, View loadingView, ViewStub vsRetry) {
    this.root = root;
    this.wvWeb = wvWeb;
    this.loadingView = loadingView;
    this.vsRetry = vsRetry;
  }

  @Override
  public View getRoot() {
    return this.root;
  }
}
