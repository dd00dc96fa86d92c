/*
 * Article row for reactions that adds an unread badge on top of the profile home article holder.
 * Binding resets the row's background and shows the badge while the activity has an unread
 * reaction. Opening details reports the activity as read to the optional listener, clears the
 * model's unread flag and hides the badge.
 */
package app.feed.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;

public final class ReactionViewHolder extends ProfileHomeArticleViewHolder {
    private final ReactionListener listener;
    public boolean highlightToMe;
    private final int backgroundColor;
    private final ImageView newBadge;

    public interface ReactionListener {
        void onReadActivity(ActivityModel activityModel);
    }

    public ReactionViewHolder(Context context, ReactionListener reactionListener) {
        super(context);
        this.listener = reactionListener;
        this.highlightToMe = false;
        this.backgroundColor = ContextCompat.getColor(context, R.color.white_100);
        ImageView imageView = this.contentBinding.vNew;
        this.newBadge = imageView;
    }

    @Override
    public void bind(int i, ActivityModel activityModel) {
        // The background is set before super.bind, so any background the parent binding sets
        // replaces it.
        getRootView().setBackgroundColor(this.backgroundColor);
        super.bind(i, activityModel);
        this.newBadge.setVisibility(activityModel.hasUnreadReaction() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindDetails(ActivityModel activityModel) {
        ReactionListener reactionListener = this.listener;
        if (reactionListener != null) {
            reactionListener.onReadActivity(activityModel);
        }
        // The flag is cleared even when there is no listener, so a later bind of the same model
        // keeps the badge hidden.
        activityModel.setHasUnreadReaction(false);
        this.newBadge.setVisibility(View.GONE);
    }
}
