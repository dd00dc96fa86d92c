package actions;

import android.view.View;

import kakao.channel.category.ChannelItemViewHolder;

/**
 * Click listener shared by layouts: type picks the handler, and target is the layout the handler
 * belongs to.
 */
public final class RedoClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public RedoClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 11:
                // A tap on the channel name opens the channel's profile.
                ((ChannelItemViewHolder<?>) this.target).openProfile();
                return;
            default:
                throw new IllegalStateException("unknown click type " + this.type);
        }
    }
}
