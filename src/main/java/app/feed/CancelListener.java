/*
 * One dialog cancel listener that serves two cases, chosen by type. Type 0 treats value as a
 * LocationHelper.LocationDialogCallback and calls onPermissionGranted. Any other type treats value
 * as a PermissionActivity, clears its permissionDialog, and finishes it when it is a
 * PermissionTranslucentActivity.
 */
package app.feed;

import android.content.DialogInterface;

import com.kakao.story.ui.permission.PermissionActivity;
import com.kakao.story.ui.permission.PermissionTranslucentActivity;
import kotlin.jvm.internal.Intrinsics;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final int type;
    public final Object value;

    public CancelListener(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.type) {
            case 0:
                // A null callback is allowed and makes the cancel do nothing.
                LocationHelper.LocationDialogCallback locationDialogCallback = (LocationHelper.LocationDialogCallback) this.value;
                if (locationDialogCallback != null) {
                    locationDialogCallback.onPermissionGranted();
                    return;
                }
                return;
            default:
                // Throws ClassCastException when value is not a PermissionActivity.
                PermissionActivity permissionActivity = (PermissionActivity) this.value;
                int i = PermissionActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(permissionActivity, "this$0");
                permissionActivity.permissionDialog = null;
                // A plain PermissionActivity stays open; only the translucent subtype is finished.
                PermissionActivity permissionActivity2 = permissionActivity instanceof PermissionTranslucentActivity ? (PermissionTranslucentActivity) permissionActivity : null;
                if (permissionActivity2 != null) {
                    permissionActivity2.finish();
                    return;
                }
                return;
        }
    }
}
