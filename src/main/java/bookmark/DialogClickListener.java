/*
 * Serves as a single dialog click handler for several dialogs. It picks its action by type and
 * casts target to what that action needs, so a target of the wrong class throws
 * ClassCastException.
 */
package bookmark;

import android.content.DialogInterface;

import activity.media.ActivityMenuDialog;
import activity.media.FileImageViewTarget;

import com.bumptech.glide.RequestManager;
import com.kakao.story.ui.evrivex.bookmark.BookmarkListActivity;

import app.glide.transform.ImageLoader;

import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements DialogInterface.OnClickListener
{
    public final int type;
    public final Object target;

    public DialogClickListener(final int type, final Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        final int type = this.type;
        final Object target = this.target;
        switch (type) {
            // Covers any type other than 0, 1 or 2. The target is an ActivityMenuDialog, which is
            // dismissed first. If it has both a menu helper and a request manager, the Glide
            // request for that helper is cleared; otherwise nothing more happens.
            default: {
                final ActivityMenuDialog activityMenuDialog = (ActivityMenuDialog)target;
                Intrinsics.checkNotNullParameter(activityMenuDialog, "this$0");
                activityMenuDialog.dismissDialog();
                final FileImageViewTarget menuHelper = activityMenuDialog.getMenuHelper();
                if (menuHelper == null) {
                    return;
                }
                ImageLoader.INSTANCE.getClass();
                final RequestManager requestManager = activityMenuDialog.getRequestManager();
                if (requestManager == null) {
                    return;
                }
                requestManager.clear(menuHelper);
                return;
            }
            // Runs the action only for the positive button, whose index is -1; a null target
            // throws.
            case 0: {
                final Runnable runnable = (Runnable)target;
                final int defaultIndex = BookmarkListActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(runnable, "$runnable");
                if (n == -1) {
                    runnable.run();
                }
                return;
            }
            // Runs the action for any button and skips a null target.
            case 1: {
                final Runnable runnable2 = (Runnable)target;
                if (runnable2 != null) {
                    runnable2.run();
                }
                return;
            }
            // Cancels the dialog first, then runs the optional action for any button.
            case 2: {
                final Runnable runnable3 = (Runnable)target;
                dialogInterface.cancel();
                if (runnable3 != null) {
                    runnable3.run();
                }
                return;
            }
        }
    }
}
