package app.feed.ui;

/**
 * Posted to the pager so that the initial page is reported to the listener after the pager's
 * queued work has run.
 */
public final class PageSelectTask implements Runnable {
    public final OtherRelationTabFragment.PageChangeListener pageChangeListener;
    public final int page;

    public PageSelectTask(OtherRelationTabFragment.PageChangeListener pageChangeListener, int page) {
        this.pageChangeListener = pageChangeListener;
        this.page = page;
    }

    @Override
    public final void run() {
        this.pageChangeListener.onPageSelected(this.page);
    }
}
