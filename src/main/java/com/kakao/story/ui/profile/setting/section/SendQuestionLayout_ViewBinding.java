/*
 * Assigns the RecyclerView and swipe-refresh views of SendQuestionLayout from a root view and
 * nulls them on unbind. Both lookups are required and typed, so the layout must hold an
 * rv_questions RecyclerView and an srl_refresh StorySwipeRefreshLayout.
 */
package com.kakao.story.ui.profile.setting.section;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.ui.widget.StorySwipeRefreshLayout;

public class SendQuestionLayout_ViewBinding implements Unbinder {
  private SendQuestionLayout target;

  public SendQuestionLayout_ViewBinding(SendQuestionLayout target, View source) {
    this.target = target;

    target.rvQuestions = Utils.findRequiredViewAsType(source, R.id.rv_questions, "field 'rvQuestions'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", StorySwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SendQuestionLayout target = this.target;
    // Unbinding a second time throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvQuestions = null;
    target.srlRefresh = null;
  }
}
