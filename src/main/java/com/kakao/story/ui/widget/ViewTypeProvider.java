package com.kakao.story.ui.widget;

/**
 * 뷰타입을 제공할 수 있음을 나타낸다.
 *
 */
public interface ViewTypeProvider {
	/**
	 * Implementers report the view type they are shown with.
	 */
	int getViewType();

}
