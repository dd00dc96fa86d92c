/*
 * Drives the settings screen for the visit counter highlight and who may see it. Values shown come
 * from the cached AccountModel, and updateAll redraws the checkbox, the permission texts and the
 * permission row from it. A tap on the highlight row flips the checkbox, writes the new state into
 * the cached account at once, redraws, and sends only that flag to the profile API. The reply
 * callback keeps the change on success or flips the cached flag back and calls updateAll again on
 * failure. The permission row opens the visitor list permission screen instead.
 */
package com.kakao.story.ui.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.t0_2;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.i_2;
import com.kakao.story.R;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.data.response.PermissionType;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;

import app.ui.binding.VisitCounterSettingBinding;

import kotlin.LazyKt;
import listener.DispatchClickListener;

import app.ui.navigation.Navigator;

import app.api2.StoryApi;

import app.api3.ProfileApi;

import app.prefs.AccountPreference;

import app.prefs2.CachedPreferences;

import app.common.PreferenceKeys;

import event.ProfileChangedEvent;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

@PageCodeTag(LogPageType.LiveProfileSetting)
public final class VisitCounterSettingActivity extends ToolbarFragmentActivity {
    public static final Companion Companion = new Companion(null);
    /**
     * The binding is built on first access, which happens in onCreate through setContentView, so
     * getBinding must not be used before onCreate.
     */
    private final Lazy<VisitCounterSettingBinding> bindingLazy = LazyKt.lazy(new BindingFactory());

    /**
     * Updates the cache and redraws before the request, so the screen reflects the choice without
     * waiting for the server.
     */
    private final void highlightVisitCount(boolean willOn) {
        AccountModel account = AccountPreference.Companion.getInstance().getAccount();
        if (account != null) {
            account.setShowHighlightVisitCounter(willOn);
        }
        updateAll();
        Object api = StoryApi.apiRetrofit.create(ProfileApi.class);
        Intrinsics.checkNotNullExpressionValue(api, "create(...)");
        // Only the visit counter flag is sent; the mask leaves every other setting at its default.
        ProfileApi.updateProfileSettings$default((ProfileApi) api, willOn, null, null, null, null, null, null, null, null, null, null, null, null, null, 16382)
                .enqueue(new VisitCounterSettingActivity$highlightVisitCount$1(willOn, this));
    }

    /**
     * Both row listeners end here, and the clicked view's id picks the action; a click whose id
     * matches neither row is ignored.
     */
    private final void onToggleClick(View v) {
        int id = v.getId();
        if (id != R.id.rl_highlight_visit_count) {
            if (id == R.id.rl_permission_visit_count_container) {
                Navigator navigator = new Navigator(this);
                navigator.startIntent(FriendsFollowsOpenSettingActivity.Companion.newIntentForVisitorList(navigator.context), true);
            }
        } else {
            // The checkbox is toggled first and then read, so the value sent is the new state: a
            // checked box becomes unchecked and false is sent.
            getBinding().checkBox.toggle();
            highlightVisitCount(getBinding().checkBox.isChecked());
        }
    }

    private final VisitCounterSettingBinding getBinding() {
        return this.bindingLazy.getValue();
    }

    /**
     * A null or empty permission counts as All, so an account with no stored value shows the
     * open-to-all texts. A value matching none of All, Friend or Me leaves both texts as they
     * were, and a null view is skipped.
     */
    private final void updatePermissionDescription(TextView descView, TextView titleView, String permission) {
        String result = (permission == null || permission.length() <= 0) ? null : permission;
        if (result == null) {
            result = PermissionType.All.getName();
        }
        if (Intrinsics.areEqual(result, PermissionType.All.getName())) {
            if (descView != null) {
                descView.setText(R.string.setting_open_to_all_description);
            }
            if (titleView != null) {
                titleView.setText(R.string.setting_open_to_all);
            }
        } else if (Intrinsics.areEqual(result, PermissionType.Friend.getName())) {
            if (descView != null) {
                descView.setText(R.string.setting_open_to_friends_description);
            }
            if (titleView != null) {
                titleView.setText(R.string.setting_open_to_friends);
            }
        } else if (Intrinsics.areEqual(result, PermissionType.Me.getName())) {
            if (descView != null) {
                descView.setText(R.string.setting_not_open_desc);
            }
            if (titleView != null) {
                titleView.setText(R.string.label_for_setting_permission_me);
            }
        }
    }

