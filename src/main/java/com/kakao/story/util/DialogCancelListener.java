package com.kakao.story.util;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

	@Override
	public final void onCancel(DialogInterface dialog) {
		try {
			if (DialogUtils2.currentDialog != null) {
				DialogUtils2.currentDialog.cancel();
			}
		} catch (Exception ignored) {
		}
		// Cleared even when cancel() throws, so a stale dialog is never kept here.
		DialogUtils2.currentDialog = null;
	}
}
