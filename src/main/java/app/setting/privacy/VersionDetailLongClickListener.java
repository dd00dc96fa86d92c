/*
 * Long-press handler that asks the VersionInfoView's listener to show version details. It returns
 * true, consuming the press, only when a listener is set; otherwise it returns false so the press
 * counts as unhandled.
 */
package app.setting.privacy;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class VersionDetailLongClickListener implements View.OnLongClickListener {
    public final VersionInfoView versionInfoView;

    public VersionDetailLongClickListener(VersionInfoView versionInfoView) {
        this.versionInfoView = versionInfoView;
    }

    @Override
    public final boolean onLongClick(View view) {
        VersionInfoView infoView = this.versionInfoView;
        Intrinsics.checkNotNullParameter(infoView, "this$0");
        boolean handled = false;
        VersionInfoView.VersionInfoListener versionInfoListener = infoView.listener;
        if (versionInfoListener != null) {
            versionInfoListener.onShowVersionDetail();
            handled = true;
        }
        return handled;
    }

}
