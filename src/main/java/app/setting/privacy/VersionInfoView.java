/*
 * Builds the version-information screen for VersionInfoActivity. It inflates the layout, checks
 * that nine child views exist, keeps six of them plus the root in the binding, shows the current
 * app version, and reveals the invalid-package notice when the signature check fails. A long press
 * on the message title reaches onShowVersionDetail through VersionDetailLongClickListener. onClick
 * calls onGoToMarket for the update button's id. Both paths reach the host only through the
 * mutable listener field, which stays null until assigned.
 */
package app.setting.privacy;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import binding.VersionInfoBinding;

import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.ui.activity.setting.VersionInfoActivity;
import com.kakao.story.util.SignatureUtils;

import app.feed.ui.BaseLayout;
import kotlin.jvm.internal.Intrinsics;

public final class VersionInfoView extends BaseLayout<VersionInfoBinding> implements View.OnClickListener {
    public VersionInfoListener listener;
    public final String currentVersion;

    public VersionInfoView(VersionInfoActivity versionInfoActivity) {
        Intrinsics.checkNotNullParameter(versionInfoActivity, "context");
        LayoutInflater inflater = LayoutInflater.from(versionInfoActivity);
        Intrinsics.checkNotNullExpressionValue(inflater, "from(...)");
        View view = inflater.inflate(R.layout.version_info_activity, null, false);
        // Resolve the required child views; the first missing one is reported by its id.
        int missingId = R.id.bt_update_new_version;
        Button updateButton = ViewBindings.findChildViewById(view, R.id.bt_update_new_version);
        LinearLayout rootLayout;
        LinearLayout messageTitleLayout;
        TextView currentVersionText;
        LinearLayout invalidPackageLayout;
        TextView newVersionText;
        TextView newVersionTitleText;
        // Each lookup sets missingId first, so the single throw below names whichever of the nine
        // views was missing first.
        bind: {
            if (updateButton != null) {
                missingId = R.id.iv_divide;
                // iv_divide, rl_view_settings_list_item and tv_current_version_title are only
                // checked for presence; they are not passed to the binding.
                if ((ImageView) ViewBindings.findChildViewById(view, R.id.iv_divide) != null) {
                    rootLayout = (LinearLayout) view;
                    missingId = R.id.ll_message_title;
                    messageTitleLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_message_title);
                    if (messageTitleLayout != null) {
                        missingId = R.id.rl_view_settings_list_item;
                        if ((FrameLayout) ViewBindings.findChildViewById(view, R.id.rl_view_settings_list_item) != null) {
                            missingId = R.id.tv_current_version;
                            currentVersionText = (TextView) ViewBindings.findChildViewById(view, R.id.tv_current_version);
                            if (currentVersionText != null) {
                                missingId = R.id.tv_current_version_title;
                                if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_current_version_title) != null) {
                                    missingId = R.id.tv_invalid_package;
                                    // This id is cast to LinearLayout, so the layout must declare
                                    // that view as a LinearLayout or the cast throws.
                                    invalidPackageLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.tv_invalid_package);
                                    if (invalidPackageLayout != null) {
                                        missingId = R.id.tv_new_version;
                                        newVersionText = (TextView) ViewBindings.findChildViewById(view, R.id.tv_new_version);
                                        if (newVersionText != null) {
                                            missingId = R.id.tv_new_version_title;
                                            newVersionTitleText = (TextView) ViewBindings.findChildViewById(view, R.id.tv_new_version_title);
                                            if (newVersionTitleText != null) {
                                                break bind;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        super(versionInfoActivity, new VersionInfoBinding(rootLayout, updateButton, messageTitleLayout,
                currentVersionText, invalidPackageLayout, newVersionText, newVersionTitleText));
        // The long-press handler reads listener when the press happens, so a listener assigned
        // after construction still receives it.
        getBinding().llMessageTitle.setOnLongClickListener(new VersionDetailLongClickListener(this));
        String version = GlobalApplication.AppHelper.getInstance().version;
        // A null version from the app helper falls back to a fixed string, so currentVersion is
        // never null.
        if (version == null) {
            version = "7.2.5";
        }

        this.currentVersion = version;
        getBinding().tvCurrentVersion.setText(this.currentVersion);
        // The notice is only ever made visible here, never hidden, so with a valid signature its
        // visibility stays as the layout declares it.
        if (!SignatureUtils.isValidSignature(versionInfoActivity)) {
            getBinding().tvInvalidPackage.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final void registerEventBus() {

    }

    @Override
    public final void unRegisterEventBus() {

    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        // Only the update button id triggers anything. With no listener set, the click is silently
        // ignored.
        if (view.getId() == R.id.bt_update_new_version) {
            VersionInfoListener versionInfoListener = listener;
            if (versionInfoListener != null) versionInfoListener.onGoToMarket();
        }
    }

    public interface VersionInfoListener {
        void onGoToMarket();

        void onShowVersionDetail();
    }

}
