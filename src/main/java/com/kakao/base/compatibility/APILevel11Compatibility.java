/*
 * The API 11 step of the compatibility chain: it reads hardware acceleration from the view itself
 * and copies text as plain ClipData through android.content.ClipboardManager. Both methods are
 * final, so levels above this one inherit them unchanged.
 */
package com.kakao.base.compatibility;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

@TargetApi(11)
public class APILevel11Compatibility extends APILevel9Compatibility {
	@Override
	public final boolean isHardwareAccelerated(View view) {
		return view.isHardwareAccelerated();
	}

	@Override
	public final void copyText(Context context, CharSequence text) {
		// Null text leaves the clipboard untouched.
		if (text != null) {
			ClipboardManager clipboard = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("clipped", text);
			clipboard.setPrimaryClip(clip);
		}
	}
}
