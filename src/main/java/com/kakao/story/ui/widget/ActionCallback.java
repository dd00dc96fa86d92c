/*
 * Runs one of two video-widget actions once playback is confirmed, as a VideoMediaPlayer
 * PlayConfirmCallback whose action is picked by an integer type fixed at construction.
 */
package com.kakao.story.ui.widget;

import android.view.View;

import com.kakao.story.media.VideoMediaPlayer;

import kotlin.jvm.internal.Intrinsics;

public final class ActionCallback implements VideoMediaPlayer.PlayConfirmCallback {
	public final int actionType;
	public final AbstractVideoWidget target;

	public ActionCallback(AbstractVideoWidget host, int type){
		actionType = type;
		target = host;
	}
	@Override
	public final void onConfirmed() {
		// Type 0 only hides the media controls. Any other type hides the play button and opens the
		// full view, and the cast requires the host to be a VideoPlayerView.
		switch(actionType){
			case 0:
				Intrinsics.checkNotNullParameter(target, "this$0");
				target.onMediaControlsChanged(false);
				break;
			default:
				Intrinsics.checkNotNullParameter(target, "this$0");

				View playButton = target.getBinding().playButton;
				if (playButton != null) {
					playButton.setVisibility(View.GONE);
				}

				((VideoPlayerView) target).openFullView();
				break;
		}

	}
}
