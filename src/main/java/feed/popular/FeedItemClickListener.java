/*
 * Sends a tap on a popular video row to the presenter as an update request for the position fixed
 * when the listener was made.
 */
package feed.popular;

import android.view.View;

public final class FeedItemClickListener
implements View.OnClickListener {
    public final int position;
    public final ActivityViewHolder viewHolder;

    public FeedItemClickListener(ActivityViewHolder activityViewHolder, int position) {
        this.viewHolder = activityViewHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ActivityViewHolder activityViewHolder = this.viewHolder;
        activityViewHolder.viewListener.updateItemAt(position);
    }
}
