package app.feed.ui;

/**
 * Runnable that forwards the position captured at construction to the tab listener's
 * onPageSelected.
 */
public final class PageSelectTask implements Runnable {
    public final FriendListTabsView.TabPageChangeListener listener;
    public final int position;

    public PageSelectTask(FriendListTabsView.TabPageChangeListener onPageChangeListener, int position) {
        super();
        this.listener = onPageChangeListener;
        this.position = position;
    }

    @Override  // java.lang.Runnable
    public void run() {
        FriendListTabsView.TabPageChangeListener tabListener = this.listener;
        int selectedPosition = this.position;
        tabListener.onPageSelected(selectedPosition);
    }
}
