/*
 * Defers the exit warning dialog to a later run, passing the captured finish flag to the
 * write-article controller's presenter.
 */
package app.feed.ui;

public final class ExitWarningRunnable implements Runnable {
    public final WriteArticleController controller;
    public final boolean finish;

    public ExitWarningRunnable(WriteArticleController writeArticleController, boolean finish) {
        this.controller = writeArticleController;
        this.finish = finish;
    }

    @Override
    public final void run() {
        // The presenter is read when run executes, not at construction.
        this.controller.presenter.onExitWarningDialog(this.finish);
    }
}
