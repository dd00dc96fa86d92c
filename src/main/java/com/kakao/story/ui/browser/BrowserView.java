package com.kakao.story.ui.browser;

import com.kakao.story.ui.common.CommonView;

/**
 * Contract between the in-app browser screen and its presenter.
 */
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
        void onBackClick();
        void onCloseClick();
        void onRefreshClick();
        void onUrlReceived(String url, String value);
        void loadIntent(boolean isNewIntent);
        void onMoreClick();
        void onShareClick();
        void onUrlAction(String clickUrl, StoryBrowserActivity.BrowserActionType type, boolean isOverridedByWv);
        void onLoadUrl(String url);
        void onProgressChanged(int newProgress);
        void onCurrentUrlChanged(String currentUrl);
        void onBaseDomainChanged(String baseDomain);
        void onMessage(String message);
        /**
         * Gets shared text together with the current page URL; BrowserShareListener is one caller.
         */
        void onShareTextWithUrl(String message, String url);
        void onPageStarted();
        void onPageFinished(String url, String baseDomain);
    }
}
