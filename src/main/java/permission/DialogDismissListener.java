/*
 * Handles a dialog's dismissing button by type code. Type 0 clears the permission activity's
 * dialog reference and finishes the activity if it is the translucent variant. Any other type
 * tells the date picker's listener that it was dismissed and closes the dialog. Unlike
 * DialogClickListener, type 0 here does not open the settings page.
 */
package permission;

import android.content.DialogInterface;

import com.kakao.base.activity.BaseFragmentActivity;
import com.kakao.story.ui.permission.PermissionActivity;
import com.kakao.story.ui.permission.PermissionTranslucentActivity;
import com.kakao.story.ui.evrivex.datesearch.DateSearchPickerDialogFragment;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    // 0: close the permission dialog, otherwise dismiss the date search picker
    public final int type;
    public final Object target;

    public DialogDismissListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                {
                    PermissionActivity permissionActivity = (PermissionActivity) target;
                    BaseFragmentActivity translucentActivity = null;
                    permissionActivity.permissionDialog = null;
                    // A plain PermissionActivity stays open; only the translucent variant closes
                    // along with its dialog.
                    if (permissionActivity instanceof PermissionTranslucentActivity) {
                        translucentActivity = (PermissionTranslucentActivity) permissionActivity;
                    }
                    if (translucentActivity != null) {
                        translucentActivity.finish();
                    }
                    return;
                }
            default:
                {
                    DateSearchPickerDialogFragment fragment = (DateSearchPickerDialogFragment) target;
                    DateSearchPickerDialogFragment.DateSearchPickerListener listener = fragment.listener;
                    // The listener is optional, and the dialog is dismissed either way.
                    if (listener != null) {
                        listener.onDismiss();
                    }
                    dialog.dismiss();
                    return;
                }
        }
    }
}
