/*
 * Connects the two @BindView fields of QnAObjectLayout to views under source and clears them on
 * unbind. It is the binding that ButterKnife.bind creates in the QnAObjectLayout constructor.
 */
package com.kakao.story.ui.layout;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.ui.widget.feed.FeedContentQnALayout;

public class QnAObjectLayout_ViewBinding implements Unbinder {
  private QnAObjectLayout target;

  public QnAObjectLayout_ViewBinding(QnAObjectLayout target, View source) {
    this.target = target;

    // Both views are required. A missing ll_feed_content_qna_layout or tv_btn_action, or a view of
    // another class under either id, throws an IllegalStateException during binding.
    target.feedContentQnALayout = Utils.findRequiredViewAsType(source, R.id.ll_feed_content_qna_layout, "field 'feedContentQnALayout'", FeedContentQnALayout.class);
    target.tvBtnAction = Utils.findRequiredViewAsType(source, R.id.tv_btn_action, "field 'tvBtnAction'", TextView.class);
  }

  @Override
  public void unbind() {
    QnAObjectLayout target = this.target;
    // Only the first unbind succeeds; target is nulled before the fields, so later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedContentQnALayout = null;
    target.tvBtnAction = null;
  }
}
