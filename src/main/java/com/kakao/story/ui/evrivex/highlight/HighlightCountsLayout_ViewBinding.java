/*
 * Binds the description, request and suggest text views of a HighlightCountsLayout from a source
 * view, and nulls them on unbind. The constructor performs all three lookups, and each one
 * requires its id to be present as a TextView.
 */
package com.kakao.story.ui.evrivex.highlight;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class HighlightCountsLayout_ViewBinding implements Unbinder {
  private HighlightCountsLayout target;

  public HighlightCountsLayout_ViewBinding(HighlightCountsLayout target, View source) {
    this.target = target;

    // All three lookups are required, so a layout without one of these ids fails at bind time
    // rather than later at use.
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvRequest = Utils.findRequiredViewAsType(source, R.id.tv_request, "field 'tvRequest'", TextView.class);
    target.tvSuggest = Utils.findRequiredViewAsType(source, R.id.tv_suggest, "field 'tvSuggest'", TextView.class);
  }

  @Override
  public void unbind() {
    HighlightCountsLayout target = this.target;
    // Only the first unbind succeeds, because the target reference is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescription = null;
    target.tvRequest = null;
    target.tvSuggest = null;
  }
}
