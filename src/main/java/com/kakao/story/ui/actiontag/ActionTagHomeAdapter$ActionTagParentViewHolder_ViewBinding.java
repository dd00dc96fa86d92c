/*
 * Looks up the icon, hashtag text and arrow views of a parent row and stores them on the view
 * holder. Every lookup is required, so a missing id fails at construction. unbind sets the fields
 * back to null and throws IllegalStateException if it is called a second time.
 */
package com.kakao.story.ui.actiontag;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class ActionTagHomeAdapter$ActionTagParentViewHolder_ViewBinding implements Unbinder {
  private ActionTagHomeAdapter.ActionTagParentViewHolder target;

  public ActionTagHomeAdapter$ActionTagParentViewHolder_ViewBinding(ActionTagHomeAdapter.ActionTagParentViewHolder target,
      View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvHashtag = Utils.findRequiredViewAsType(source, R.id.tv_hashtag, "field 'tvHashtag'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActionTagHomeAdapter.ActionTagParentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvHashtag = null;
    target.ivArrow = null;
  }
}
