/*
 * Declares the platform-dependent operations the base activities rely on, such as back-key
 * handling, clipboard, touch pointers, image orientation, display size, soft input and date
 * pickers, as abstract methods, and hands out one shared implementation through getInstance.
 * Callers reach every operation through that single object. Only canRunBackground has a body here,
 * and it checks the running platform level itself.
 */
package com.kakao.base.compatibility;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.kakao.base.activity.BackPressHandler;

import java.io.IOException;

/**
 * What differs between platform levels, for the older base activities. APILevel4Compatibility is
 * the baseline, APILevel5Compatibility the one every supported platform gets.
 */
public abstract class PlatformCompatibility {

	/**
	 * Volatile, so a thread that sees a non-null reference in the unlocked check also sees a fully
	 * constructed object.
	 */
	private static volatile PlatformCompatibility instance;

	public static PlatformCompatibility getInstance() {
		// The outer check skips locking once the instance exists; the inner check, under the class
		// lock, stops two threads that both saw null from creating two instances.
		if (instance == null) {
			synchronized (PlatformCompatibility.class) {
				if (instance == null) {
					// The platform level is not consulted here, so every caller gets an
					// APILevel5Compatibility.
					instance = new APILevel5Compatibility();
				}
			}
		}
		return instance;
	}

	public abstract boolean onBackKeyDown(BackPressHandler activity, int keyCode, KeyEvent event);

	public abstract boolean onBackKeyUp(BackPressHandler activity, int keyCode, KeyEvent event);

	public abstract void pressBack(Activity activity);

	public abstract void reset();

	public abstract boolean isScreenOn(Context context);

	public abstract void copyToClipboard(Context context, CharSequence clip);

	public abstract int getOrientation(String filePath) throws IOException;

	public abstract int getPointerCount(MotionEvent event);

	public abstract void updateThumbnail(ContentResolver mContentResolver, Uri uri);

	public abstract float getEventX(MotionEvent event, int pointerIndex);

	public abstract float getEventY(MotionEvent event, int pointerIndex);

	public abstract boolean isSoftInputVisible(View activityRootView);

	public abstract void getDisplaySize(Point size);

	public abstract DatePickerDialog createDatePicker(Context context, DatePickerDialog.OnDateSetListener listener, View view,
			int year, int monthOfYear, int dayOfMonth);

	/** False where the system restricts this app's background work. */
	public boolean canRunBackground(Context context) {
		// ActivityManager.isBackgroundRestricted exists only from API 28 (P), so earlier platforms
		// fall through to true without calling it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			// A missing ActivityManager service counts as unrestricted rather than failing.
			return am == null || !am.isBackgroundRestricted();
		}
		return true;
	}
}
