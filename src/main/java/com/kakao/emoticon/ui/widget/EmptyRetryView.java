/*
 * Frame that holds the empty-section layout and reacts to visibility changes. While loading is
 * shown it schedules a delayed task; otherwise it resets the reload button's background or hides
 * the loading indicator.
 */
package com.kakao.emoticon.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.kakao.emoticon.controller.EmoticonSectionViewController;
import com.kakao.story.R;

import task.ViewRunnable;

public class EmptyRetryView extends FrameLayout {
	public static final int DEFAULT_STATE = 0;
	public EmoticonSectionViewController.ViewEventListener viewEventListener;
	public View retryView;
	public ImageView loadingIndicator;

	public EmptyRetryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Removing the children first keeps repeated attaches from stacking copies of the layout.
		removeAllViews();
		View.inflate(getContext(), R.layout.layout_sectionview_empty, this);
	}

	public void setViewEventListener(EmoticonSectionViewController.ViewEventListener viewEventListener) {
		this.viewEventListener = viewEventListener;
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (visibility == VISIBLE) {
			// With the indicator visible, ViewRunnable(9, this) runs after 2000 ms; otherwise,
			// when retryView is set, the reload button gets btn_reload as its background.
			if(loadingIndicator != null && loadingIndicator.getVisibility() == VISIBLE) {
				postDelayed(new ViewRunnable(9, this), 2000L);
			}else if(retryView != null) {
				findViewById(R.id.iv_reload).setBackgroundResource(R.drawable.btn_reload);
			}
		} else if (visibility == GONE) {
			if (loadingIndicator != null) {
				loadingIndicator.clearAnimation();
				loadingIndicator.setVisibility(GONE);
			}
		} else if(retryView != null) {
			findViewById(R.id.iv_reload).setBackgroundResource(R.drawable.btn_reload);
		}
	}
}
