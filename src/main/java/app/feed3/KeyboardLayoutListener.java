/*
 * Infers whether the software keyboard is up on each layout pass, by comparing the screen height
 * with the bottom of the window's visible frame, and updates the comment composer to match. A
 * visible sticker menu also counts as keyboard-up. On keyboard-down it refreshes the media view
 * hint and calls onKeyboardDown. On keyboard-up it shows the media view once, hides its emotion
 * row, applies any fortune hint and passes the media view's height to onKeyboardUp.
 */
package app.feed3;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.kakao.story.ui.DialogMenuManager;
import com.kakao.story.ui.MenuDialogFragment;
import com.kakao.story.ui.comment.CommentEditText;
import com.kakao.story.ui.comment.CommentMediaView;
import com.kakao.story.ui.widget.DialogType;

import app.util2.AppUtils;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  public final CommentViewHolder viewHolder;

  public KeyboardLayoutListener(CommentViewHolder commentViewHolder) {
    this.viewHolder = commentViewHolder;
  }

  @Override
  public final void onGlobalLayout() {
    CommentViewHolder commentViewHolder = this.viewHolder;
    Point realSize = new Point();
    AppUtils.getInstance().getScreenSize(realSize);
    Rect visibleRect = new Rect();
    commentViewHolder.getView().getWindowVisibleDisplayFrame(visibleRect);
    // The height hidden below the visible frame. For example, a screen height of 2400 and a
    // visible bottom of 1500 give 900; if thresholdPx is 480, that counts as keyboard-up, while a
    // gap of 0 counts as down.
    int keyboardHeight = realSize.y - visibleRect.bottom;
    CommentMediaView mediaView = commentViewHolder.mediaView;
    // While the sticker menu is shown, the layout is treated as keyboard-up.
    boolean stickerMenuShowing = false;
    if (mediaView != null) {
      DialogMenuManager menuManager = mediaView.getDialogMenuManager();
      if (menuManager != null) {
        MenuDialogFragment fragment = menuManager.menuFragment;
        if (fragment != null
            && (fragment.getShowsDialog() ? fragment.getDialog() != null && fragment.getDialog().isShowing() : fragment.isVisible())
            && menuManager.menuFragment.type == DialogType.STICKER) {
          stickerMenuShowing = true;
        }
      }
    }
    if (!stickerMenuShowing && keyboardHeight < commentViewHolder.thresholdPx) {
      if (mediaView != null) {
        mediaView.refreshHint();
      }
      CommentViewHolder.CommentListener listener = commentViewHolder.commentListener;
      if (listener != null) {
        listener.onKeyboardDown();
      }
      return;
    }
    if (mediaView != null) {
      // The shown flag guards show(), so repeated layout passes with the keyboard up call it only
      // once.
      if (!mediaView.shown) {
        mediaView.shown = true;
        mediaView.show();
      }
      View llEmotionView = mediaView.getLlEmotionView();
      if (llEmotionView != null) {
        llEmotionView.setVisibility(View.GONE);
      }
      String hint = mediaView.fortuneHintText;
      if (hint != null) {
        CommentEditText editText = mediaView.getEditText();
        if (editText != null) {
          editText.setHint(hint);
        }
      }
    }
    CommentViewHolder.CommentListener listener = commentViewHolder.commentListener;
    if (listener != null) {
      listener.onKeyboardUp(mediaView != null ? mediaView.getMeasuredHeight() : 0);
    }
  }
}
