/*
 * Click handler bound to one comment row. It keeps the row's holder and the comment, and on a tap
 * it forwards only the comment's id to the holder's listener.
 */
package app.feed3;

import android.view.View;

import com.kakao.story.data.model.CommentModel;

public final class CommentClickListener implements View.OnClickListener {
    public final CommentItemViewHolder itemViewHolder;
    public final CommentModel comment;

    public CommentClickListener(CommentItemViewHolder commentItemViewHolder, CommentModel commentModel) {
        this.itemViewHolder = commentItemViewHolder;
        this.comment = commentModel;
    }

    @Override
    public final void onClick(View v) {
        this.itemViewHolder.listener.onCommentClick(this.comment.getCommentId());
    }
}
