package app.feed.ui;

import android.widget.ScrollView;

public final class ScrollToEndRunnable implements Runnable {
    public final WriteArticleController controller;

    @Override
    public final void run() {
        ScrollView scrollView = controller.scrollView;
        // ScrollView clamps scrollTo to its scroll range, so the content's bottom edge lands at the
        // bottom.
        int contentBottom = scrollView.getChildCount() > 0 ? scrollView.getChildAt(0).getBottom() : 0;
        scrollView.scrollTo(0, contentBottom);
    }

    public ScrollToEndRunnable(WriteArticleController controller) {
        this.controller = controller;
    }
}
