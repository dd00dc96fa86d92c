/*
 * Click listener bound to a SlideBottomTextView whose click neither changes the view nor triggers
 * any action.
 */
package com.kakao.story.ui.widget;

import android.view.View;

public final class SlideBottomTextClickListener implements View.OnClickListener {

	public final SlideBottomTextView textView;

	public SlideBottomTextClickListener(final SlideBottomTextView textView) {
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		// 상태 값만 읽고 별도 동작은 하지 않는다.
		final int status = SlideBottomTextView.DEFAULT_VALUE;
	}
}
