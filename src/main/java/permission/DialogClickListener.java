/*
 * Handles a dialog button click for one of three targets, chosen by the type code. Type 0 clears
 * the permission activity's dialog reference and opens this app's system settings page; it also
 * finishes the activity when it is the translucent variant. Type 1 reads the year and month picker
 * positions, maps them through the month count item to numbers, reports them to the picker
 * listener and dismisses the dialog. Any other type cancels and finishes the target activity. The
 * target is cast on each click, so its class must match the type.
 */
package permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.kakao.base.activity.BaseFragmentActivity;
import com.kakao.story.ui.permission.PermissionActivity;
import com.kakao.story.ui.permission.PermissionTranslucentActivity;
import com.kakao.story.ui.evrivex.datesearch.DateSearchMonthCountItem;
import com.kakao.story.ui.evrivex.datesearch.DateSearchPickerDialogFragment;

import app.ui.binding.DateSearchBinding;
import kotlin.collections.ArraysKt;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    // 0: open app settings from PermissionActivity, 1: confirm date search picker, otherwise cancel the activity
    public final int type;
    /**
     * Cast according to type in onClick; an object that does not match throws ClassCastException
     * when the button is tapped.
     */
    public final Object target;

    public DialogClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int type = this.type;
        BaseFragmentActivity translucentActivity = null;
        Object target = this.target;
        switch (type) {
            case 0:
                {
                    PermissionActivity permissionActivity = (PermissionActivity) target;
                    // Drops the activity's reference to the dialog that this click closes.
                    permissionActivity.permissionDialog = null;
                    // Open this app's page in the system settings
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", permissionActivity.getPackageName(), null));
                    permissionActivity.startActivity(intent);
                    // Only the translucent variant finishes here; a plain PermissionActivity stays
                    // open behind the settings screen.
                    if (permissionActivity instanceof PermissionTranslucentActivity) {
                        translucentActivity = (PermissionTranslucentActivity) permissionActivity;
                    }
                    if (translucentActivity != null) {
                        translucentActivity.finish();
                    }
                    return;
                }
            case 1:
                {
                    DateSearchPickerDialogFragment fragment = (DateSearchPickerDialogFragment) target;
                    DateSearchMonthCountItem item = fragment.monthCountItem;
                    // Without a month count item or a listener nothing is reported, but the dialog
                    // is still dismissed in the else branch.
                    if (item != null && fragment.listener != null) {
                        String[] years = item.getYears();
                        DateSearchBinding binding = fragment.binding;
                        // The picker value is an index into the year strings. getOrNull returns
                        // null when the index is out of range, for example value 5 with four
                        // years, and reporting is then skipped.
                        String year = ArraysKt.getOrNull(years, binding.yearPicker.getValue());
                        if (year != null) {
                            // Year strings must be numeric; otherwise parseInt throws
                            // NumberFormatException.
                            int selectedYear = Integer.parseInt(year);
                            // Months depend on the chosen year, so the month picker index is
                            // looked up in that year's array.
                            String[] months = item.getMonthsOfYear(selectedYear);
                            if (months != null) {
                                DateSearchBinding binding2 = fragment.binding;
                                String month = ArraysKt.getOrNull(months, binding2.monthPicker.getValue());
                                if (month != null) {
                                    int selectedMonth = Integer.parseInt(month);
                                    DateSearchPickerDialogFragment.DateSearchPickerListener listener = fragment.listener;
                                    if (listener != null) {
                                        listener.onMonthCountChanged(selectedYear, selectedMonth, item);
                                    }
                                }
                            }
                        }
                        // Dismissed whether or not a value was reported, for instance when a
                        // picker index was out of range.
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                    }
                    return;
                }
            default:
                {
                    Activity activity = (Activity) target;
                    // A caller that started this activity for a result receives RESULT_CANCELED.
                    activity.setResult(Activity.RESULT_CANCELED);
                    activity.finish();
                    return;
                }
        }
    }
}
