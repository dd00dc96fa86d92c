package com.kakao.base.activity;

import android.view.KeyEvent;

import lifecycle.ActivityContract;

/**
 * An activity of the older base classes (BaseActivity, BasePreferenceActivity): its delegate and the
 * PlatformCompatibility back-key handling call handleBackKey once a back press is complete.
 */
public interface BackPressHandler extends ActivityContract {

	void handleBackKey(KeyEvent event);
}
