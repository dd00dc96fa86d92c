/*
 * Forwards text entered for sharing to the browser's presenter, together with the address the web
 * view currently shows.
 */
package com.kakao.story.ui.browser;

public final class BrowserShareListener implements ShareTextStub.ShareTextListener {

      public final StoryBrowserActivity browserActivity;

      public BrowserShareListener(StoryBrowserActivity browserActivity) {
            this.browserActivity = browserActivity;
      }

      /**
       * The url is read when this is called rather than stored, so it matches the page shown at
       * the moment of sharing.
       */
      @Override
      public final void onShareText(String message) {
            StoryBrowserActivity storyBrowserActivity = this.browserActivity;

            BrowserView.BrowserViewListener browserViewListener = storyBrowserActivity.getViewListener();

            String webViewUrl = storyBrowserActivity.getBinding().storyWebViewLayout.getWebViewUrl();
            browserViewListener.onShareTextWithUrl(message, webViewUrl);
      }
}
