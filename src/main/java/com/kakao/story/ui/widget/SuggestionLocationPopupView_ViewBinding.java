/*
 * Binds and clears the popup's RecyclerView field: the constructor finds it by id in the source
 * view, failing if it is absent, and unbind nulls it.
 */
package com.kakao.story.ui.widget;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class SuggestionLocationPopupView_ViewBinding implements Unbinder {
  private SuggestionLocationPopupView target;

  public SuggestionLocationPopupView_ViewBinding(SuggestionLocationPopupView target, View source) {
    this.target = target;

    target.suggestRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_suggest_location, "field 'suggestRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SuggestionLocationPopupView target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.suggestRecyclerView = null;
  }
}
