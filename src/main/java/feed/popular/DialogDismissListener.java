/*
 * Runs the presenter's finish callback whenever the dialog it is attached to is dismissed,
 * fetching that callback only at dismiss time.
 */
package feed.popular;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final PopularVideoFeedPresenter host;

    public DialogDismissListener(PopularVideoFeedPresenter host) {
        this.host = host;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        host.getOnFinishCallback().run();
    }
}
