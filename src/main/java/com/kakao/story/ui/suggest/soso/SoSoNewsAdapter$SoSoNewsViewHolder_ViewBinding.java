/*
 * Wires the group title TextView of a SoSoNewsViewHolder to the view with the matching id, and
 * clears that reference again when unbound.
 */
package com.kakao.story.ui.suggest.soso;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class SoSoNewsAdapter$SoSoNewsViewHolder_ViewBinding implements Unbinder {
  private SoSoNewsAdapter.SoSoNewsViewHolder target;

  public SoSoNewsAdapter$SoSoNewsViewHolder_ViewBinding(SoSoNewsAdapter.SoSoNewsViewHolder target, View view) {
    this.target = target;
    target.title = Utils.findRequiredViewAsType(view, R.id.soso_news_item_group_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    SoSoNewsAdapter.SoSoNewsViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target first makes a second unbind() call fail with the exception above instead
    // of clearing twice.
    this.target = null;

    target.title = null;
  }
}
