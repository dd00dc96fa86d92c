/*
 * Runs action on the first global layout after registration, then removes itself so later layout
 * passes do not run it again.
 */
package com.kakao.story.util;

import android.view.View;
import android.view.ViewTreeObserver;

import com.kakao.story.ui.widget.StoryMultiAutoCompleteTextView;
import app.feed.ui.TouchDelegateRunnable;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	public final Runnable action;
	public final View view;

	public LayoutListener(StoryMultiAutoCompleteTextView view, TouchDelegateRunnable action) {
		this.action = action;
		this.view = view;
	}

	@Override
	public final void onGlobalLayout() {
		action.run();
		// Removal comes after run, so an exception from action leaves the listener registered.
		view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
