/*
 * Runs one of three deferred actions picked by a case number, each using up to three captured
 * values. Case 0 forwards a media-period-created event to a ProfileImageCache listener. Case 1
 * posts an article with two decorator lists. The default case builds and shows a non-cancelable
 * alert whose OK button triggers a supplied Runnable.
 */
package mediasource;

import android.app.AlertDialog;
import android.content.Context;

import bookmark.DialogClickListener;
import com.kakao.story.R;
import com.kakao.story.ui.activity.WriteArticleActivity;
import com.kakao.story.util.DialogCancelListener;
import com.kakao.story.util.DialogUtils;

import java.util.List;

public final class DialogRunnable implements Runnable {
    public final /* synthetic */ int $r8$classId;

    public final /* synthetic */ Object f$0;
    public final /* synthetic */ Object f$1;
    public final /* synthetic */ Object f$2;

    public /* synthetic */ DialogRunnable(int classId, Object first, Object second, Object third) {
        this.$r8$classId = classId;
        this.f$0 = first;
        this.f$1 = second;
        this.f$2 = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int classId = this.$r8$classId;
        Object third = this.f$2;
        Object second = this.f$1;
        Object first = this.f$0;
        switch (classId) {
            case 0:
                ProfileImageCache.Request dispatcher = (ProfileImageCache.Request) first;
                ((ProfileImageCache) second).onMediaPeriodCreated(dispatcher.index, (MediaSource.MediaPeriodId) third);
                return;
            case 1:
                WriteArticleActivity.postWithDecorators((WriteArticleActivity) first, (List) second, (List) third);
                return;
            default:
                Context context = (Context) first;
                String message = (String) second;
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.StoryAlertDialog);
                // Marked non-cancelable, so back press and outside touches do not dismiss it; the
                // OK button and its Runnable are the way forward.
                builder.setCancelable(false);
                builder.setOnCancelListener(new DialogCancelListener());
                builder.setMessage(message);
                // The third slot must be the Runnable the OK button should trigger; it is wrapped
                // in DialogClickListener with case 2.
                builder.setPositiveButton(R.string.ok, new DialogClickListener(2, (Runnable) third));
                // On success the shown dialog is stored in DialogUtils.currentDialog. If show
                // throws, the exception is swallowed and currentDialog keeps its previous value.
                try {
                    DialogUtils.currentDialog = builder.show();
                    return;
                } catch (Exception ignored) {
                    return;
                }
        }
    }
}
