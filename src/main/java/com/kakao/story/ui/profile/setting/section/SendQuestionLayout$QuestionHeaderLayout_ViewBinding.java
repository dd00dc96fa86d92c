/*
 * Assigns the five views of SendQuestionLayout.QuestionHeaderLayout from a root view and nulls
 * them on unbind. Each view is required and typed, so a header layout missing any id, or holding a
 * view of another class, fails as soon as the binding is built. Without that check the failure
 * would only show up later in a click or text listener.
 */
package com.kakao.story.ui.profile.setting.section;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class SendQuestionLayout$QuestionHeaderLayout_ViewBinding implements Unbinder {
  private SendQuestionLayout.QuestionHeaderLayout target;

  public SendQuestionLayout$QuestionHeaderLayout_ViewBinding(SendQuestionLayout.QuestionHeaderLayout target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.rlQuestion = Utils.findRequiredViewAsType(source, R.id.rl_question, "field 'rlQuestion'", RelativeLayout.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", EditText.class);
  }

  @Override
  public void unbind() {
    SendQuestionLayout.QuestionHeaderLayout target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvCount = null;
    target.rlQuestion = null;
    target.tvSubmit = null;
    target.etText = null;
  }
}
