/*
 * Declares the hook that injects dependencies into a BaseWebViewActivity.
 */
package com.kakao.story.ui.activity;

public interface BaseWebViewActivity_GeneratedInjector {
  void injectBaseWebViewActivity(BaseWebViewActivity baseWebViewActivity);
}
