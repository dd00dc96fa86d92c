/*
 * Defines the two sides of the in-app browser screen. The view exposes page loading, titles,
 * progress, sharing, copy and error display, and back navigation. The nested listener is the
 * presenter, which the view tells about page lifecycle events, errors, titles and user actions.
 * Shared text reaches the presenter through onShareTextWithUrl, which BrowserShareListener calls
 * with the web view's current url.
 */
package com.kakao.story.ui.browser;

import com.kakao.story.ui.common.CommonView;

public interface BrowserView extends CommonView {

    void showProgress();
    void hideProgress();

    void showTitle(String title);

    void loadUrl(String url);
    void loadData(String data, String baseDomain);

    void setTitle(String title);
    void showShareDialog(String profileName, String url);
    void refresh();
    void openUrl(String url);
    void finishBrowser();
    void setBackEnabled(boolean enable);
    void goBack();
    void showCopyMessage(String url, String contents);
    void showError();
    void showToast(String msg);
    void setLoading(boolean isLoaded);
    interface BrowserViewListener extends CommonView.Presenter {
        void onError();
        void loadPageData(String url);
        void onLoadingFinished();
        void onErrorCode(int errorCode);
        void onTitleChanged(String url);
        void onLoadingStarted();
        void onPageConsumed();
        void onActionReceived(String url, StoryBrowserActivity.BrowserActionType type, boolean closeAfterConsumed);
        void onLoadUrl(String url);
        void onReceivedTitle(String title, String url);
        void lockTitle(boolean lock);
        void onOpenUrl(String url);
        void refresh();
        void onShareTextWithUrl(String message, String url);
        void onPageStarted();
        void onPageFinished(String title, String url);
    }
}
