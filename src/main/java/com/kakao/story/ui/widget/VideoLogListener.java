/*
 * Turns player play and pause callbacks into page click logs for the VideoPlayerView it wraps.
 * Each callback builds a fresh log session, adds the current activity id under "aid" when an
 * activity is bound and the player's JSON under "video", then logs it against the view's story
 * page. The two methods differ only in the click action code.
 */
package com.kakao.story.ui.widget;

import app.util.CommonUtilsKt;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.media.VideoMediaPlayer;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.PageMeta;

public final class VideoLogListener implements VideoMediaPlayer.VideoLogListener {
	public final VideoPlayerView videoView;

	public VideoLogListener(VideoPlayerView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onPlayLog(com.google.gson.JsonObject videoData) {
		final PageMeta logSession = CommonUtilsKt.createLogSession(PageMeta.Companion);
		final ActivityModel currentActivity = videoView.currentActivity;
		// Without a bound activity the log is still sent, just without an aid entry.
		if (currentActivity != null) {
			logSession.put("aid", currentActivity.getActivityId());
		}
		logSession.put("video", videoData);
		final LoggablePage storyPage = videoView.getStoryPage();
		LogCodeResolver.ActionCode.ActionCodeFactory actionCodeFactory = LogCodeResolver.ActionCode.Companion;
		ClickLogAction clickLogAction = ClickLogAction._CO_A_315;
		// Play events log _CO_A_315; onPauseLog below uses _CO_A_314 with the same session layout
		// and the same final argument.
		PageLogger.logPageClickDefaults(storyPage, actionCodeFactory.create(clickLogAction), logSession, 8);
	}

	@Override
	public void onPauseLog(com.google.gson.JsonObject videoData) {
		final PageMeta logSession = CommonUtilsKt.createLogSession(PageMeta.Companion);
		final ActivityModel currentActivity = videoView.currentActivity;
		if (currentActivity != null) {
			logSession.put("aid", currentActivity.getActivityId());
		}
		logSession.put("video", videoData);
		final LoggablePage storyPage = videoView.getStoryPage();
		LogCodeResolver.ActionCode.ActionCodeFactory actionCodeFactory = LogCodeResolver.ActionCode.Companion;
		ClickLogAction clickLogAction = ClickLogAction._CO_A_314;
		PageLogger.logPageClickDefaults(storyPage, actionCodeFactory.create(clickLogAction), logSession, 8);
	}
}
