/*
 * Binds HighlightHotArticlesLayout's collage field from the layout's view on construction and sets
 * it back to null on unbind. A second unbind throws IllegalStateException because the stored
 * target was already cleared.
 */
package com.kakao.story.ui.evrivex.highlight;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.android.widget.CollageLayout;

public class HighlightHotArticlesLayout_ViewBinding implements Unbinder {
  private HighlightHotArticlesLayout target;

  public HighlightHotArticlesLayout_ViewBinding(HighlightHotArticlesLayout target, View source) {
    this.target = target;

    target.clImages = Utils.findRequiredViewAsType(source, R.id.cl_images, "field 'clImages'", CollageLayout.class);
  }

  @Override
  public void unbind() {
    HighlightHotArticlesLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clImages = null;
  }
}
