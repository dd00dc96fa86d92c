/*
 * Marker type that inject casts the generated component to; it declares no methods.
 */
package com.kakao.story.ui.activity.main;

public interface MainTabFragmentActivity_GeneratedInjector {
}
