/*
 * Routes a click by kind. Kind 0 asks the row's presenter for the share menu at position. Any
 * other kind passes the location at position to the tag adapter's listener. data must be an
 * ActivityViewHolder for kind 0 and a LocationTagAdapter otherwise.
 */
package feed.popular;

import android.view.View;

import app.locationsearch.LocationSearchView;
import app.locationsearch.LocationTagAdapter;

public final class FeedClickListener
implements View.OnClickListener {
    public final Object data;
    public final int kind;
    public final int position;

    public FeedClickListener(int position, int kind, Object data) {
        this.kind = kind;
        this.data = data;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        int position = this.position;
        Object data = this.data;
        switch (kind) {
            default: {
                LocationTagAdapter locationTagAdapter = (LocationTagAdapter)data;
                LocationSearchView.LocationSearchViewCallbacks locationSearchViewCallbacks = locationTagAdapter.listener;
                // A tag adapter with no listener ignores the click.
                if (locationSearchViewCallbacks == null) break;
                locationSearchViewCallbacks.onTagSelected(locationTagAdapter.locations.get(position));
                break;
            }
            case 0: {
                ActivityViewHolder activityViewHolder = (ActivityViewHolder)data;
                activityViewHolder.viewListener.showShareMenu(position);
            }
        }
    }
}
