/*
 * Dispatches a tap in a feed-style menu dialog to the screen that opened it, with kind telling
 * which host and menu types to cast to. Each branch looks the tapped item up by list position in
 * the menu adapter, acts on its id through the host's view listener or presenter, then dismisses
 * the menu. The casts must match kind, or the first click throws ClassCastException.
 */
package app.ui.handlers;

import android.app.Dialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.kakao.story.R;
import com.kakao.story.ui.BaseFeedMenuDialog;
import com.kakao.story.ui.ProfileBackgroundMenuCustomizer;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.profile.ProfileDetailActivity;
import com.kakao.story.ui.profile.ProfileView;
import com.kakao.story.ui.setting.bizinfo.BizInfoInputActivity;
import com.kakao.story.ui.evrivex.EvriVexLayout;
import com.kakao.story.ui.evrivex.EvriVexView2;

import app.adapter.MenuBaseAdapter;
import app.bizinfo.BizInfoToolbarMenu;
import app.ui.binding.ActivityBizInfoInputBinding;
import kotlin.jvm.internal.Intrinsics;

public final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Picks the branch in onItemClick: 0 for a profile detail screen, 1 for a business-info input
     * screen, anything else for EvriVexLayout.
     */
    public final int kind;
    public final BaseFeedMenuDialog menu;
    public final CommonView host;

    public MenuItemClickListener(BaseFeedMenuDialog menu, CommonView host, int kind) {
        this.kind = kind;
        this.menu = menu;
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        CommonView host = this.host;
        BaseFeedMenuDialog menu = this.menu;

        // Only 0 and 1 are explicit; every other kind value falls to the EvriVexLayout branch.
        switch (kind) {
            case 0: // ProfileDetailActivity
                ProfileDetailActivity activity = (ProfileDetailActivity) host;
                int i = ProfileDetailActivity.defaultValue;
                // Both checks throw NullPointerException if either captured value is null.
                Intrinsics.checkNotNullParameter(menu, "$builder");
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Position indexes straight into the adapter's menu, so the rows shown and the
                // adapter's menu must keep the same order.
                MenuItem item = menu.getAdapter().menu.getItem(position);
                // Ids other than the three gender actions do nothing here, but the menu is still
                // dismissed below.
                switch (item.getItemId()) {
                    case R.id.edit_share_level:
                        ((ProfileView.ProfileViewListener) activity.getViewListener()).onGenderPermissionClick();
                        break;
                    case R.id.gender_edit:
                        ((ProfileView.ProfileViewListener) activity.getViewListener()).onGenderModifyClick();
                        break;
                    case R.id.gender_delete:
                        ((ProfileView.ProfileViewListener) activity.getViewListener()).onGenderDeleteClick();
                        break;
                }
                menu.dismiss();
                break;
            case 1: // BizInfoInputActivity
                BizInfoToolbarMenu sortMenu = (BizInfoToolbarMenu) menu;
                BizInfoInputActivity activity1 = (BizInfoInputActivity) host;
                int i1 = BizInfoInputActivity.NO_VALUE;
                Intrinsics.checkNotNullParameter(sortMenu, "$builder");
                Intrinsics.checkNotNullParameter(activity1, "this$0");
                MenuItem sortItem = sortMenu.getAdapter().menu.getItem(position);
                int itemId = sortItem.getItemId();
                // Choosing report exemption marks the form as having input at once, with no text
                // needed, and redraws the options menu only when a save item exists.
                if (itemId == R.id.report_exemption) {
                    activity1.getViewListener().setSellerType(0);
                    activity1.showReportExemptionType();
                    activity1.hasInput = true;
                    if (activity1.saveMenuItem != null) {
                        activity1.invalidateOptionsMenu();
                    }
                } else if (itemId == R.id.mail_order) {
                    activity1.getViewListener().setSellerType(1);
                    activity1.showMailOrderType();
                    ActivityBizInfoInputBinding binding = activity1.binding;
                    if (binding != null) {
                        activity1.hasInput = binding.inputLayout.getEditText().length() > 0;
                        if (activity1.saveMenuItem != null) {
                            activity1.invalidateOptionsMenu();
                        }
                    } else {
                        // A null binding ends the click with UninitializedPropertyAccessException
                        // before the menu is dismissed.
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                // Unknown ids change nothing but still close the menu.
                sortMenu.dismiss();
                break;
            default: // EvriVexLayout
                ProfileBackgroundMenuCustomizer menuHelper = (ProfileBackgroundMenuCustomizer) menu;
                EvriVexLayout view1 = (EvriVexLayout) host;
                int i2 = EvriVexLayout.zeroDp;
                Intrinsics.checkNotNullParameter(menuHelper, "$menuHelper");
                Intrinsics.checkNotNullParameter(view1, "this$0");
                MenuItem item1;
                // This menu's adapter may be null; then no item is found, valueOf stays null, and
                // neither presenter call is made.
                MenuBaseAdapter adapter = menuHelper.getAdapter();
                if (adapter != null) {
                    item1 = adapter.menu.getItem(position);
                } else {
                    item1 = null;
                }
                Integer valueOf = item1 != null ? Integer.valueOf(item1.getItemId()) : null;
                // view_background calls onRetry and change_background calls onAttach, each only
                // when a presenter is set.
                if (valueOf == null || valueOf.intValue() != R.id.view_background) {
                    if (valueOf != null && valueOf.intValue() == R.id.change_background) {
                        EvriVexView2.EvriVexViewListener presenter = view1.presenter;
                        if (presenter != null) {
                            presenter.onAttach();
                        }
                    }
                } else {
                    EvriVexView2.EvriVexViewListener presenter2 = view1.presenter;
                    if (presenter2 != null) {
                        presenter2.onRetry();
                    }
                }
                // The menu is closed through its dialog, which may also be null, in which case the
                // dismiss is skipped.
                Dialog d = menuHelper.getDialog();
                if (d != null) {
                    d.dismiss();
                }
                break;
        }
    }
}
