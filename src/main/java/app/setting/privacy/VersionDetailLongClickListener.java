package app.setting.privacy;

import android.view.View;

public final class VersionDetailLongClickListener implements View.OnLongClickListener {
    public final VersionInfoView versionInfoView;

    public VersionDetailLongClickListener(VersionInfoView versionInfoView) {
        this.versionInfoView = versionInfoView;
    }

    /**
     * Consumes the long press only when a listener is set. Returning false otherwise lets the view
     * fall back to its normal long-press handling.
     */
    @Override
    public final boolean onLongClick(View view) {
        VersionInfoView infoView = this.versionInfoView;
        km.k_2.f("this$0", infoView);
        boolean handled = false;
        VersionInfoView.VersionInfoListener versionInfoListener = infoView.listener;
        if (versionInfoListener != null) {
            versionInfoListener.onShowVersionDetail();
            handled = true;
        }
        return handled;
    }

}
