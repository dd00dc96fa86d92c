package scrolling;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * The smooth scroller that AutoScrollLinearLayoutManager starts to scroll to a target item.
 */
public final class ItemSmoothScroller extends LinearSmoothScroller {

    public ItemSmoothScroller(Context context) {
        super(context);
    }
}
