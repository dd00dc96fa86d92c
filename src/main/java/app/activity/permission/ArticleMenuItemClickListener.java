/*
 * Handles a tap in the multi-article menu dialog by reading the tapped menu item's id and acting
 * on the owning activity. Delete opens a confirm dialog whose message carries the selected count.
 * Cancel asks the activity's view listener to load more. The three permission items open the
 * permission-change dialog with the chosen target type. Afterwards the dialog is dismissed if it
 * is still showing, except when the tapped id equals itemId, which does nothing and leaves the
 * dialog open.
 */
package app.activity.permission;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.kakao.story.R;
import com.kakao.story.data.response.PermissionType;
import com.kakao.story.ui.articlecontrol.ArticleControlView;
import com.kakao.story.ui.articlecontrol.MultiArticleControlActivity;
import com.kakao.story.util.DialogUtilsKt;
import com.squareup.phrase.Phrase;

import kotlin.jvm.internal.Intrinsics;
import app.tasks.SwitchRunnable;

public final class ArticleMenuItemClickListener implements AdapterView.OnItemClickListener {
    public final ArticleMenuDialog dialog;
    /**
     * Menu item id whose tap is ignored entirely.
     */
    public final int itemId;
    public final MultiArticleControlActivity activity;

    public ArticleMenuItemClickListener(ArticleMenuDialog articleMenuDialog, int itemId, MultiArticleControlActivity multiArticleControlActivity) {
        this.dialog = articleMenuDialog;
        this.itemId = itemId;
        this.activity = multiArticleControlActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        int unused = MultiArticleControlActivity.DEFAULT_COUNT;
        ArticleMenuDialog switchData = this.dialog;
        Intrinsics.checkNotNullParameter(switchData, "$this_apply");
        MultiArticleControlActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Dialog dialog = switchData.getDialog();
        // The id is read from the adapter's menu at the tapped position rather than taken from the
        // id argument, so it can be matched against the R.id values below.
        int clickedId = switchData.getAdapter().menu.getItem(position).getItemId();
        // Returning here also skips the dismissal at the end, so the dialog stays open.
        if (clickedId == this.itemId) {
            return;
        }
        // The count and permission come from the dialog, as fixed when it was built.
        int permission = switchData.permission;
        int count = switchData.count;
        switch (clickedId) {
            case R.id.setting_article_delete: {
                // Phrase fills the count key in the message resource with the selection count, for
                // example 5, before the text is shown in a confirm dialog.
                Phrase formatter = Phrase.from(this$0.getResources(), R.string.message_multi_delete_dialog);
                formatter.put("count", count);
                DialogUtilsKt.showConfirmDialog(this$0, null, formatter.format().toString(), new SwitchRunnable(19, this$0), null, null, null, null, null, false, null, 8176);
                break;
            }
            case R.id.setting_article_selection_cancel:
                ((ArticleControlView.ArticleControlListener) this$0.getViewListener()).onLoadMore();
                break;
            case R.id.setting_permission_to_all:
                // Each permission item passes the current count and permission together with its
                // own target type: All, Friend or Me.
                this$0.showChangePermissionDialog(count, permission, PermissionType.All);
                break;
            case R.id.setting_permission_to_friend:
                this$0.showChangePermissionDialog(count, permission, PermissionType.Friend);
                break;
            case R.id.setting_permission_to_me:
                this$0.showChangePermissionDialog(count, permission, PermissionType.Me);
                break;
            // Other ids take no action but still reach the dismissal below.
            default:
                break;
        }
        if (dialog != null) {
            // The isShowing check means a dialog that has already closed is left alone.
            Dialog showingDialog = dialog.isShowing() ? dialog : null;
            if (showingDialog != null) {
                showingDialog.dismiss();
            }
        }
    }
}
