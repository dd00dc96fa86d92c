/*
 * Fills a suggestion row holder's send button and question text from the inflated row and clears
 * both on unbind. Both lookups are required, so the row layout must contain tv_btn_send and
 * tv_question as TextViews, or building the binding fails.
 */
package com.kakao.story.ui.profile.setting.section;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class SendQuestionLayout$SuggestedQuestionListAdapter$SuggestedViewHolder_ViewBinding implements Unbinder {
  private SendQuestionLayout.SuggestedQuestionListAdapter.SuggestedViewHolder target;

  public SendQuestionLayout$SuggestedQuestionListAdapter$SuggestedViewHolder_ViewBinding(SendQuestionLayout.SuggestedQuestionListAdapter.SuggestedViewHolder target,
      View source) {
    this.target = target;

    target.tvBtnSend = Utils.findRequiredViewAsType(source, R.id.tv_btn_send, "field 'tvBtnSend'", TextView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
  }

  @Override
  public void unbind() {
    SendQuestionLayout.SuggestedQuestionListAdapter.SuggestedViewHolder target = this.target;
    // Unbinding twice throws, since the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBtnSend = null;
    target.tvQuestion = null;
  }
}
