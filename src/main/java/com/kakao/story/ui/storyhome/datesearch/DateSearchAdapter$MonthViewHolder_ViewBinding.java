/*
 * Fills the title and count text views of a month row holder from its item view, and nulls them on
 * unbind. Each lookup requires the id to exist as a TextView, otherwise construction fails. unbind
 * clears target first, so only the first call succeeds and any repeat throws.
 */
package com.kakao.story.ui.storyhome.datesearch;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class DateSearchAdapter$MonthViewHolder_ViewBinding implements Unbinder {
  public DateSearchAdapter.MonthViewHolder target;

  public DateSearchAdapter$MonthViewHolder_ViewBinding(DateSearchAdapter.MonthViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    DateSearchAdapter.MonthViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvCount = null;
  }
}
