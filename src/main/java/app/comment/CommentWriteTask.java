/*
 * Defers a comment submission. The constructor captures the comment's id, numeric value, text,
 * decorator list, extra string and flag. run then hands all of them unchanged to the activity's
 * presenter through onCommentSubmit.
 */
package app.comment;

import com.kakao.story.ui.comment.CommentView;
import com.kakao.story.ui.comment.CommentWriteActivity;
import com.kakao.story.ui.common.MVPActivity;

import java.util.List;

public final class CommentWriteTask implements Runnable {
    public final CommentWriteActivity activity;
    public final String id;
    public final long value;
    public final CharSequence text;
    public final List decorators;
    public final String extra;
    public final boolean flag;

    public CommentWriteTask(CommentWriteActivity activity, String id, long value, CharSequence text, List decorators, String extra, boolean flag) {
        this.activity = activity;
        this.id = id;
        this.value = value;
        this.text = text;
        this.decorators = decorators;
        this.extra = extra;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int unused = CommentWriteActivity.UNSET_VALUE;
        MVPActivity activity = this.activity;
        List decorators = this.decorators;
        // The cast requires the activity's view listener to implement CommentView.Presenter; any
        // other listener type throws ClassCastException here.
        CommentView.Presenter viewListener = (CommentView.Presenter) activity.getViewListener();
        viewListener.onCommentSubmit(this.id, this.value, this.text, decorators, this.extra, this.flag);
    }
}
