/*
 * Routes a checkbox's checked-state change to one of two owning layouts, chosen by the integer
 * mode fixed at construction. Mode 0 treats the owner as a SelectFriendsController and unchecks
 * the box when checking it would exceed the controller's selection limit. Any other mode treats
 * the owner as a HarmfulReportDetailView and passes the new state to its listener, if one is set.
 */
package app.feed.ui;

import android.widget.CompoundButton;

import app.abusereport.AbuseReportBaseView;
import app.abusereport.HarmfulReportDetailView;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final BaseLayout owner;

    public CheckedChangeListener(BaseLayout owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        BaseLayout baseLayout;
        baseLayout = owner;
        switch (this.mode) {
            default: { // HarmfulReportDetailView
                // The cast relies on the mode matching the owner; a nonzero mode with an owner of
                // another type throws ClassCastException.
                AbuseReportBaseView.ReportStateListener listener = ((HarmfulReportDetailView) baseLayout).listener;
                if (listener != null) {
                    listener.onBlockUserStateChanged(isChecked);
                    return;
                }
                return;
            }
            case 0: { // SelectFriendsController
                SelectFriendsController controller = (SelectFriendsController) baseLayout;
                // Only a check is vetoed: the limit is tested against the current selection size,
                // and unchecking always passes through untouched.
                if (isChecked && controller.exceedsLimit(controller.selectedProfiles.size())) {
                    buttonView.setChecked(false);
                    return;
                }
                return;
            }
        }
    }
}
