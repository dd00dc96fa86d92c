/*
 * Opens the image viewer when a comment's GIF is tapped, passing the image's original URL, the
 * owner flag and the writer of the comment the holder has at tap time.
 */
package app.feed3;

import com.kakao.story.data.model.CommentModel;
import com.kakao.story.data.model.ImageMediaModel;
import com.kakao.story.glide.StoryGifImageView;

public final class GifImageClickListener implements StoryGifImageView.OnGifClickListener {
    public final CommentItemHolder holder;

    public final ImageMediaModel image;

    public final boolean isOwner;

    public GifImageClickListener(CommentItemHolder holder, ImageMediaModel imageMediaModel, boolean isOwner) {
        this.holder = holder;
        this.image = imageMediaModel;
        this.isOwner = isOwner;
    }

    @Override
    public final void onClick() {
        CommentItemHolder commentItemHolder = holder;
        CommentItemHolder.CommentActionListener listener = commentItemHolder.listener;
        if (listener != null) {
            CommentModel comment = commentItemHolder.comment;
            // An unbound holder gives a null profile, and no shared view is passed for a
            // transition.
            listener.onGoToImageView(comment != null ? comment.getWriter() : null, this.image.getOriginUrl(), this.isOwner, null);
        }
    }
}
