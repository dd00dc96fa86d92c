/*
 * Runnable that calls one of two static actions on the comments activity, chosen by kind, so that
 * either action can be posted to run later.
 */
package comment.task;

import com.kakao.story.ui.activity.comment.BaseArticleCommentsActivity;

public final class CommentTask implements Runnable {
    public final BaseArticleCommentsActivity activity;
    public final int kind;

    public CommentTask(BaseArticleCommentsActivity activity2, int kind2) {
        this.kind = kind2;
        this.activity = activity2;
    }

    @Override
    public final void run() {
        // Only 0 starts the postponed enter transition. Every other value, negative ones included,
        // goes to finishOnNoPermissionDialog.
        switch (this.kind) {
            case 0:
                BaseArticleCommentsActivity.startPostponedEnterTransition(this.activity);
                return;
            default:
                BaseArticleCommentsActivity.finishOnNoPermissionDialog(this.activity);
                return;
        }
    }
}
