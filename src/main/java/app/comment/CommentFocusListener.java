/*
 * Forwards focus gains on a view to the onFocusGained callback of the comment edit text's change
 * listener. Focus losses are ignored, and nothing happens when no listener is registered.
 */
package app.comment;

import android.view.View;

import com.kakao.story.ui.comment.CommentEditText;

public final class CommentFocusListener implements View.OnFocusChangeListener {
    public final CommentEditText editText;

    public CommentFocusListener(CommentEditText commentEditText) {
        this.editText = commentEditText;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        int unused = CommentEditText.UNSET_VALUE;
        CommentEditText commentEditText = this.editText;
        // Only a gain of focus is reported.
        if (hasFocus) {
            CommentEditText.OnCommentChangedListener onCommentChangedListener = commentEditText.commentChangedListener;
            if (onCommentChangedListener != null) {
                onCommentChangedListener.onFocusGained();
            }
        }
    }
}
