/*
 * Shows the app's current version, an update button, and a notice for an invalid package. The
 * constructor reads the version name from the application instance, falling back to a fixed string
 * when it is null, and writes it to the current-version text. The notice is made visible only when
 * PackageValidator rejects the context. Clicks on the update button go to the Listener's
 * onGoToMarket, and a separate long-click handler is installed on the message title row.
 */
package com.kakao.story.ui.layout.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.emoticon.ui.widget.l_2;
import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.ui.activity.setting.VersionInfoActivity;
import com.kakao.story.ui.layout.BaseLayout;
import com.kakao.story.util.PackageValidator;

import binding.VersionInfoBinding;

import views.ViewFinder;

public final class VersionInfoLayout extends BaseLayout<VersionInfoBinding> implements View.OnClickListener {
    /**
     * Set once in the constructor. Thanks to the fallback, it is never null.
     */
    public final String versionName;
    /**
     * This field is public and is assigned after construction. While it is null, update-button
     * clicks do nothing.
     */
    public Listener listener;

    public VersionInfoLayout(VersionInfoActivity context) {
        super(context, inflateBinding(context));

        // Long clicks on the title row go to a handler built with this layout, separate from the
        // onClick path below.
        getBinding().llMessageTitle.setOnLongClickListener(new l_2(1, this));
        getBinding().btUpdateNewVersion.setOnClickListener(this);

        // version
        String appVersionName = GlobalApplication.Companion.getInstance().versionName;
        // A null application version name falls back to the literal 6.22.0, so the text view never
        // receives null.
        versionName = appVersionName != null ? appVersionName : "6.22.0";
        getBinding().tvCurrentVersion.setText(versionName);

        // The notice is only ever shown here and never hidden. A valid package leaves it at
        // whatever visibility the layout file gives it.
        if (!PackageValidator.isValid(context)) {
            getBinding().tvInvalidPackage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Nine views are checked in order, with the current ID in i so the exception names the first
     * missing one. iv_divide, rl_view_settings_list_item and tv_current_version_title are checked
     * for presence only and are not kept in the binding.
     */
    private static VersionInfoBinding inflateBinding(VersionInfoActivity context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View root = layoutInflater.inflate(R.layout.version_info_activity, null, false);
        int i = R.id.bt_update_new_version;
        Button btUpdateNewVersion = ViewFinder.find(R.id.bt_update_new_version, root);
        if (btUpdateNewVersion != null) {
            i = R.id.iv_divide;
            if (((ImageView) ViewFinder.find(R.id.iv_divide, root)) != null) {
                i = R.id.ll_message_title;
                LinearLayout llMessageTitle = ViewFinder.find(R.id.ll_message_title, root);
                if (llMessageTitle != null) {
                    i = R.id.rl_view_settings_list_item;
                    if (((FrameLayout) ViewFinder.find(R.id.rl_view_settings_list_item, root)) != null) {
                        i = R.id.tv_current_version;
                        TextView tvCurrentVersion = ViewFinder.find(R.id.tv_current_version, root);
                        if (tvCurrentVersion != null) {
                            i = R.id.tv_current_version_title;
                            if (((TextView) ViewFinder.find(R.id.tv_current_version_title, root)) != null) {
                                i = R.id.tv_invalid_package;
                                LinearLayout tvInvalidPackage = ViewFinder.find(R.id.tv_invalid_package, root);
                                if (tvInvalidPackage != null) {
                                    i = R.id.tv_new_version;
                                    TextView tvNewVersion = ViewFinder.find(R.id.tv_new_version, root);
                                    if (tvNewVersion != null) {
                                        i = R.id.tv_new_version_title;
                                        TextView tvNewVersionTitle = ViewFinder.find(R.id.tv_new_version_title, root);
                                        if (tvNewVersionTitle != null) {
                                            return new VersionInfoBinding((LinearLayout) root, btUpdateNewVersion, llMessageTitle, tvCurrentVersion, tvInvalidPackage, tvNewVersion,
                                                    tvNewVersionTitle);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String name = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final void onClick(View v) {
        // Only the update button is registered with this click listener, so any other ID falls
        // through with no action.
        switch (v.getId()) {
            case R.id.bt_update_new_version:
                if (listener != null) {
                    listener.onGoToMarket();
                }
                break;
        }
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }

    public interface Listener {
        void onShowVersionDetail();

        void onGoToMarket();
    }
}
