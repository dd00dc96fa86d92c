/*
 * Holds the views of one comment row as public fields that row-binding code fills in: author name,
 * badge, avatar, text, image and emoticon. It also holds the listener that row click handlers
 * forward to. The row opts out of event-bus observation, since hasObserver returns false and both
 * register hooks are empty.
 */
package app.feed3;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.emoticon.ui.widget.EmoticonView;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.ui.comment.CommentImageView;
import com.kakao.story.ui.widget.CommentMentionSpan;
import com.kakao.story.ui.widget.LatestCommentTextView;

import app.feed.ui.BaseLayout;
import androidx.viewbinding.ViewBinding;

public final class CommentItemViewHolder extends BaseLayout<ViewBinding> {
    public RelativeLayout container;
    public CommentImageView commentImage;
    public LatestCommentTextView commentText;
    public EmoticonView emoticonView;
    /**
     * CommentClickListener and CommentProfileClickListener read this when a row is tapped; it
     * stays null until assigned.
     */
    public CommentItemListener listener;
    public TextView nameText;
    public ImageView profileBadge;
    public ImageView profileImage;
    public LatestCommentTextView.TextClickListener textClickListener;
    /**
     * Starts at NONE until binding code sets a text type.
     */
    public LatestCommentTextView.Type type = LatestCommentTextView.Type.NONE;

    /**
     * Callbacks from comment rows. Mention clicks come through the inherited
     * OnMentionClickListener, profile taps pass the author's profile, and comment taps pass only
     * the numeric id.
     */
    public interface CommentItemListener extends CommentMentionSpan.OnMentionClickListener {
        void onGoToCommentProfile(ProfileModel profileModel);
        void onCommentClick(long commentId);
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }

    public CommentItemViewHolder(Context context, ViewBinding binding) {
        super(context, binding);
    }
}