    /**
     * Called from onCreate, onResume, after a toggle and after a failed request. Without a cached
     * account the checkbox reads false, and the permission row is shown only while the box is
     * checked.
     */
    final void updateAll() {
        CachedPreferences preferences = AppConfigPreference.obtain();
        // The visitors container is only ever hidden here, never made visible again, so once the
        // guide flag is true it stays gone for this screen.
        if (preferences.getBoolean(PreferenceKeys.VISIT_COUNTER_GUIDE_HIDDEN, false)) {
            getBinding().visitorsContainer.setVisibility(View.GONE);
        }
        AccountModel account = AccountPreference.Companion.getInstance().getAccount();
        getBinding().checkBox.setChecked(account != null ? account.isShowHighlightVisitCounter() : false);
        AccountModel latestAccount = AccountPreference.Companion.getInstance().getAccount();
        String permission = latestAccount != null ? latestAccount.getHighlightVisitCounterPermission() : null;
        updatePermissionDescription(getBinding().permissionDesc, getBinding().permissionTitle, permission);
        // The row's visibility follows the checkbox that was set just above, not the account
        // directly.
        getBinding().permissionRow.setVisibility(getBinding().checkBox.isChecked() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getBinding().root);
        getBinding().highlightRow.setOnClickListener(new i_2(8, this));
        getBinding().permissionRow.setOnClickListener(new DispatchClickListener(7, this));
        updateAll();
    }

    // Static entry point for the click listener on the highlight row.
    public static void onHighlightRowClick(VisitCounterSettingActivity activity, View view) {
        onCreate$lambda$0(activity, view);
    }

    // Static entry point for the click listener on the permission row.
    public static void onPermissionRowClick(VisitCounterSettingActivity activity, View view) {
        onCreate$lambda$1(activity, view);
    }

    /**
     * Both lambdas do the same thing, because onToggleClick tells the rows apart by the clicked
     * view's id.
     */
    private static final void onCreate$lambda$0(VisitCounterSettingActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // A null view throws here rather than inside onToggleClick.
        Intrinsics.checkNotNull(view);
        activity.onToggleClick(view);
    }

    private static final void onCreate$lambda$1(VisitCounterSettingActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNull(view);
        activity.onToggleClick(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateAll();
    }

    /**
     * Redraws only the permission texts, not the checkbox or the row visibility. It requires a
     * cached account: checkNotNull throws if getAccount returns null.
     */
    public final void onEventMainThread(ProfileChangedEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        TextView descView = getBinding().permissionDesc;
        TextView titleView = getBinding().permissionTitle;
        AccountModel account = AccountPreference.Companion.getInstance().getAccount();
        Intrinsics.checkNotNull(account);
        updatePermissionDescription(descView, titleView, account.getHighlightVisitCounterPermission());
    }

    /**
     * Inflates the layout and looks up each required child in turn. The variable i always holds
     * the id of the lookup in progress, so when one is missing the thrown message names that id.
     * Several views are checked only for presence and are not kept in the binding, and the root is
     * cast to ScrollView.
     */
    private final class BindingFactory extends Lambda<VisitCounterSettingBinding> implements Function0<VisitCounterSettingBinding> {
        public BindingFactory() {
            super(0);
        }

        @Override
        public final VisitCounterSettingBinding invoke() {
            View inflate = VisitCounterSettingActivity.this.getLayoutInflater().inflate(R.layout.highlight_setting_layout, null, false);
            int i = R.id.cb_highlight_visit_count;
            CheckBox checkBox = ViewBindings.findChildViewById(inflate, i);
            if (checkBox != null) {
                i = R.id.iv_visit_count_icon;
                if ((ImageView) ViewBindings.findChildViewById(inflate, i) != null) {
                    i = R.id.rl_highlight_visit_count;
                    RelativeLayout relativeLayout = ViewBindings.findChildViewById(inflate, i);
                    if (relativeLayout != null) {
                        i = R.id.rl_permission_visit_count_container;
                        RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(inflate, i);
                        if (relativeLayout2 != null) {
                            i = R.id.rl_visitors_container;
                            LinearLayout linearLayout = ViewBindings.findChildViewById(inflate, i);
                            if (linearLayout != null) {
                                ScrollView scrollView = (ScrollView) inflate;
                                i = R.id.tv_highlight_visit_count;
                                if ((TextView) ViewBindings.findChildViewById(inflate, i) != null) {
                                    i = R.id.tv_permission_visit_count;
                                    TextView textView2 = ViewBindings.findChildViewById(inflate, i);
                                    if (textView2 != null) {
                                        i = R.id.tv_permission_visit_count_desc;
                                        TextView textView3 = ViewBindings.findChildViewById(inflate, i);
                                        if (textView3 != null) {
                                            i = R.id.tv_share_level_visit_count_title;
                                            if ((TextView) ViewBindings.findChildViewById(inflate, i) != null) {
                                                return new VisitCounterSettingBinding(scrollView, checkBox, relativeLayout, relativeLayout2, linearLayout, textView2, textView3);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null; i still holds the failing id.
            String resourceName = inflate.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final Intent makeIntent(Context context) {
            return t0_2.c("context", context, context, VisitCounterSettingActivity.class);
        }
    }
}
