package app.feed.ui;

import android.widget.ScrollView;

public final class ScrollToEndRunnable implements Runnable {
    public final WriteArticleController controller;

    @Override
    public final void run() {
        ScrollView scrollView = controller.scrollView;
        // ScrollView clamps scrollTo to its scroll range, so the measured height lands at the
        // bottom.
        scrollView.scrollTo(0, scrollView.getMeasuredHeight());
    }

    public ScrollToEndRunnable(WriteArticleController controller) {
        this.controller = controller;
    }
}
