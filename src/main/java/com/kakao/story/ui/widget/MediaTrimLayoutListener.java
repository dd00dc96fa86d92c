/*
 * After the first global layout, detaches itself and computes the trim range width from the
 * measured trim bar. It then sets the ruler padding and redraws the thumbnails and progress.
 */
package com.kakao.story.ui.widget;

import android.view.ViewTreeObserver;

public final class MediaTrimLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	public final MediaTrimView trimView;

	public MediaTrimLayoutListener(MediaTrimView trimView) {
		this.trimView = trimView;
	}

	@Override
	public void onGlobalLayout() {
		final MediaTrimView trimView = this.trimView;
		// Removed at once, so later layouts do not repeat this work.
		trimView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

		// width left for the trim range after both handles and the side views
		trimView.viewWidth = trimView.binding.llTrimBar.getWidth() - trimView.handleWidth * 2 - trimView.binding.vLeftPadding.getWidth() - trimView.binding.vRightPadding.getWidth();
		// The ruler starts after one handle and the left padding view; for example, a handle of 40
		// and padding of 16 give 56.
		trimView.binding.trvRulerView.setRulerPadding(trimView.handleWidth + trimView.binding.vLeftPadding.getWidth());
		trimView.refreshThumbnails();
		trimView.setProgress(trimView.progressUS);
	}
}
