/*
 * Adapts HeaderFooterAdapter to list recommended channels. Each item row gets a new
 * ChannelRecommendViewHolder, and each bind hands that holder the adapter's shared action listener
 * before binding the ProfileItem at that position.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import ui.recommendation.ChannelRecommendViewHolder;
import ui.recommendation.ProfileItem;

public final class ChannelRecommendAdapter extends HeaderFooterAdapter {

    public ChannelRecommendViewHolder.ChannelActionListener listener;

    public ChannelRecommendAdapter(Context context) {
        super(context, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        ChannelRecommendViewHolder holder = (ChannelRecommendViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The listener is copied on every bind, so a listener assigned to the adapter after rows
        // exist reaches them only when they are rebound.
        holder.listener = listener;
        holder.bind((ProfileItem) getItem(position), null, null);
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return new ChannelRecommendViewHolder(context);
    }

}
