/*
 * An empty interface that declares no methods.
 */
package com.kakao.story.ui.activity;

public interface SplashActivity_GeneratedInjector {
}
