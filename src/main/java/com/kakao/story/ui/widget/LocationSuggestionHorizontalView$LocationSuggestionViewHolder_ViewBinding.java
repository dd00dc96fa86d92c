/*
 * Binds a location suggestion row: the constructor looks up the label and arrow views inside the
 * row view and stores them on the holder, and unbind clears those fields and the holder reference.
 */
package com.kakao.story.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class LocationSuggestionHorizontalView$LocationSuggestionViewHolder_ViewBinding implements Unbinder {
  public LocationSuggestionHorizontalView.LocationSuggestionViewHolder target;

  public LocationSuggestionHorizontalView$LocationSuggestionViewHolder_ViewBinding(LocationSuggestionHorizontalView.LocationSuggestionViewHolder target,
      View source) {
    this.target = target;

    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    LocationSuggestionHorizontalView.LocationSuggestionViewHolder target = this.target;
    // Unbind works once; a second call throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLocation = null;
    target.ivArrow = null;
  }
}
