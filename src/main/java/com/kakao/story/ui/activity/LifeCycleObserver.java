/*
 * Declares one callback for each of five activity lifecycle events.
 */
package com.kakao.story.ui.activity;

public interface LifeCycleObserver {
	void onActivityStart();
	void onActivityResume();
	void onActivityPause();
	void onActivityStop();
	void onActivityDestroy();
}
