/*
 * Frames the main StoryWebView and any popup web views stacked above it, and treats the last child
 * as the page in front. Title, URL and back navigation read from that top view when there is more
 * than one child, and from the main web view otherwise. Going back past a popup's first page, or
 * calling closePopup, removes and destroys the popup. It then calls finishBrowser on the hosting
 * StoryBrowserActivity and reports the title and URL of the page now on top.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.kakao.story.ui.browser.BrowserView;
import com.kakao.story.ui.browser.StoryBrowserActivity;
import com.kakao.story.util.StringUtils;

public class StoryWebViewLayout extends FrameLayout {

    /**
     * Created and added as the first child in the constructor; popup views come after it.
     */
    public StoryWebView webView = null;

    public StoryWebViewLayoutListener listener = null;

    public interface StoryWebViewLayoutListener {
        void onReload();
    }

    /**
     * Delegates, so both constructors add the main web view.
     */
    public StoryWebViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StoryWebViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        webView = new StoryWebView(context);
        addView(webView);
    }

    public void setViewListener(StoryWebViewLayoutListener listener) {
        this.listener = listener;
    }

    public StoryWebView getWebView() {
        return webView;
    }

    /**
     * Returns null when the top child is not a WebView.
     */
    private WebView getChildWebView() {
        View view = getChildAt(getChildCount() - 1);
        return view instanceof WebView ? (WebView) view : null;
    }

    /**
     * Returns an empty string when the chosen view has no title.
     */
    public String getWebViewTitle() {
        String title = "";
        if (getChildCount() > 1) {
            WebView childWebView = getChildWebView();
            if (childWebView != null) {
                if (!StringUtils.isEmpty(childWebView.getTitle())) {
                    title = childWebView.getTitle();
                }
            }
        } else {
            if (webView != null) {
                if (!StringUtils.isEmpty(webView.getTitle())) {
                    title = webView.getTitle();
                }
            }
        }
        return title;
    }

    public String getWebViewUrl() {
        // Defaults to about:blank when the chosen view has no URL.
        String url = "about:blank";
        if (getChildCount() > 1) {
            WebView childWebView = getChildWebView();
            if (childWebView != null) {
                if (!StringUtils.isEmpty(childWebView.getUrl())) {
                    url = childWebView.getUrl();
                }
            }
        } else {
            if (webView != null) {
                if (!StringUtils.isEmpty(webView.getUrl())) {
                    url = webView.getUrl();
                }
            }
        }
        return url;
    }

    /**
     * With a popup on top, back first walks the popup's own history; at its first page, the popup
     * is removed and destroyed. Here the context must be a StoryBrowserActivity, whereas
     * closePopup checks for it.
     */
    public final void goBack() {
        WebView childWebView = getChildWebView();
        if (childWebView == null) {
            return;
        }

        if (getChildCount() > 1) {
            if (childWebView.canGoBack()) {
                childWebView.goBack();
            } else {
                removeView(childWebView);
                if (childWebView instanceof StoryWebView) {
                    ((StoryWebView) childWebView).destroyWebView();
                }
                if (listener != null) {
                    // These are read after the removal, so they describe the view now on top; with
                    // two children, that is the main web view.
                    String title = getWebViewTitle();
                    String url = getWebViewUrl();
                    StoryBrowserActivity activity = (StoryBrowserActivity) getContext();
                    activity.finishBrowser();

                    BrowserView.BrowserViewListener viewListener = activity.getViewListener();
                    viewListener.onPageFinished(title, url);
                }
            }
        } else {
            webView.goBack();
        }
    }

    /**
     * A popup window opened by the page stands as a second web view above the first one.
     */
    public final boolean hasPopup() {
        return getChildCount() > 1;
    }

    /**
     * Removes the top popup web view and shows the page under it again, as going back past the
     * popup's first page does.
     */
    public final void closePopup() {
        WebView childWebView = getChildWebView();
        if (!hasPopup() || childWebView == null) {
            return;
        }
        removeView(childWebView);
        if (childWebView instanceof StoryWebView) {
            ((StoryWebView) childWebView).destroyWebView();
        }
        if (listener != null && getContext() instanceof StoryBrowserActivity) {
            StoryBrowserActivity activity = (StoryBrowserActivity) getContext();
            activity.finishBrowser();

            BrowserView.BrowserViewListener viewListener = activity.getViewListener();
            viewListener.onPageFinished(getWebViewTitle(), getWebViewUrl());
        }
    }

    /**
     * A popup always counts as something to go back from, because goBack can close it.
     */
    public final boolean canGoBack() {
        if (getChildCount() > 1) {
            return true;
        }
        return webView != null && webView.canGoBack();
    }

}
