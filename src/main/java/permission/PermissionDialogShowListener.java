/*
 * Once the permission dialog is shown, sets the text size of its positive and negative buttons to
 * the text_5 dimension.
 */
package permission;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.kakao.story.R;
import com.kakao.story.ui.permission.PermissionActivity;

public final class PermissionDialogShowListener implements DialogInterface.OnShowListener {
    public final PermissionActivity activity;

    public PermissionDialogShowListener(PermissionActivity permissionActivity) {
        this.activity = permissionActivity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        PermissionActivity permissionActivity = this.activity;
        AlertDialog alertDialog = permissionActivity.permissionDialog;
        // Buttons are looked up in onShow because AlertDialog creates them only when it is shown.
        // A null field means the activity no longer holds a dialog.
        if (alertDialog != null) {
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches getDimension returning pixels.
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(0, permissionActivity.getResources().getDimension(R.dimen.text_5));
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(0, permissionActivity.getResources().getDimension(R.dimen.text_5));
        }
    }
}
