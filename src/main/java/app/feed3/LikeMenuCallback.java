/*
 * Handles the like row's context menu. On creation it shows or hides the delete item according to
 * the flag given at construction, and choosing delete asks the row's listener to remove the bound
 * like.
 */
package app.feed3;

import android.view.ContextMenu;
import android.view.MenuItem;

import com.kakao.story.R;
import com.kakao.story.data.model.LikeModel;
import com.kakao.story.ui.widget.ContextMenuHelper;

public final class LikeMenuCallback implements ContextMenuHelper.OnMenuActionListener {
    public final boolean deleteVisible;
    public final LikeViewHolder viewHolder;

    public LikeMenuCallback(LikeViewHolder likeViewHolder, boolean deleteVisible) {
        this.deleteVisible = deleteVisible;
        this.viewHolder = likeViewHolder;
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        // Only the delete item is handled; a null item or any other item returns false, so it is
        // not consumed.
        if (menuItem == null) {
            return false;
        }
        if (menuItem.getItemId() != R.id.delete) {
            return false;
        }
        LikeViewHolder.LikeItemListener likeItemListener;
        LikeModel likeModel = this.viewHolder.likeModel;
        // Returns true even when no like is bound or no listener is set, so the selection is
        // consumed with no effect.
        if (likeModel != null) {
            likeItemListener = this.viewHolder.listener;
            if (likeItemListener != null) {
                likeItemListener.onLikeDelete(likeModel);
            }
        }
        return true;
    }

    @Override
    public final void onMenuCreate(ContextMenu contextMenu) {
        if (contextMenu != null) {
            // The inflated menu is expected to contain the delete item; only its visibility
            // changes.
            contextMenu.findItem(R.id.delete).setVisible(this.deleteVisible);
        }
    }
}
