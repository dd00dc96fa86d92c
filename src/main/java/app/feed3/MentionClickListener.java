/*
 * Click handler that starts a mention of a comment's writer. It remembers the row position and the
 * writer's profile and passes both to the holder's action listener at click time. It does nothing
 * when no listener is set.
 */
package app.feed3;

import android.view.View;

import com.kakao.story.data.model.ProfileModel;

public final class MentionClickListener implements View.OnClickListener {
  public final CommentItemHolder holder;
  public final int position;
  public final ProfileModel commentWriter;

  public MentionClickListener(CommentItemHolder commentItemHolder, int i, ProfileModel profileModel) {
    this.holder = commentItemHolder;
    this.position = i;
    this.commentWriter = profileModel;
  }

  @Override
  public final void onClick(View v) {
    CommentItemHolder.CommentActionListener commentActionListener = this.holder.listener;
    if (commentActionListener != null) {
      commentActionListener.onMention(this.position, this.commentWriter);
    }
  }
}
