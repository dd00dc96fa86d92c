/*
 * Smoothly scrolls the layout's list to a fixed position, then clears the layout's pending scroll
 * action so it does not run again.
 */
package com.kakao.story.ui.layout.article;

public final class ArticleDetailLayout$10 implements Runnable {
	final ArticleDetailLayout layout;

	final int position;

	public ArticleDetailLayout$10(ArticleDetailLayout that, int position) {
		layout = that;
		this.position = position;
	}

	@Override
	final public void run() {
		layout.listView.smoothScrollToPosition(position);
		layout.pendingScrollAction = null;
	}

}
