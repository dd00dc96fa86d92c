/*
 * A SwipeRefreshLayout with a purple indicator that keeps platform exceptions during detach and
 * touch handling from reaching callers.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kakao.story.R;

public class StorySwipeRefreshLayout extends SwipeRefreshLayout {
	public StorySwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setColorSchemeColors(getContext().getResources().getColor(R.color.purple));
	}
	
	@Override
	public final void onDetachedFromWindow() {
		// Any exception from the base detach is dropped.
		try {
			super.onDetachedFromWindow();
		} catch(Exception e) {
		}
	}
	
	/**
	 * An IllegalArgumentException from the base touch handler is swallowed and the event is
	 * reported as handled.
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		try {
			return super.onTouchEvent(event);
		} catch (IllegalArgumentException e) {
			return true;
		}
	}

	public void setCustomChildScrollChecker(CustomChildScrollChecker checker) {}

	public interface CustomChildScrollChecker {}
}
