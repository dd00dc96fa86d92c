/*
 * Handles the finger lift of a touch on a comment media view. When commenting is allowed, it
 * closes any open dialog menu and then asks the menu manager to show the keyboard. When commenting
 * is not allowed, it calls showCommentOnlyFriendsToast instead. Other touch actions, and a null
 * edit text, do nothing.
 */
package app.comment;

import android.view.MotionEvent;
import android.view.View;

import com.kakao.story.ui.DialogMenuManager;
import com.kakao.story.ui.comment.CommentEditText;
import com.kakao.story.ui.comment.CommentMediaView;

public final class CommentMediaTouchListener implements View.OnTouchListener {
    public final CommentEditText editText;
    public final CommentMediaView mediaView;

    public CommentMediaTouchListener(CommentEditText commentEditText, CommentMediaView commentMediaView) {
        this.editText = commentEditText;
        this.mediaView = commentMediaView;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int unused = CommentMediaView.DEFAULT_VALUE;
        CommentMediaView commentMediaView = this.mediaView;
        // Only ACTION_UP acts, so one tap triggers the work once rather than also on down and move
        // events.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            CommentEditText commentEditText = this.editText;
            if (commentEditText != null) {
                if (commentEditText.allowComment) {
                    // Any open menu is dismissed before showKeyboardThen is called, and the
                    // manager is fetched again for each step.
                    DialogMenuManager dialogMenuManager = commentMediaView.getDialogMenuManager();
                    if (dialogMenuManager != null && dialogMenuManager.isMenuShowing()) {
                        DialogMenuManager dialogMenuManager2 = commentMediaView.getDialogMenuManager();
                        if (dialogMenuManager2 != null) {
                            dialogMenuManager2.dismissMenu();
                        }
                    }
                    DialogMenuManager dialogMenuManager3 = commentMediaView.getDialogMenuManager();
                    if (dialogMenuManager3 != null) {
                        dialogMenuManager3.showKeyboardThen(null);
                    }
                } else {
                    commentEditText.showCommentOnlyFriendsToast();
                }
            }
        }
        // Returning false leaves the event unconsumed, so the view still gets its normal touch
        // handling, including clicks.
        return false;
    }
}
