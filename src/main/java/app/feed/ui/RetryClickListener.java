/*
 * Forwards a click to the retry listener held by the empty/error view holder. The listener is read
 * at click time, so one assigned later still takes effect; a null listener makes the click a
 * no-op.
 */
package app.feed.ui;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        View.OnClickListener clickListener = host.retryListener;
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    public RetryClickListener(EmptyErrorViewHolder host) {
        this.host = host;
    }

    public final EmptyErrorViewHolder host;
}
