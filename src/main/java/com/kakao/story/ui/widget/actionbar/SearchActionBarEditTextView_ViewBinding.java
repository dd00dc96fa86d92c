/*
 * Extends the container binding for SearchActionBarEditTextView, adding three more required views
 * and a dimension read from resources.
 */
package com.kakao.story.ui.widget.actionbar;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.kakao.story.R;

public class SearchActionBarEditTextView_ViewBinding extends ActionBarEditTextView_ViewBinding {
  /**
   * Kept separately because the parent's target field is private.
   */
  private SearchActionBarEditTextView target;

  public SearchActionBarEditTextView_ViewBinding(SearchActionBarEditTextView target, View source) {
    super(target, source);

    this.target = target;

    target.llSearchLayout = Utils.findRequiredView(source, R.id.ll_search_root_layout, "field 'llSearchLayout'");
    target.arrowBtn = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_back, "field 'arrowBtn'", ImageView.class);
    target.notificationLayout = Utils.findRequiredView(source, R.id.ib_notification_center, "field 'notificationLayout'");
    // Resolved once at bind time and, being a plain float, not reset by unbind.
    target.arrowTranslateX = source.getContext().getResources().getDimension(R.dimen.action_bar_arrow_translate_x);
  }

  @Override
  public void unbind() {
    SearchActionBarEditTextView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSearchLayout = null;
    target.arrowBtn = null;
    target.notificationLayout = null;

    // Runs after this class's own check and clearing, so the parent's fields and listener are
    // released last.
    super.unbind();
  }
}
