/*
 * The API 16 step switches to the non-deprecated setBackground and removeOnGlobalLayoutListener.
 * Both methods are final, which ends the override chain for them here.
 */
package com.kakao.base.compatibility;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;

@TargetApi(16)
public class APILevel16Compatibility extends APILevel13Compatibility {
	@Override
	public final void setViewBackground(View view, Drawable d) {
		view.setBackground(d);
	}

	@Override
	public final void removeLayoutListener(View v,
			ViewTreeObserver.OnGlobalLayoutListener listener) {
		v.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
	}
}
