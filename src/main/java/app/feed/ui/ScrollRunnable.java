/*
 * When run, scrolls the write-article controller's scroll view to the scrollY captured at
 * construction, with x fixed at 0.
 */
package app.feed.ui;

public final class ScrollRunnable implements Runnable {
    public final WriteArticleController this$0;
    public final int scrollY;

    public ScrollRunnable(WriteArticleController writeArticleController, int scrollY) {
        this.this$0 = writeArticleController;
        this.scrollY = scrollY;
    }

    @Override
    public final void run() {
        this.this$0.scrollView.scrollTo(0, this.scrollY);
    }
}
