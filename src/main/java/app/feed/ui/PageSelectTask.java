package app.feed.ui;

import app.ui.navigation.PageTrackingListener;

/**
 * Runnable that forwards the position captured at construction to the tab listener's
 * onPageSelected. Posted to the pager so that the initial page is reported to the listener after
 * the pager's queued work has run.
 */
public final class PageSelectTask implements Runnable {
    public final PageTrackingListener listener;
    public final int position;

    public PageSelectTask(PageTrackingListener onPageChangeListener, int position) {
        super();
        this.listener = onPageChangeListener;
        this.position = position;
    }

    @Override  // java.lang.Runnable
    public void run() {
        PageTrackingListener tabListener = this.listener;
        int selectedPosition = this.position;
        tabListener.onPageSelected(selectedPosition);
    }
}
