/*
 * When any dialog is cancelled, the dialog in DialogUtils.currentDialog is cancelled and the
 * shared reference is cleared, even when cancel threw.
 */
package com.kakao.story.util;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

	@Override
	public final void onCancel(DialogInterface dialog) {
		try {
			if (DialogUtils.currentDialog != null) {
				DialogUtils.currentDialog.cancel();
			}
		} catch (Exception ignored) {
		}
		DialogUtils.currentDialog = null;
	}
}
