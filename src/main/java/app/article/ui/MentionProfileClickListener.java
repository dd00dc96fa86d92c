/*
 * Sends taps on comment mention spans to the article detail adapter's profile listener, which
 * opens the mentioned profile. Nothing happens when no profile listener is set.
 */
package app.article.ui;

import android.view.View;

import com.kakao.story.ui.activity.comment.ArticleCommentsAdapter;
import com.kakao.story.ui.article_detail.ArticleDetailAdapter;
import com.kakao.story.ui.widget.CommentMentionSpan;

public final class MentionProfileClickListener implements CommentMentionSpan.OnMentionClickListener {
    public final ArticleDetailAdapter articleDetail;

    public MentionProfileClickListener(ArticleDetailAdapter articleDetailAdapter) {
        this.articleDetail = articleDetailAdapter;
    }

    @Override // com.kakao.story.ui.widget.CommentMentionSpan.OnMentionClickListener
    public final void onGoToCommentMentionProfile(long profileId, View view) {
        ArticleCommentsAdapter articleCommentsAdapter = this.articleDetail;
        ArticleCommentsAdapter.OnProfileListener profileListener = articleCommentsAdapter.getProfileListener();
        if (profileListener == null) {
            return;
        }
        // The long profile id is narrowed to int, so ids above Integer.MAX_VALUE wrap around. For
        // example, 2147483648 becomes -2147483648.
        profileListener.onGoToProfile((int) profileId);
    }
}
