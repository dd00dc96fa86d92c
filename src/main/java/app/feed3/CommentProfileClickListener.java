/*
 * Click handler for a comment author's avatar or name. It captures the row holder and the author's
 * profile, then hands the profile to the holder's listener.
 */
package app.feed3;

import android.view.View;

import com.kakao.story.data.model.ProfileModel;

public final class CommentProfileClickListener implements View.OnClickListener {
    public final CommentItemViewHolder itemViewHolder;
    public final ProfileModel profile;

    public CommentProfileClickListener(CommentItemViewHolder commentItemViewHolder, ProfileModel profileModel) {
        this.itemViewHolder = commentItemViewHolder;
        this.profile = profileModel;
    }

    @Override
    public final void onClick(View v) {
        CommentItemViewHolder.CommentItemListener commentItemListener = this.itemViewHolder.listener;
        // The listener is read at click time, so one assigned after binding is still used; when it
        // is null the tap is ignored.
        if (commentItemListener != null) {
            commentItemListener.onGoToCommentProfile(this.profile);
        }
    }
}
