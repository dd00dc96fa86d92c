/*
 * A Runnable that starts the intent IntentUtils.marketIntent builds for the package id given in
 * the call.
 */
package com.kakao.story.util;

import android.content.Context;
import android.content.Intent;


public final class OpenKakaoTalkAction implements Runnable {

	public final Context context;

	public OpenKakaoTalkAction(Context askWebViewActivity) {

		this.context = askWebViewActivity;

	}

	@Override
	public final void run() {
		// setFlags replaces any flags the built intent had. FLAG_ACTIVITY_NEW_TASK lets a context
		// that is not an Activity start it.
		this.context.startActivity(IntentUtils.marketIntent(this.context, "com.kakao.talk", null).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
