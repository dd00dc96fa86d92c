package com.kakao.story.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Confirm action of the music install prompt (HangulUtils.launchKakaoMusic): opens the music app's
 * page in the market.
 */
public final class InstallMusicAppListener implements Runnable {

	public final Activity activity;

	public InstallMusicAppListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The same package name that launchKakaoMusic checks for.
		this.activity.startActivity(IntentUtils.marketIntent(this.activity, "com.kakao.music", null).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
