/*
 * One-shot layout listener that caps the width of the tag layout's with-tag button. The cap is
 * based on the layout's measured width minus its left and right padding.
 */
package com.kakao.story.ui.widget;

import android.view.ViewTreeObserver;

public final class ArticleTagsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	public final ArticleTagsLayout layout;
	public final boolean limitWidth;

	public ArticleTagsLayoutListener(ArticleTagsLayout layout, boolean limit) {
		this.layout = layout;
		this.limitWidth = limit;
	}

	@Override
	public final void onGlobalLayout() {
		int availableWidth = layout.getMeasuredWidth() - layout.getPaddingLeft() - layout
				.getPaddingRight();

		if (limitWidth) {
			// With a measured width of 500 and padding of 20 and 30, the available width is 450,
			// so the cap is 360 when limited and 450 otherwise.
			layout.withTagButton.setMaxWidth((int) (availableWidth * 0.8f));
		} else {
			layout.withTagButton.setMaxWidth(availableWidth);
		}
		// Unregistering here means the cap is set once, after the first layout pass only.
		layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	}
}
