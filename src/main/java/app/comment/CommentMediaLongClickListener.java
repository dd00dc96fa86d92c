/*
 * Turns a long press on a comment media view into an onUpClick call on that view's media listener.
 * The call passes the activity model given at construction, with true as the second argument.
 */
package app.comment;

import android.view.View;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.comment.CommentMediaView;

public final class CommentMediaLongClickListener implements View.OnLongClickListener {
    public final CommentMediaView mediaView;
    public final ActivityModel model;

    public CommentMediaLongClickListener(CommentMediaView commentMediaView, ActivityModel activityModel) {
        this.mediaView = commentMediaView;
        this.model = activityModel;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        int unused = CommentMediaView.DEFAULT_VALUE;
        CommentMediaView commentMediaView = this.mediaView;
        ActivityModel activityModel = this.model;
        CommentMediaView.OnCommentMediaListener onCommentMediaListener = commentMediaView.listener;
        if (onCommentMediaListener != null) {
            onCommentMediaListener.onUpClick(activityModel, true);
            // The press is consumed by returning true even when no listener is set, so no further
            // long-click handling follows.
            return true;
        }
        return true;
    }
}
