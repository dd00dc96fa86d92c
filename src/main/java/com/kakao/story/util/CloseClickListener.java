/*
 * A dialog click listener that asks TempFileManager to restart the application, whichever button
 * was pressed.
 */
package com.kakao.story.util;

import android.content.DialogInterface;

import com.kakao.base.application.TempFileManager;

public final class CloseClickListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		TempFileManager.getInstance().restartApplication();
	}
}
