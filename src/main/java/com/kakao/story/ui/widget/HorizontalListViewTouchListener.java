package com.kakao.story.ui.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards every touch on the attached view to the list's gesture detector. The detector's return
 * value decides whether the event is consumed.
 */
public final class HorizontalListViewTouchListener implements View.OnTouchListener {

	public final HorizontalListView listView;

	public HorizontalListViewTouchListener(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent ev) {
		return listView.gestureDetector.onTouchEvent(ev);
	}

}
