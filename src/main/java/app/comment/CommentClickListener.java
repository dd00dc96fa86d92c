/*
 * Routes a click on a comment view to one of two behaviours, chosen by the kind fixed at
 * construction. Kind 0 reports the click to the edit text's change listener when commenting is
 * allowed, and otherwise calls showCommentOnlyFriendsToast. Any other kind opens the keyboard on
 * the edit text. The listener keeps no state beyond its two constructor values.
 */
package app.comment;

import android.view.View;

import com.kakao.story.ui.comment.CommentEditText;
import com.kakao.story.ui.comment.CommentMediaView;

public final class CommentClickListener implements View.OnClickListener {
    public final int kind;
    public final CommentEditText editText;

    public CommentClickListener(CommentEditText commentEditText, int kind) {
        this.kind = kind;
        this.editText = commentEditText;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        CommentEditText commentEditText = this.editText;
        // Any kind other than 0, for example 1, takes the default branch.
        switch (kind) {
            case 0:
                int unusedEditTextValue = CommentEditText.UNSET_VALUE;
                if (commentEditText.allowComment) {
                    CommentEditText.OnCommentChangedListener onCommentChangedListener = commentEditText.commentChangedListener;
                    if (onCommentChangedListener != null) {
                        onCommentChangedListener.onCommentClicked();
                        return;
                    }
                    return;
                }
                // Reached only when allowComment is false, whether or not a change listener is
                // set.
                commentEditText.showCommentOnlyFriendsToast();
                return;
            default:
                int unusedMediaViewValue = CommentMediaView.DEFAULT_VALUE;
                // Only this branch checks for a null edit text.
                if (commentEditText != null) {
                    commentEditText.showKeyboard();
                    return;
                }
                return;
        }
    }
}
