/*
 * Fills the hashtag row holder's container, thumbnail, title and description fields from the
 * inflated row by resource id, and nulls them on unbind. The lookups are required, so a layout
 * lacking any of the four ids fails when the binding is built. After unbind, the holder's view
 * fields are null and this binding refuses a second unbind.
 */
package com.kakao.story.ui.suggest.news;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class SuggestNewsAdapter$SuggestNewsTagViewHolder_ViewBinding implements Unbinder {
  private SuggestNewsAdapter.SuggestNewsTagViewHolder target;

  public SuggestNewsAdapter$SuggestNewsTagViewHolder_ViewBinding(
      SuggestNewsAdapter.SuggestNewsTagViewHolder target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.rl_suggest_new_item_tag_layout, "field 'layout'", ViewGroup.class);
    target.thumbImg = Utils.findRequiredViewAsType(source, R.id.iv_profile_thumbnail, "field 'thumbImg'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_suggest_title, "field 'titleText'", TextView.class);
    target.descText = Utils.findRequiredViewAsType(source, R.id.tv_suggest_desc, "field 'descText'", TextView.class);
  }

  @Override
  public void unbind() {
    SuggestNewsAdapter.SuggestNewsTagViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first makes any later unbind call hit the check above.
    this.target = null;

    target.layout = null;
    target.thumbImg = null;
    target.titleText = null;
    target.descText = null;
  }
}
