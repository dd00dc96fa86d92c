/*
 * PlatformCompatibility implementation built on older, simpler platform calls, with fixed answers
 * where it has no real data: one pointer, undefined EXIF orientation, soft input never visible and
 * no thumbnail update. Back is acted on at key down by calling the handler's handleBackKey
 * directly, and key up is ignored. APILevel5Compatibility extends it and replaces several of these
 * methods.
 */
package com.kakao.base.compatibility;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.Uri;
import androidx.fragment.app.FragmentActivity;
import android.text.ClipboardManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.kakao.base.activity.BackPressHandler;
import com.kakao.base.application.BaseGlobalApplication;
import com.kakao.base.log.Logger;
import com.kakao.base.receiver.ScreenReceiver;

import java.io.IOException;

public class APILevel4Compatibility extends PlatformCompatibility {

	@Override
	public boolean onBackKeyDown(BackPressHandler activity, int keyCode, KeyEvent event) {
		// Reports the event as not consumed in both branches, even after handling back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.handleBackKey(event);
			return false;
		}

		return false;
	}

	@Override
	public boolean onBackKeyUp(BackPressHandler activity, int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void pressBack(Activity activity) {
		Logger.debug("-- onBackPressed %s %s", activity.getClass().getSimpleName(), activity.hashCode());
		// Only a FragmentActivity gets onBackPressed here; any other activity is just logged.
		if (activity instanceof FragmentActivity) {
			((FragmentActivity) activity).onBackPressed();
		}
	}

	@Override
	public void reset() {
	}

	@Override
	public boolean isScreenOn(Context context) {
		// The context is unused; the answer comes from ScreenReceiver's static state.
		return ScreenReceiver.isScreenOn();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void copyToClipboard(Context context, CharSequence clip) {
		// A null clip is ignored rather than clearing the clipboard.
		if (clip != null) {
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(clip);
		}
	}

	@Override
	public int getOrientation(String filePath) throws IOException {
		return ExifInterface.ORIENTATION_UNDEFINED;
	}

	@Override
	public int getPointerCount(MotionEvent event) {
		// Fixed single-touch answer; getEventX and getEventY likewise ignore pointerIndex.
		return 1;
	}

	@Override
	public void updateThumbnail(ContentResolver mContentResolver, Uri uri) {
	}

	@Override
	public float getEventX(MotionEvent event, int pointerIndex) {
		return event.getX();
	}

	@Override
	public float getEventY(MotionEvent event, int pointerIndex) {
		return event.getY();
	}

	@Override
	public boolean isSoftInputVisible(View activityRootView) {
		return false;
	}

	@Override
	public void getDisplaySize(Point size) {
		// A null size is a no-op; otherwise the default display's width and height are written
		// into it.
		if (size != null) {
			WindowManager wm = (WindowManager) BaseGlobalApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			size.x = display.getWidth();
			size.y = display.getHeight();
		}
	}

	@Override
	public DatePickerDialog createDatePicker(Context context, DatePickerDialog.OnDateSetListener listener, View view, int year,
			int monthOfYear, int dayOfMonth) {
		DatePickerDialog datePickerDialog = new DatePickerDialog(context, listener, year, monthOfYear, dayOfMonth);
		// The custom title replaces the default one only when a view is given.
		if (view != null) {
			datePickerDialog.setCustomTitle(view);
		}
		return datePickerDialog;
	}

}
