/*
 * Callbacks the alert layouts report to; the handlers here call onExpand, onMinimize and
 * onDismiss.
 */
package app.playerui;

public interface PlayerFinishCallbacks {

    void onExpand();

    void onMinimize();

    void onDismiss();

    void onRetry();

    void onHide();
}
