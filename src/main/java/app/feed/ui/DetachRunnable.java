/*
 * Runnable that, when run, tells the controller's permission spinner it has been detached from its
 * window.
 */
package app.feed.ui;

public final class DetachRunnable implements Runnable {

    public final WriteArticleController controller;

    public DetachRunnable(WriteArticleController writeArticleController) {
        this.controller = writeArticleController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.controller.permissionSpinner.onDetachedFromWindow();
    }
}
