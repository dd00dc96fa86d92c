/*
 * Wires the cb_allow_actiongraph view into the activity's cbAllowActiongraph field as a CheckBox,
 * failing if the layout has no such view. unbind clears the field again.
 */
package com.kakao.story.ui.activity.setting;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import com.kakao.story.R;

public class ActiongraphSettingActivity$$ViewBinder<T extends ActiongraphSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_allow_actiongraph, "field 'cbAllowActiongraph'");
    target.cbAllowActiongraph = finder.castView(view, R.id.cb_allow_actiongraph, "field 'cbAllowActiongraph'");
  }

  @Override public void unbind(T target) {
    target.cbAllowActiongraph = null;
  }
}
