/*
 * Fills and clears the QnA layout's five view fields: the constructor looks each one up by id in
 * the source view and casts it, and unbind nulls them all.
 */
package com.kakao.story.ui.widget.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class FeedContentQnALayout_ViewBinding implements Unbinder {
  private FeedContentQnALayout target;

  public FeedContentQnALayout_ViewBinding(FeedContentQnALayout target, View source) {
    this.target = target;

    // Each lookup is required, so a missing or wrongly typed view fails binding at construction.
    target.ivSenderProfile = Utils.findRequiredViewAsType(source, R.id.iv_sender_profile, "field 'ivSenderProfile'", ImageView.class);
    target.ivReceiverProfile = Utils.findRequiredViewAsType(source, R.id.iv_receiver_profile, "field 'ivReceiverProfile'", ImageView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
    target.tvBlinded = Utils.findRequiredViewAsType(source, R.id.tv_blinded, "field 'tvBlinded'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedContentQnALayout target = this.target;
    // Unbinding twice throws, because the first call cleared target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSenderProfile = null;
    target.ivReceiverProfile = null;
    target.tvQuestion = null;
    target.tvAnswer = null;
    target.tvBlinded = null;
  }
}
