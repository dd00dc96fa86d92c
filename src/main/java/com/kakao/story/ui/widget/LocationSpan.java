/*
 * Text span that carries a location key and, when clicked, passes the tapped view and that key to
 * the listener given at construction.
 */
package com.kakao.story.ui.widget;

import android.view.View;

/**
 * 위치 데이터 스팬. 누르면 위치 키를 리스너에 넘긴다.
 */
public final class LocationSpan extends PressableClickableSpan {

	public final String locationKey;
	public final OnLocationClickListener clickListener;

	public LocationSpan(String locationKey, OnLocationClickListener clickListener) {
		this.locationKey = locationKey;
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(View widget) {
		// A null listener is allowed; clicks on such a span do nothing.
		if (clickListener != null) {
			clickListener.onLocationClick(widget, locationKey);
		}
	}

	/**
	 * 위치 클릭 리스너.
	 */
	public interface OnLocationClickListener {
		void onLocationClick(View widget, String locationKey);
	}
}
