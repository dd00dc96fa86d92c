/*
 * Binds the category holder's container and its title and subtitle text views from the item view
 * by id, and clears them on unbind.
 */
package com.kakao.story.ui.feed.grid;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class FeedGridAdapter$CategoryViewHolder_ViewBinding implements Unbinder {
  private FeedGridAdapter.CategoryViewHolder target;

  public FeedGridAdapter$CategoryViewHolder_ViewBinding(FeedGridAdapter.CategoryViewHolder target, View source) {
    this.target = target;
    // If any of the three ids is missing or has another view type, binding fails with a message
    // naming the quoted field.
    target.vgContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'vgContainer'", ViewGroup.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedGridAdapter.CategoryViewHolder target = this.target;
    // Unbind may run only once: the first call sets target to null, so a second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.vgContainer = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
  }
}
