package app.feed.ui;

import android.widget.ScrollView;

public final class ScrollToBottomRunnable implements Runnable {
    public final WriteArticleController controller;

    public ScrollToBottomRunnable(WriteArticleController writeArticleController) {
        this.controller = writeArticleController;
    }

    @Override
    public final void run() {
        ScrollView scrollView = this.controller.scrollView;
        // ScrollView clamps the y value to its scroll range, so passing the content height lands
        // at the bottom. This needs a completed layout pass to have a height.
        scrollView.scrollTo(0, scrollView.getChildCount() > 0 ? scrollView.getChildAt(0).getHeight() : 0);
    }
}
