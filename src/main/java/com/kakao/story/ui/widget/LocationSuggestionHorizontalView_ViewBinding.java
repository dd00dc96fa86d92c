/*
 * Binds the suggestion view's list: the constructor finds lv_list in the source view as a
 * RecyclerView and stores it on the target. Unbind clears that field and the target reference.
 */
package com.kakao.story.ui.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class LocationSuggestionHorizontalView_ViewBinding implements Unbinder {
  public LocationSuggestionHorizontalView target;

  public LocationSuggestionHorizontalView_ViewBinding(LocationSuggestionHorizontalView target, View source) {
    this.target = target;

    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LocationSuggestionHorizontalView target = this.target;
    // A repeated unbind throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvList = null;
  }
}
