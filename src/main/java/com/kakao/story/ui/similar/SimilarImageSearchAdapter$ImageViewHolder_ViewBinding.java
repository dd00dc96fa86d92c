/*
 * Binds the holder's three ImageView fields, thumbnail, background and adImg, from a grid item
 * view by id, and releases them on unbind; each lookup is required, so an item layout missing any
 * of these ids fails at construction.
 */
package com.kakao.story.ui.similar;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class SimilarImageSearchAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  private SimilarImageSearchAdapter.ImageViewHolder target;

  public SimilarImageSearchAdapter$ImageViewHolder_ViewBinding(SimilarImageSearchAdapter.ImageViewHolder target,
      View source) {
    this.target = target;

    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.similar_image_search_grid_img, "field 'thumbnail'", ImageView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.similar_image_search_grid_background, "field 'background'", ImageView.class);
    target.adImg = Utils.findRequiredViewAsType(source, R.id.similar_image_search_ad_img, "field 'adImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    SimilarImageSearchAdapter.ImageViewHolder target = this.target;
    // Unbinding twice fails here, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnail = null;
    target.background = null;
    target.adImg = null;
  }
}
