/*
 * Attaches the item holder's single grid item view when the binding is built, and clears it on
 * unbind. A second unbind throws.
 */
package com.kakao.story.ui.feed.grid;

import android.view.View;


import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.ui.widget.ActivityGridItemLayout;

public class FeedGridAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private FeedGridAdapter.ItemViewHolder target;

  public FeedGridAdapter$ItemViewHolder_ViewBinding(FeedGridAdapter.ItemViewHolder target, View source) {
    this.target = target;
    // A layout without grid_item fails here, naming gridItem in the error.
    target.gridItem = Utils.findRequiredViewAsType(source, R.id.grid_item, "field 'gridItem'", ActivityGridItemLayout.class);
  }

  @Override
  public void unbind() {
    FeedGridAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field makes any later unbind stop at the check above.
    this.target = null;
    // Drops the grid item reference.
    target.gridItem = null;
  }
}
