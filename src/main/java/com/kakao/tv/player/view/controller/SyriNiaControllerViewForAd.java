/*
 * Ad-playback controller overlay: the title and fullscreen button are hidden, the interaction text
 * shows only in full mode, and controls fade in and auto-hide only while the fullscreen button is
 * selected. bindAdData either takes over the main controller's tracking maps or registers
 * quartile, completion and 10-second offsets from the clip duration, and sendTrackingUrls forwards
 * those URLs. attachPlayer resets the replay layout, loads the clip thumbnail and switches to the
 * completion screen.
 */
package com.kakao.tv.player.view.controller;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.kakao.tv.player.models.clip.Clip;
import com.kakao.tv.player.models.video.AdModel;
import com.kakao.tv.player.models.video.ClipInfo;
import com.kakao.tv.player.tracking.AdTracking.AdTrackingEvent;
import com.kakao.tv.player.util.ViewAnimator;
import com.kakao.tv.player.view.SyriNiaPlayerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SyriNiaControllerViewForAd extends SyriNiaControllerView {
	public SyriNiaControllerViewForAd(Context context) {
		super(context);
	}

	public SyriNiaControllerViewForAd(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public SyriNiaControllerViewForAd(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final void initLayout() {
		super.initLayout();
		adInteractionTextView.setVisibility(View.VISIBLE);
		// A no-op listener still makes the text view clickable, so taps on it are taken without
		// any action.
		adInteractionTextView.setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(View v) {
				// empty
			}
		});
		titleView.setVisibility(View.GONE);
		fullscreenButton.setVisibility(View.GONE);
		hideControls();
	}

	@Override
	public final void refreshMiniLayout() {
		// Outside fullscreen the media controller shows its completion screen; in fullscreen the
		// overlay controls toggle instead.
		if (!fullscreenButton.isSelected()) {
			mediaController.showCompletion();
		} else {
			toggleControls();
		}
	}

	public void setInteractionText(String text) {
		adInteractionTextView.setText(text);
	}

	@Override
	public final void attachPlayer(SyriNiaPlayerView player, boolean isFinishing) {
		if (player == null || isFinishing) {
			return;
		}

		replayLayout.setVisibility(View.VISIBLE);
		replayLayout.reset();

		Clip clip = player.getClip();
		if (clip != null) {
			completionImageView.loadImage(clip.thumbnailUrl, true, 0);
		}

		showCompletion();
	}

	@Override
	protected final void showCompletion() {
		super.showCompletion();
		closeButton.setVisibility(View.GONE);
	}

	@Override
	public final void showControls() {
		if (fullscreenButton.isSelected()) {
			ViewAnimator.fadeIn(componentsView, 400L);
			ViewAnimator.fadeIn(closeButton, 400L);
			if (mediaController != null) {
				mediaController.showControls();
			}

			resetHideTimer();
		}
	}

	@Override
	public final void bindAdData(AdModel adModel, SyriNiaAbstractControllerView mainControllerView) {
		if (mainControllerView != null) {
			// With a main controller given, its tracking maps are taken over and no offsets are
			// added here.
			setTrackingRunningMap(mainControllerView.getTrackingRunningMap());
			setTrackingOffsetMap(mainControllerView.getTrackingOffsetMap());
		} else if (adModel instanceof ClipInfo) {
			ClipInfo clipInfo = (ClipInfo) adModel;
			hdButton.setSelected(clipInfo.quality == SyriNiaPlayerView.Quality.HIGH);

			// add tracking url to map
			int duration = clipInfo.getDuration();
			addTrackingUrls((int) (duration * 0.25), new ArrayList<String>(Arrays.asList(AdTrackingEvent.FIRST_QUARTILE.eventName)));
			addTrackingUrls((int) (duration * 0.5), new ArrayList<String>(Arrays.asList(AdTrackingEvent.MIDPOINT.eventName)));
			addTrackingUrls((int) (duration * 0.75), new ArrayList<String>(Arrays.asList(AdTrackingEvent.THIRD_QUARTILE.eventName)));
			addTrackingUrls(duration, new ArrayList<String>(Arrays.asList(AdTrackingEvent.COMPLETE.eventName)));
			addTrackingUrl(10000, AdTrackingEvent.START_10SEC.eventName, true);
		}
	}

	@Override
	protected final void sendTrackingUrls(List<String> urls) {
		// Only the first URL of each batch is passed on.
		mediaController.sendTrackingUrls(urls.get(0));
	}

	@Override
	public final void hideControls() {
		ViewAnimator.fadeOut(componentsView, 400L);
		ViewAnimator.fadeOut(closeButton, 400L);
	}

	@Override
	protected final void resetHideTimer() {
		cancelHideTimer();
		// The pending hide is always cancelled; a new message (what = 1) is posted 3 seconds later
		// only in fullscreen.
		if (fullscreenButton.isSelected()) {
			Message message = autoHideHandler.obtainMessage(1);
			autoHideHandler.sendMessageDelayed(message, 3000L);
		}
	}

	@Override
	public final void showMiniMode() {
		super.showMiniMode();
		adInteractionTextView.setVisibility(View.GONE);
	}

	@Override
	public final void showNormalMode() {
		super.showNormalMode();
		adInteractionTextView.setVisibility(View.GONE);
	}

	@Override
	public final void showFullMode() {
		super.showFullMode();
		// Full mode is the one mode that shows the interaction text; the title is hidden again
		// after the parent's full-mode setup.
		adInteractionTextView.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.GONE);
	}
}
