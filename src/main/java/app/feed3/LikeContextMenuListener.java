/*
 * Builds the long-press context menu for a like row from the like_item menu resource. The attached
 * LikeMenuCallback carries the same delete-visibility flag.
 */
package app.feed3;

import android.view.ContextMenu;
import android.view.View;

import com.kakao.story.R;
import com.kakao.story.ui.widget.ContextMenuHelper;

public final class LikeContextMenuListener implements View.OnCreateContextMenuListener {
  public final LikeViewHolder viewHolder;
  public final boolean deleteVisible;

  public LikeContextMenuListener(LikeViewHolder likeViewHolder, boolean deleteVisible) {
    this.viewHolder = likeViewHolder;
    this.deleteVisible = deleteVisible;
  }

  @Override
  public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    LikeViewHolder likeViewHolder = this.viewHolder;
    // Nothing is cached: each time the menu opens, a fresh helper and callback are built from the
    // holder's context.
    ContextMenuHelper helper = new ContextMenuHelper(likeViewHolder.context, menu, R.menu.like_item);
    LikeMenuCallback callback = new LikeMenuCallback(likeViewHolder, this.deleteVisible);
    helper.options.listener = callback;
    helper.inflateMenu();
  }
}
