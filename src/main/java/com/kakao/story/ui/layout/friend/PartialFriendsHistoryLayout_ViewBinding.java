/*
 * Fills the layout's recyclerView field from the source view tree and nulls it on unbind. The
 * lookup is required and typed, so an absent rv_list or one that is not a RecyclerView fails at
 * construction. A second unbind throws because target is already null.
 */
package com.kakao.story.ui.layout.friend;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class PartialFriendsHistoryLayout_ViewBinding implements Unbinder {
  public PartialFriendsHistoryLayout target;

  public PartialFriendsHistoryLayout_ViewBinding(PartialFriendsHistoryLayout target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PartialFriendsHistoryLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
