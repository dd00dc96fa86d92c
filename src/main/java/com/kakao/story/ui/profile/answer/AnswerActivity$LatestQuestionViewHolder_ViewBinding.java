/*
 * Finds the four views of a LatestQuestionViewHolder row by id in the row's root view, and fails
 * if any of them is missing or has the wrong type. The constructor fills the holder's fields, and
 * unbind sets them back to null.
 */
package com.kakao.story.ui.profile.answer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class AnswerActivity$LatestQuestionViewHolder_ViewBinding implements Unbinder {
  private AnswerActivity.LatestQuestionViewHolder viewHolder;

  public AnswerActivity$LatestQuestionViewHolder_ViewBinding(AnswerActivity.LatestQuestionViewHolder viewHolder,
      View source) {
    this.viewHolder = viewHolder;

    // The quoted strings name the field in the error that is raised when the id is absent.
    viewHolder.contnet = Utils.findRequiredView(source, R.id.rl_message, "field 'contnet'");
    viewHolder.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'ivProfile'", ImageView.class);
    viewHolder.etMessage = Utils.findRequiredViewAsType(source, R.id.et_status_message, "field 'etMessage'", TextView.class);
    viewHolder.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The holder reference is cleared before its fields, so a second unbind call finds null and
    // throws.
    AnswerActivity.LatestQuestionViewHolder viewHolder = this.viewHolder;
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.viewHolder = null;

    viewHolder.contnet = null;
    viewHolder.ivProfile = null;
    viewHolder.etMessage = null;
    viewHolder.ivNext = null;
  }
}
