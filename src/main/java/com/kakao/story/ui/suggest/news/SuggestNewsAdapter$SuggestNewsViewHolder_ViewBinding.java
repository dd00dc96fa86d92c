/*
 * Looks up the six views a news card holder uses (container, thumbnail, title, like count, counter
 * icon and counter text) in the inflated row and assigns them to the holder's fields. Each lookup
 * is required, so a layout missing any id fails at construction. unbind nulls the same six fields
 * and the stored target, so a second call throws instead of silently succeeding.
 */
package com.kakao.story.ui.suggest.news;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class SuggestNewsAdapter$SuggestNewsViewHolder_ViewBinding implements Unbinder {
  private SuggestNewsAdapter.SuggestNewsViewHolder target;

  public SuggestNewsAdapter$SuggestNewsViewHolder_ViewBinding(
      SuggestNewsAdapter.SuggestNewsViewHolder target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.rl_suggest_new_item_layout, "field 'layout'", ViewGroup.class);
    target.thumbImg = Utils.findRequiredViewAsType(source, R.id.iv_profile_thumbnail, "field 'thumbImg'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_suggest_title, "field 'titleText'", TextView.class);
    target.likeCount = Utils.findRequiredViewAsType(source, R.id.tv_suggest_like_count, "field 'likeCount'", TextView.class);
    target.viewCountImg = Utils.findRequiredViewAsType(source, R.id.iv_suggest_view_btn, "field 'viewCountImg'", ImageView.class);
    target.viewCount = Utils.findRequiredViewAsType(source, R.id.tv_suggest_view_count, "field 'viewCount'", TextView.class);
  }

  @Override
  public void unbind() {
    SuggestNewsAdapter.SuggestNewsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.thumbImg = null;
    target.titleText = null;
    target.likeCount = null;
    target.viewCountImg = null;
    target.viewCount = null;
  }
}
