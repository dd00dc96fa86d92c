/*
 * Forwards a GIF tap to the media holder's item-click handling, passing the operator item's
 * scheme, the holder's position and the item itself.
 */
package app.adapter;

import com.kakao.story.data.model.OperationCardModel;
import com.kakao.story.glide.StoryGifImageView;

public final class OperatorItemGifListener implements StoryGifImageView.OnGifClickListener {
    public final OperationCardAdapter.MediaViewHolder holder;
    public final OperationCardModel.OperatorItems operatorItems;

    public OperatorItemGifListener(OperationCardAdapter.MediaViewHolder mediaViewHolder, OperationCardModel.OperatorItems operatorItems) {
        this.holder = mediaViewHolder;
        this.operatorItems = operatorItems;
    }

    @Override
    public final void onClick() {
        OperationCardModel.OperatorItems operatorItems = this.operatorItems;
        // A null item passes a null scheme. The position is read at tap time, so it reflects moves
        // made since binding.
        this.holder.handleItemClick(operatorItems != null ? operatorItems.getScheme() : null, this.holder.getAdapterPosition(), operatorItems);
    }
}
