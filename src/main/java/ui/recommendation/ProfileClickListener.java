/*
 * Row click handler created in ChannelRecommendViewHolder.bind that carries the bound item, tag
 * and subTag to the holder's listener as a go-to-profile request.
 */
package ui.recommendation;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileClickListener implements View.OnClickListener {

    public final ChannelRecommendViewHolder viewHolder;

    public final ProfileItem profileItem;

    public final String tag;

    public final String subTag;

    public ProfileClickListener(
            ChannelRecommendViewHolder channelRecommendViewHolder,
            ProfileItem profileItem,
            String tag,
            String subTag) {
        this.viewHolder = channelRecommendViewHolder;
        this.profileItem = profileItem;
        this.tag = tag;
        this.subTag = subTag;
    }

    @Override
    public final void onClick(View view) {
        ChannelRecommendViewHolder channelRecommendViewHolder = this.viewHolder;
        Intrinsics.checkNotNullParameter(channelRecommendViewHolder, "this$0");
        // The listener is read at click time, not at bind time, so one set later still gets the
        // click, and a null listener makes the click do nothing.
        ChannelRecommendViewHolder.ChannelActionListener channelActionListener =
                channelRecommendViewHolder.listener;
        if (channelActionListener != null) {
            channelActionListener.onGoToProfile(this.profileItem, this.tag, this.subTag);
        }
    }
}
