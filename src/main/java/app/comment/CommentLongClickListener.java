/*
 * Reports a long press to the comment edit text's change listener through onLongClicked, and does
 * nothing when no listener is set.
 */
package app.comment;

import android.view.View;

import com.kakao.story.ui.comment.CommentEditText;

public final class CommentLongClickListener implements View.OnLongClickListener {
    public final CommentEditText editText;

    public CommentLongClickListener(CommentEditText commentEditText) {
        this.editText = commentEditText;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        int unused = CommentEditText.UNSET_VALUE;
        CommentEditText commentEditText = this.editText;
        CommentEditText.OnCommentChangedListener onCommentChangedListener = commentEditText.commentChangedListener;
        if (onCommentChangedListener != null) {
            onCommentChangedListener.onLongClicked();
            // Both branches return false, which leaves the long press unconsumed so the framework
            // can go on handling it.
            return false;
        }
        return false;
    }
}
