/*
 * Counts the app's resumed activities through application lifecycle callbacks that getInstance
 * registers once, so isForeground is true while the count is above zero; resumes that happened
 * before that first call are not counted.
 */
package com.kakao.base.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.kakao.base.application.BaseGlobalApplication;

/**
 * Whether one of the app's activities is in the foreground (resumed), counted from the
 * application's activity callbacks from the first getInstance on.
 */
public final class ActivityStatusManager implements Application.ActivityLifecycleCallbacks {

	/**
	 * Volatile so the double-checked locking in getInstance never hands out a half-built manager.
	 */
	private static volatile ActivityStatusManager instance;

	private int resumedCount;

	public static ActivityStatusManager getInstance() {
		if (instance == null) {
			synchronized (ActivityStatusManager.class) {
				if (instance == null) {
					ActivityStatusManager manager = new ActivityStatusManager();
					BaseGlobalApplication application = BaseGlobalApplication.ApplicationAccessor.getInstance();
					// With no application yet, the manager is still stored but never registered,
					// so isForeground stays false for good.
					if (application != null) {
						application.registerActivityLifecycleCallbacks(manager);
					}
					instance = manager;
				}
			}
		}
		return instance;
	}

	public synchronized boolean isForeground() {
		return resumedCount > 0;
	}

	@Override
	public synchronized void onActivityResumed(Activity activity) {
		resumedCount++;
	}

	@Override
	public synchronized void onActivityPaused(Activity activity) {
		// A pause whose resume came before registration would otherwise push the count below zero.
		if (resumedCount > 0) {
			resumedCount--;
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
