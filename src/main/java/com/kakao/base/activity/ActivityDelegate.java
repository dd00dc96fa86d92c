package com.kakao.base.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;

import com.kakao.base.compatibility.PlatformCompatibility;

/**
 * Delegate of the older base activities (BaseActivity, BasePreferenceActivity): the lifecycle work of
 * BaseActivityDelegator under the calls those classes make, plus the back key, handled through the
 * PlatformCompatibility of this platform.
 */
public class ActivityDelegate extends BaseActivityDelegator {

	public final BackPressHandler handler;

	/** Set in onCreate; null before. */
	public PlatformCompatibility compatibility;

	public ActivityDelegate(BackPressHandler handler) {
		super(handler);
		this.handler = handler;
	}

	public void onInit() {
		constructor();
	}

	@Override
	public void onCreate(android.os.Bundle bundle) {
		super.onCreate(bundle);
		compatibility = PlatformCompatibility.getInstance();
		// Counts this activity's resume already.
		ActivityStatusManager.getInstance();
	}

	public void onFinish() {
		super.finish();
	}

	public void onStartActivity(Intent intent) {
		putCurrentActivityClass(intent);
	}

	public void onStartActivityForResult(Intent intent, int requestCode) {
		putCurrentActivityClass(intent);
	}

	/** True when the key was consumed here. */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return compatibility != null && compatibility.onBackKeyDown(handler, keyCode, event);
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return compatibility != null && compatibility.onBackKeyUp(handler, keyCode, event);
	}

	/** The back press is complete: the activity goes back. */
	public void onBackKey() {
		Activity activity = getSelf();
		if (compatibility != null) {
			compatibility.pressBack(activity);
		} else {
			activity.onBackPressed();
		}
	}

	// Hands the started class to the lock manager when it is one of the older base activities, as
	// StoryBaseFragmentActivity does for its own.
	private void putCurrentActivityClass(Intent intent) {
		ComponentName component = intent != null ? intent.getComponent() : null;
		if (component == null) {
			return;
		}
		try {
			Class<?> targetClass = Class.forName(component.getClassName());
			if (BaseActivity.class.isAssignableFrom(targetClass)) {
				ActivityLockManager.instanceHolder.getInstance().setActivityClass(targetClass);
			}
		} catch (Exception e) {
		}
	}
}
