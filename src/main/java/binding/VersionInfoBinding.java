package binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of version_info_activity: the views its callers read, found by id.
 */
public final class VersionInfoBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Button btUpdateNewVersion;
    public final LinearLayout llMessageTitle;
    public final TextView tvCurrentVersion;
    public final LinearLayout tvInvalidPackage;
    public final TextView tvNewVersion;
    public final TextView tvNewVersionTitle;
    // The same views under the names other callers read: the latest version's text and its title (which takes the "new" mark)
    public final Button detailButton;
    public final TextView recentVersionText;
    public final TextView versionText;

    public VersionInfoBinding(LinearLayout rootView, Button btUpdateNewVersion, LinearLayout llMessageTitle,
            TextView tvCurrentVersion, LinearLayout tvInvalidPackage, TextView tvNewVersion,
            TextView tvNewVersionTitle) {
        this.rootView = rootView;
        this.btUpdateNewVersion = btUpdateNewVersion;
        this.llMessageTitle = llMessageTitle;
        this.tvCurrentVersion = tvCurrentVersion;
        this.tvInvalidPackage = tvInvalidPackage;
        this.tvNewVersion = tvNewVersion;
        this.tvNewVersionTitle = tvNewVersionTitle;
        this.detailButton = btUpdateNewVersion;
        this.recentVersionText = tvNewVersionTitle;
        this.versionText = tvNewVersion;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
