/*
 * Binds the one required etComment child of a CommentEditText and throws if that child is missing
 * or is not a StoryMultiAutoCompleteTextView. unbind() nulls the field and throws if it is called
 * a second time.
 */
package com.kakao.story.ui.comment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.ui.widget.StoryMultiAutoCompleteTextView;

public class CommentEditText_ViewBinding implements Unbinder {
  private CommentEditText target;

  public CommentEditText_ViewBinding(CommentEditText target, View source) {
    this.target = target;

    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", StoryMultiAutoCompleteTextView.class);
  }

  @Override
  public void unbind() {
    CommentEditText target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etComment = null;
  }
}
