/*
 * Binds the RecyclerView of a HighlightMediaLayout from a source view, and clears it on unbind; a
 * second unbind throws.
 */
package com.kakao.story.ui.evrivex.highlight;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class HighlightMediaLayout_ViewBinding implements Unbinder {
  private HighlightMediaLayout target;

  public HighlightMediaLayout_ViewBinding(HighlightMediaLayout target, View source) {
    this.target = target;

    // The field named pager holds a RecyclerView found under the id rv_medias.
    target.pager = Utils.findRequiredViewAsType(source, R.id.rv_medias, "field 'pager'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HighlightMediaLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
  }
}
