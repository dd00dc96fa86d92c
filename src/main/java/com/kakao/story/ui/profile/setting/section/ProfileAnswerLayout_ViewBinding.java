/*
 * Finds the four views ProfileAnswerLayout uses in a root view, assigns them to its fields, and
 * nulls them again on unbind. Each lookup is required and typed, so a missing id or a view of the
 * wrong class fails when the binding is built instead of leaving a null field.
 */
package com.kakao.story.ui.profile.setting.section;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class ProfileAnswerLayout_ViewBinding implements Unbinder {
  private ProfileAnswerLayout target;

  public ProfileAnswerLayout_ViewBinding(ProfileAnswerLayout target, View source) {
    this.target = target;

    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", EditText.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileAnswerLayout target = this.target;
    // Unbind works once; the cleared target makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuestion = null;
    target.tvCount = null;
    target.etText = null;
    target.tvFrom = null;
  }
}
