package androidx.appcompat.widget;

import android.view.View;

import com.kakao.story.ui.activity.message.WriteMessageActivity;
import com.kakao.story.ui.comment.CommentWriteActivity;

import app.feed.ui.ImageEditorPageView;
import app.feed.ui.VideoFullView;
import app.followee.MyFollowerListView;
import app.ui.binding.FollowerListBinding;

/**
 * Task shared by many screens, posted to handlers and views or run by dialogs: type picks what
 * runs, and target is the object it runs on (the screen that made it). A target of another type
 * than its case casts to fails with ClassCastException when the task runs.
 */
public final class y0_2 implements Runnable {
    public final int type;
    public final Object target;

    public y0_2(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 17:
                // Confirmed: the image background goes back to white and sticker mode starts.
                WriteMessageActivity.dispatchStickerTap((WriteMessageActivity) this.target);
                return;
            case 23:
                // The open media menu closes once the input has been cleared.
                ((CommentWriteActivity) this.target).getCommentMediaView().dismissMenu();
                return;
            case 25:
                // The faded-out intensity label leaves the layout until the slider is touched again.
                ((ImageEditorPageView) this.target).getIntensityValueView().setVisibility(View.GONE);
                return;
            case 26:
                // The surface is attached again: the video is laid out to its size.
                ((VideoFullView) this.target).adjustVideoSize();
                return;
            case 27:
                // A first load shows the list from its top.
                ((FollowerListBinding) ((MyFollowerListView) this.target).getBinding()).lvList.scrollToPosition(0);
                return;
            default:
                throw new IllegalStateException("No task for type " + this.type);
        }
    }
}
