/*
 * Attaches the like_item menu to a like thumbnail's long press. A LikeMenuItemListener on the same
 * holder decides whether the delete item is visible and handles a selection.
 */
package app.feed3;

import android.view.ContextMenu;
import android.view.View;

import com.kakao.story.R;
import com.kakao.story.ui.widget.ContextMenuHelper;

public final class LikeMenuListener implements View.OnCreateContextMenuListener {
    public final LikeThumbnailHolder holder;

    public LikeMenuListener(LikeThumbnailHolder likeThumbnailHolder) {
        this.holder = likeThumbnailHolder;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        ContextMenuHelper contextMenuHelper = new ContextMenuHelper(this.holder.getContext(), contextMenu, R.menu.like_item);
        contextMenuHelper.options.listener = new LikeMenuItemListener(this.holder);
        contextMenuHelper.inflateMenu();
    }
}
