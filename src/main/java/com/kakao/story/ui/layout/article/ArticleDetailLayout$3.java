/*
 * Jumps the layout's list, without animation, to the index equal to the comment adapter's item
 * count.
 */
package com.kakao.story.ui.layout.article;

public final class ArticleDetailLayout$3 implements Runnable {
	final ArticleDetailLayout layout;

	public ArticleDetailLayout$3(ArticleDetailLayout that) {
		layout = that;
	}

	@Override final 
	public void run() {
		layout.listView.setSelection(layout.commentAdapter.getCount());
	}

}
