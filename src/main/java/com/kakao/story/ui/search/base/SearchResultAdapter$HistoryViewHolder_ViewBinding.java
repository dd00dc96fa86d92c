/*
 * Extends the shared-row binding with the delete button of a history row. The base constructor
 * binds the seven shared views first, then this one adds ivDelete. On unbind it clears its own
 * field before handing off to the base binder.
 */
package com.kakao.story.ui.search.base;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.kakao.story.R;

public class SearchResultAdapter$HistoryViewHolder_ViewBinding extends SearchResultAdapter$BaseResultViewHolder_ViewBinding {
  private SearchResultAdapter.HistoryViewHolder target;

  public SearchResultAdapter$HistoryViewHolder_ViewBinding(SearchResultAdapter.HistoryViewHolder target, View source) {
    // The history layout must also hold every id the base binder requires, or construction fails
    // there.
    super(target, source);

    this.target = target;

    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchResultAdapter.HistoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDelete = null;

    // Runs after this binder's own field is cleared, so both targets end up null.
    super.unbind();
  }
}
