package tasks;

import com.kakao.story.ui.activity.message.WriteMessageActivity;
import com.kakao.story.ui.comment.CommentWriteActivity;
import com.kakao.story.ui.activity.policy.LocationPolicyChangeActivity;
import com.kakao.story.ui.activity.policy.LocationPolicyChangeActivity$disagreeApiListener$1;
import com.kakao.story.ui.article_detail.ArticleDetailActivity;

/**
 * A task on an activity picked by its index. 15: WriteMessageActivity closes after the send-limit
 * dialog. 17: LocationPolicyChangeActivity closes after the location agreement was withdrawn.
 * 18: ArticleDetailActivity starts its postponed enter transition once the list is laid out.
 * 21: CommentWriteActivity gives the comment input its focus back.
 */
public final class ActivityRunnable implements Runnable {
    public final int index;
    public final Object target;

    public ActivityRunnable(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void run() {
        switch (index) {
            case 15:
                WriteMessageActivity.finishActivity((WriteMessageActivity) target);
                return;
            case 17:
                LocationPolicyChangeActivity$disagreeApiListener$1.finishActivity((LocationPolicyChangeActivity) target);
                return;
            case 18:
                ((ArticleDetailActivity) target).supportStartPostponedEnterTransition();
                return;
            case 21:
                ((CommentWriteActivity) target).getCommentEditText().getEditText().requestFocus();
                return;
            default:
                throw new IllegalStateException("No task for index " + index);
        }
    }
}
