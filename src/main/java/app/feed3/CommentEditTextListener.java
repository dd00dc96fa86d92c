/*
 * Relays input events from the comment field to its CommentViewHolder. Text changes recompute
 * whether posting is allowed, and clicks, focus and long presses first close any open media menu.
 * Focus gain also posts follow-up work through a Handler on the current thread's looper, so that
 * work runs after the current event finishes.
 */
package app.feed3;

import android.os.Handler;

import com.kakao.story.ui.DialogMenuManager;
import com.kakao.story.ui.comment.CommentEditText;
import com.kakao.story.ui.comment.CommentMediaView;

import androidx.viewbinding.ViewBinding;

public final class CommentEditTextListener implements CommentEditText.OnCommentChangedListener {
  public final CommentViewHolder<ViewBinding> view;

  public CommentEditTextListener(CommentViewHolder<ViewBinding> commentViewHolder) {
    this.view = commentViewHolder;
  }

  @Override
  public final void onTextRefresh() {
    this.view.updatePostEnabled();
  }

  @Override
  public final void onLineCountGrew() {
  }

  @Override
  public final void onCommentClicked() {
    CommentViewHolder<ViewBinding> viewHolder = this.view;
    CommentMediaView commentMediaView = viewHolder.mediaView;
    // The holder's mediaView can be null when the layout lacks it, hence the check; the keyboard
    // is requested either way.
    if (commentMediaView != null) {
      commentMediaView.dismissMenu();
    }
    viewHolder.getCommentEditText().showKeyboard();
  }

  @Override
  public final void onFocusGained() {
    CommentViewHolder<ViewBinding> viewHolder = this.view;
    CommentMediaView commentMediaView = viewHolder.mediaView;
    if (commentMediaView != null) {
      commentMediaView.dismissMenu();
    }
    // A new Handler is created on each focus gain and holds a runnable built from the holder.
    new Handler().post(new androidx.appcompat.widget.s0_2(21, viewHolder));
  }

  @Override
  public final void onLongClicked() {
    // A long press only closes the dialog menu; unlike the click and focus handlers it does not
    // touch the keyboard.
    CommentMediaView commentMediaView = this.view.mediaView;
    if (commentMediaView != null) {
      DialogMenuManager dialogMenuManager = commentMediaView.getDialogMenuManager();
      if (dialogMenuManager != null) {
        dialogMenuManager.dismissMenu();
      }
    }
  }
}
