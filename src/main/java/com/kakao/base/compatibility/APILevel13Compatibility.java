/*
 * The API 13 step fills the caller's Point from Display.getSize on the default display. The
 * WindowManager comes from the application instance, so no activity is needed.
 */
package com.kakao.base.compatibility;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.kakao.base.application.BaseGlobalApplication;

@TargetApi(13)
public class APILevel13Compatibility extends APILevel11Compatibility {
	@Override
	public final void getDisplaySize(Point point) {
		WindowManager wm = (WindowManager) BaseGlobalApplication.getInstance()
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		display.getSize(point);
	}
}
