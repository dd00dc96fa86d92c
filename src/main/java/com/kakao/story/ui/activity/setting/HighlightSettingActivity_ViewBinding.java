/*
 * Looks up the highlight settings views in a given root view, stores them in the activity's fields
 * and wires two rows to the activity's click handlers. The constructor does all of the binding at
 * once, and unbind reverses it by clearing those fields and detaching the listeners. The
 * visit-count container row is both a field and a click source. The toggle row is only a click
 * source, so this class is the only place that keeps it.
 */
package com.kakao.story.ui.activity.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class HighlightSettingActivity_ViewBinding implements Unbinder {
  private HighlightSettingActivity target;

  /**
   * These copies exist only so unbind can remove the listeners. The activity has no field for the
   * toggle row, so it could not be reached otherwise.
   */
  private View permissionVisitCountContainerView;
  private View highlightVisitCountView;

  public HighlightSettingActivity_ViewBinding(HighlightSettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvPermissionVisitCountDesc = Utils.findRequiredViewAsType(source, R.id.tv_permission_visit_count_desc, "field 'tvPermissionVisitCountDesc'", TextView.class);
    target.tvPermissionVisitCount = Utils.findRequiredViewAsType(source, R.id.tv_permission_visit_count, "field 'tvPermissionVisitCount'", TextView.class);
    target.cbHighlightVisitCount = Utils.findRequiredViewAsType(source, R.id.cb_highlight_visit_count, "field 'cbHighlightVisitCount'", CheckBox.class);
    // A required lookup throws if the ID is missing from the layout, so a broken layout fails here
    // rather than later through a null field.
    view = Utils.findRequiredView(source, R.id.rl_permission_visit_count_container, "field 'rlPermissionVisitCountContainer' and method 'onShareLevelClick'");
    target.rlPermissionVisitCountContainer = Utils.castView(view, R.id.rl_permission_visit_count_container, "field 'rlPermissionVisitCountContainer'", RelativeLayout.class);
    permissionVisitCountContainerView = view;
    // The listener is debouncing, so a burst of quick taps on the row reaches onShareLevelClick
    // once instead of once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareLevelClick(v);
      }
    });
    target.rlVisitorsContainer = Utils.findRequiredViewAsType(source, R.id.rl_visitors_container, "field 'rlVisitorsContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_highlight_visit_count, "method 'onToggleClick'");
    highlightVisitCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToggleClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HighlightSettingActivity target = this.target;
    // A second unbind fails here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The target is cleared before anything else, so the check above trips on every later call.
    this.target = null;

    target.tvPermissionVisitCountDesc = null;
    target.tvPermissionVisitCount = null;
    target.cbHighlightVisitCount = null;
    target.rlPermissionVisitCountContainer = null;
    target.rlVisitorsContainer = null;

    permissionVisitCountContainerView.setOnClickListener(null);
    permissionVisitCountContainerView = null;
    highlightVisitCountView.setOnClickListener(null);
    highlightVisitCountView = null;
  }
}
