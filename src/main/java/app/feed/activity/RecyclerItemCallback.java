/*
 * Recycled-view listener whose only work is to check that the recycled holder is non-null.
 */
package app.feed.activity;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class RecyclerItemCallback implements RecyclerView.RecyclerListener {

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "it");
    }
}
