/*
 * Handles a tap on a comment's like button by asking the holder's listener to unlike the comment
 * if it is liked, or to like it otherwise.
 */
package app.feed3;

import android.view.View;

import com.kakao.story.data.model.CommentModel;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class CommentLikeClickAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final CommentModel comment;
    public final CommentItemHolder holder;

    public CommentLikeClickAction(CommentModel commentModel, CommentItemHolder holder) {
        super(1);
        comment = commentModel;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object obj) {
        // The clicked view must be non-null; the check throws otherwise, although the view is not
        // used further.
        Intrinsics.checkNotNullParameter((View) obj, "it");
        CommentModel commentModel = comment;
        if (commentModel.isLiked()) {
            CommentItemHolder.CommentActionListener listener = holder.listener;
            if (listener != null) {
                listener.onDeleteCommentsLiked(commentModel);
            }
        } else {
            CommentItemHolder.CommentActionListener listener2 = holder.listener;
            if (listener2 != null) {
                listener2.onLikeComment(commentModel);
            }
        }
        // The comment and icon are not touched here; any change to the liked state comes from the
        // listener.
        return Unit.INSTANCE;
    }
}
