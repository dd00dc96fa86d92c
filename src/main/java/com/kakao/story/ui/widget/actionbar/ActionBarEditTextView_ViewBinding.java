/*
 * Connects ActionBarEditTextView to its inflated layout through ButterKnife: the constructor looks
 * up four required views, stores them in the target's fields and routes clicks on the container to
 * target.onClick; unbind later clears those fields and the listener.
 */
package com.kakao.story.ui.widget.actionbar;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class ActionBarEditTextView_ViewBinding implements Unbinder {
  private ActionBarEditTextView target;

  /**
   * Held so unbind can remove the click listener from the container.
   */
  private View llContainerView;

  public ActionBarEditTextView_ViewBinding(final ActionBarEditTextView target, View source) {
    this.target = target;

    View view;
    // The lookup fails with an exception when the id is missing from the source layout.
    view = Utils.findRequiredView(source, R.id.ll_container, "field 'llContainer' and method 'onClick'");
    target.llContainer = Utils.castView(view, R.id.ll_container, "field 'llContainer'", RelativeLayout.class);
    llContainerView = view;
    // The debouncing listener drops rapid repeat clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlDelete = Utils.findRequiredViewAsType(source, R.id.rl_delete, "field 'rlDelete'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ActionBarEditTextView target = this.target;
    // A second unbind call fails here because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
    target.etSearch = null;
    target.tvTitle = null;
    target.rlDelete = null;

    llContainerView.setOnClickListener(null);
    llContainerView = null;
  }
}
