/*
 * Drives the context menu for one comment row. onMenuCreate decides which items are visible from
 * the blinded flag, whether the signed-in account wrote the comment, the admin and isMine flags
 * and the writer's official type. onMenuItemSelected routes the chosen item to the holder's
 * listener. Both read the holder at call time, so its listener and the content view's visibility
 * at that moment decide the outcome.
 */
package app.feed3;

import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import app.prefs.AccountPreference;
import app.tasks.DispatchRunnable;
import com.kakao.story.R;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.data.model.CommentModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.ui.widget.ContextMenuHelper;
import com.kakao.story.util.DialogUtilsKt;
import kotlin.text.StringsKt;

public final class CommentMenuActionListener implements ContextMenuHelper.OnMenuActionListener {
    public final CommentModel comment;
    public final CommentItemHolder holder;
    public final boolean isAdmin;
    public final boolean isMine;
    public final ProfileModel writer;

    public CommentMenuActionListener(CommentModel comment, ProfileModel writer, CommentItemHolder holder, boolean isMine, boolean isAdmin) {
        this.comment = comment;
        this.holder = holder;
        this.writer = writer;
        this.isMine = isMine;
        this.isAdmin = isAdmin;
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        // A null item or an unknown ID returns false so the menu system handles it; handled IDs
        // return true even when no listener is set.
        if (null == item) {
            return false;
        }
        CommentModel commentModel = comment;
        CommentItemHolder itemHolder = holder;
        switch (item.getItemId()) {
            case R.id.abuse_report:
                CommentItemHolder.CommentActionListener listener = itemHolder.listener;
                if (null != listener) {
                    listener.onReportAbusing(commentModel);
                }
                return true;
            case R.id.copy:
                // Copy uses the text as shown in the content view, and does nothing when that view
                // is not visible.
                if (View.VISIBLE == itemHolder.contentText.getVisibility()) {
                    CommentItemHolder.CommentActionListener listener2 = itemHolder.listener;
                    if (listener2 != null) {
                        String charSequence = itemHolder.contentText.getText().toString();
                        listener2.onCopyComment(charSequence);
                    }
                }
                return true;
            case R.id.delete:
                if (itemHolder.listener != null) {
                    // Deletion is not requested directly: a confirm dialog is shown with a
                    // DispatchRunnable carrying the holder and comment, and only when a listener
                    // is set.
                    DialogUtilsKt.showConfirmDialog(itemHolder.getContext(), 0, R.string.confirm_remove_comment, new DispatchRunnable(itemHolder, 18, commentModel), null, 0, 0, 224);
                }
                return true;
            case R.id.modify:
                CommentItemHolder.CommentActionListener listener3 = itemHolder.listener;
                if (null != listener3) {
                    listener3.onModifyComment(commentModel);
                }
                return true;
            case R.id.send_message:
                CommentItemHolder.CommentActionListener listener4 = itemHolder.listener;
                if (null != listener4) {
                    // Passes the writer given to the constructor, not a writer read from the
                    // comment.
                    listener4.onGoToWriteMessage(writer);
                }
                return true;

            default:
                return false;
        }
    }

    @Override
    public final void onMenuCreate(ContextMenu menu) {
        if (null == menu) {
            return;
        }
        CommentModel comment = this.comment;
        // For a blinded comment the delete item keeps the visibility it had when the menu was
        // built, and the listener is not told that the menu is shown.
        if (comment.isBlinded()) {
            menu.findItem(R.id.modify).setVisible(false);
            menu.findItem(R.id.copy).setVisible(false);
            menu.findItem(R.id.abuse_report).setVisible(false);
            menu.findItem(R.id.send_message).setVisible(false);
        } else {
            CommentItemHolder.CommentActionListener listener = holder.listener;
            if (null != listener) {
                listener.onCommentContextMenuShow();
            }
            // Ownership comes from comparing the signed-in account ID with the writer ID; with no
            // account the comment counts as someone else's, so modify is hidden, delete shows only
            // for an admin and abuse report is shown.
            AccountModel account = AccountPreference.Companion.getInstance().getAccount();
            boolean isOwnComment = account != null && account.getId() == writer.getId();
            menu.findItem(R.id.modify).setVisible(isOwnComment);
            String mediaStickerMsg = "(Sticker) ";
            String contentMsg = "(Image) ";
            String commentText = this.comment.getText();
            // Copy is hidden when StringsKt.equals matches the sticker or image label. Otherwise it shows
            // only for a visible text, and only when the comment is not the user's own or the user
            // is an admin.
            if (!StringsKt.equals(mediaStickerMsg, commentText, false) && !StringsKt.equals(contentMsg, commentText, false)) {
                menu.findItem(R.id.copy).setVisible((!this.isMine || isAdmin) && holder.contentText.getVisibility() == View.VISIBLE);
            } else {
                menu.findItem(R.id.copy).setVisible(false);
            }

            if (this.isAdmin) {
                menu.findItem(R.id.delete).setVisible(true);
            } else {
                menu.findItem(R.id.delete).setVisible(isOwnComment);
            }
            menu.findItem(R.id.abuse_report).setVisible(!isOwnComment);
            // Sending a message is offered only for writers other than the user who are not
            // official accounts.
            menu.findItem(R.id.send_message).setVisible((isOwnComment || writer.isOfficialType()) ? false : true);
        }
    }
}
