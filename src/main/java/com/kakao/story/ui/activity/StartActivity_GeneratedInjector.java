/*
 * Declares a single method that injects dependencies into a StartActivity.
 */
package com.kakao.story.ui.activity;

public interface StartActivity_GeneratedInjector {
  void injectStartActivity(StartActivity startActivity);
}
