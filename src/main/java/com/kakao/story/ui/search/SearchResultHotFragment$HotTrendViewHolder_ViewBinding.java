/*
 * Attaches the trend row's item container to HotTrendViewHolder.llItems and clears it on unbind,
 * which throws if called a second time.
 */
package com.kakao.story.ui.search;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class SearchResultHotFragment$HotTrendViewHolder_ViewBinding implements Unbinder {
  private SearchResultHotFragment.HotTrendViewHolder target;

  public SearchResultHotFragment$HotTrendViewHolder_ViewBinding(SearchResultHotFragment.HotTrendViewHolder target,
      View source) {
    this.target = target;

    // The holder adds its trend item views into this container right after binding, so the row
    // layout must contain it.
    target.llItems = Utils.findRequiredViewAsType(source, R.id.ll_items, "field 'llItems'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchResultHotFragment.HotTrendViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.llItems = null;
  }
}
