/*
 * Fills the two bound views of ArticleDetailFeedbackLayout from a source view and clears them
 * again on unbind. Both views are required, so a missing id or a wrong type fails during
 * construction.
 */
package com.kakao.story.ui.layout.article;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.ui.comment.CommentMediaView;

public class ArticleDetailFeedbackLayout_ViewBinding implements Unbinder {
    private ArticleDetailFeedbackLayout target;

    public ArticleDetailFeedbackLayout_ViewBinding(ArticleDetailFeedbackLayout target, View source) {
        this.target = target;

        target.commentMediaView = Utils.findRequiredViewAsType(source, R.id.view_comment_media, "field 'commentMediaView'", CommentMediaView.class);
        target.pbCommentProgress = Utils.findRequiredViewAsType(source, R.id.pb_comment_progress, "field 'pbCommentProgress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        ArticleDetailFeedbackLayout target = this.target;
        // A second unbind throws, because the target is set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commentMediaView = null;
        target.pbCommentProgress = null;
    }
}
