package commentitem;

import android.view.View;

import com.kakao.story.data.model.ProfileModel;

import app.feed3.CommentItemHolder;

/**
 * A tap on a comment row (or its text) mentions the comment's writer at that row's position. The
 * holder's listener is read at click time; without one the tap does nothing.
 */
public final class ProfileClickListener implements View.OnClickListener {

    public final CommentItemHolder holder;

    public final int position;

    public final ProfileModel writer;

    public ProfileClickListener(CommentItemHolder holder, int position, ProfileModel writer) {
        this.holder = holder;
        this.position = position;
        this.writer = writer;
    }

    @Override
    public void onClick(View view) {
        CommentItemHolder.CommentActionListener listener = holder.listener;
        if (listener != null) {
            listener.onMention(position, writer);
        }
    }
}
