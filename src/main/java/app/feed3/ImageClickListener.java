/*
 * Opens the image viewer for an image in a comment. On click it passes the image's origin URL, the
 * showOriginal flag and the clicked view to the holder's action listener, along with the writer of
 * the holder's comment. The holder's listener and comment are read at click time, so later changes
 * to either are picked up.
 */
package app.feed3;

import android.view.View;

import com.kakao.story.data.model.CommentModel;
import com.kakao.story.data.model.ImageMediaModel;
import com.kakao.story.data.model.ProfileModel;

public final class ImageClickListener implements View.OnClickListener {
    public final CommentItemHolder host;
    public final ImageMediaModel image;
    public final boolean showOriginal;

    public ImageClickListener(CommentItemHolder commentItemHolder, ImageMediaModel imageMediaModel, boolean showOriginal) {
        this.host = commentItemHolder;
        this.image = imageMediaModel;
        this.showOriginal = showOriginal;
    }

    @Override
    public final void onClick(View view) {
        ProfileModel profileModel;
        CommentItemHolder.CommentActionListener commentActionListener;
        CommentItemHolder.CommentActionListener commentActionListener2;
        CommentModel commentModel;
        CommentModel commentModel2;
        CommentItemHolder commentItemHolder = this.host;
        commentActionListener = commentItemHolder.listener;
        // With no listener set on the holder, the click does nothing.
        if (commentActionListener != null) {
            commentActionListener2 = commentItemHolder.listener;
            commentModel = commentItemHolder.comment;
            // A holder with no comment still opens the image, but passes a null writer.
            if (commentModel != null) {
                commentModel2 = commentItemHolder.comment;
                profileModel = commentModel2.getWriter();
            } else {
                profileModel = null;
            }
            commentActionListener2.onGoToImageView(profileModel, this.image.getOriginUrl(), this.showOriginal, view);
        }
    }
}
