/*
 * Binds the activity's tab-list RecyclerView from the inflated view tree when constructed, and
 * clears that field on unbind. Unbind works only once: a second call finds the stored target
 * already null and throws IllegalStateException.
 */
package com.kakao.story.ui.activity.friend.recommend.channel;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class ChannelCategoriesActivity_ViewBinding implements Unbinder {
  private ChannelCategoriesActivity target;

  public ChannelCategoriesActivity_ViewBinding(ChannelCategoriesActivity target, View source) {
    this.target = target;

    target.rvTabList = Utils.findRequiredViewAsType(source, R.id.rv_tab_list, "field 'rvTabList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChannelCategoriesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTabList = null;
  }
}
