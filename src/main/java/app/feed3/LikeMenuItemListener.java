/*
 * Handles the like thumbnail's context menu. It shows the delete item only for a deletable holder,
 * and when delete is chosen it passes the holder's current like model to the holder's listener.
 */
package app.feed3;

import android.view.ContextMenu;
import android.view.MenuItem;

import com.kakao.story.R;
import com.kakao.story.ui.widget.ContextMenuHelper;

public final class LikeMenuItemListener implements ContextMenuHelper.OnMenuActionListener {
    public final LikeThumbnailHolder holder;

    public LikeMenuItemListener(LikeThumbnailHolder likeThumbnailHolder) {
        this.holder = likeThumbnailHolder;
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        LikeThumbnailHolder.LikeListener likeListener;
        // Returning false for a null item or any other item leaves that selection unhandled.
        if (menuItem == null || menuItem.getItemId() != R.id.delete) {
            return false;
        }
        LikeThumbnailHolder likeThumbnailHolder = this.holder;
        // Delete still counts as handled when there is no listener to tell.
        if (likeThumbnailHolder.listener == null) {
            return true;
        }
        likeListener = likeThumbnailHolder.listener;
        likeListener.onDeleteLike(likeThumbnailHolder.likeModel);
        return true;
    }

    @Override
    public final void onMenuCreate(ContextMenu contextMenu) {
        LikeThumbnailHolder likeThumbnailHolder;
        if (contextMenu == null) {
            return;
        }
        likeThumbnailHolder = this.holder;
        // The holder's deletable flag is fixed in its constructor, so the delete item is shown or
        // hidden the same way every time for that holder.
        contextMenu.findItem(R.id.delete).setVisible(likeThumbnailHolder.deletable);
    }
}
