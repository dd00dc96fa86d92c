/*
 * Before passing an uncaught exception on to the stored defaultHandler, this handler logs
 * diagnostics, waits briefly and empties the LocalCacheDao table.
 */
package com.kakao.story.util;

import android.content.Context;

import app.database.BaseDao;
import app.database.LocalCacheDao;
import app.util2.DiagnosticsReporter;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

	public Context context;
	public Thread.UncaughtExceptionHandler defaultHandler;

	@Override
	public final void uncaughtException(final Thread thread, final Throwable throwable) {
		final Thread.UncaughtExceptionHandler defaultHandler = this.defaultHandler;
		// The flag stops the default handler from running twice when the delegated call itself
		// throws.
		boolean handled = false;
		try {
			DiagnosticsReporter.logDiagnostics();

			try {
				// An interruption during the 200 ms pause is ignored, and the work goes on.
				Thread.sleep(200L);
			} catch (Exception e2) {
				// ignore
			}

			BaseDao.getInstance(LocalCacheDao.class).deleteAll(null);
			handled = true;
			defaultHandler.uncaughtException(thread, throwable);
		} catch (Exception e1) {
			// If an earlier step failed, the crash still reaches the default handler.
			if (!handled) {
				defaultHandler.uncaughtException(thread, throwable);
			}
			e1.printStackTrace();
		}
	}

}
