/*
 * Controller overlay that drops the fullscreen button, starts with controls faded out and hides
 * the close button on the completion screen. Controls are shown, and the auto-hide timer armed,
 * only while the fullscreen button is selected; outside fullscreen refreshMiniLayout hands off to
 * the media controller's completion screen.
 */
package com.kakao.tv.player.view.controller;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.kakao.tv.player.util.ViewAnimator;

/**
 * 카카오스토리용 ControllerView의 구현체
 */
public class SyriNiaControllerViewForKakaoStory extends SyriNiaControllerView {
	public SyriNiaControllerViewForKakaoStory(Context context) {
		super(context);
	}

	public SyriNiaControllerViewForKakaoStory(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public SyriNiaControllerViewForKakaoStory(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final void initLayout() {
		super.initLayout();
		hideControls();
		fullscreenButton.setVisibility(View.GONE);
	}

	@Override
	public final void refreshMiniLayout() {
		if (!fullscreenButton.isSelected()) {
			mediaController.showCompletion();
		} else {
			toggleControls();
		}
	}

	@Override
	protected final void showCompletion() {
		super.showCompletion();
		closeButton.setVisibility(View.GONE);
	}

	@Override
	public final void showControls() {
		// Outside fullscreen the call does nothing, so the controls stay faded.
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
	}

	@Override
	public final void showNormalMode() {
		super.showNormalMode();
	}
}
