/*
 * Delivers a fixed page to PageChangeHandler.onPageSelected when run, which lets the relation list
 * replay selection of its default page after it is posted to the pager.
 */
package com.kakao.story.ui.layout;

public final class PendingPageRunnable implements Runnable {
    public final OthersRelationListLayout.PageChangeHandler pageChangeHandler;
    public final int page;

    public PendingPageRunnable(OthersRelationListLayout.PageChangeHandler pageChangeHandler, int i) {
        this.pageChangeHandler = pageChangeHandler;
        this.page = i;
    }

    @Override
    public final void run() {
        this.pageChangeHandler.onPageSelected(this.page);
    }
}
