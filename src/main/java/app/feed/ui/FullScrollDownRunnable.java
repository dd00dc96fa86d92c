/*
 * Runnable that, when run, passes the constant 66 to fullScroll on the controller's thumbnail
 * scroll view.
 */
package app.feed.ui;

public final class FullScrollDownRunnable implements Runnable {
    public final WriteArticleController controller;

    public FullScrollDownRunnable(WriteArticleController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.thumbnailScrollView.fullScroll(66);
    }
}
