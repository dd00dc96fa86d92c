/*
 * Shows version information and can point the user to an update. onCreate requests the newest
 * release for the "android" platform and compares it with the installed version. When an update
 * exists, the screen shows a new-version badge, purple version text, and a visible detail button
 * wired to the view. Through the view's listener, onGoToMarket opens the store listing.
 * onShowVersionDetail shows a dialog with the version name, the version code, a fixed string and
 * part of the push sender key.
 */
package com.kakao.story.ui.activity.setting;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.kakao.base.application.BaseGlobalApplication;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.android.service.StoryFirebaseMessagingService;
import com.kakao.story.data.model.VersionInfoModel;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.util.DialogHelper;
import com.kakao.story.util.IntentUtils;
import com.kakao.story.util.StringUtils;

import app.api2.ApiCallback;
import app.api2.StoryApi;
import app.api3.AppService;
import app.input.SwitchCallback;
import app.push.PushNotifier;
import app.setting.privacy.VersionInfoView;
import app.ui.navigation.Navigator;
import kotlin.LazyKt;
import util.DensityUtil;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

@PageCodeTag(LogPageType.AppUpdatePopUp)
public final class VersionInfoActivity extends ToolbarFragmentActivity implements VersionInfoView.VersionInfoListener {

    /**
     * Built lazily, on the first getLayout call in onCreate.
     */
    private final kotlin.Lazy layoutLazy = LazyKt.lazy(new LayoutFactory());

    private final class LayoutFactory extends kotlin.jvm.internal.Lambda<VersionInfoView> implements kotlin.jvm.functions.Function0<VersionInfoView> {

        LayoutFactory() {
            super(0);
        }

        @Override
        public VersionInfoView invoke() {
            var view = new VersionInfoView(VersionInfoActivity.this);
            // Routes the view's button callbacks to onGoToMarket and onShowVersionDetail.
            view.listener = VersionInfoActivity.this;
            return view;
        }
    }

    private VersionInfoView getLayout() {
        return (VersionInfoView)layoutLazy.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout().getView());

        AppService api = StoryApi.apiRetrofit.create(AppService.class);
        Intrinsics.checkNotNullExpressionValue(api, "create(...)");
        var task = new ApiCallback<VersionInfoModel>() {
            @Override
            public void onApiSuccess(VersionInfoModel versionInfoModel) {
                VersionInfoView layout = getLayout();
                // A null model or a null recent version falls back to currentVersion. The version
                // checks below are then made against the view's own version.
                String apiVersion = null;
                if(versionInfoModel != null) {
                    apiVersion = versionInfoModel.getRecentVersion();
                }
                String currentVersion = layout.currentVersion;
                if (apiVersion == null) {
                    apiVersion = currentVersion;
                }
                String str = GlobalApplication.tagPrefix;
                // Compares the application's version string with the server's. When isVersionLower
                // reports the installed one as lower, the server version is shown. Example:
                // installed 1.2.0 and server 1.3.0 show 1.3.0.
                if (StringUtils.isVersionLower(GlobalApplication.AppContextHolder.getInstance().version, apiVersion)) {
                    layout.getBinding().versionText.setText(apiVersion);
                } else {
                    layout.getBinding().versionText.setText(currentVersion);
                }
                // This check uses the view's currentVersion, not the application holder's version.
                // It decides whether the update styling is applied.
                if (StringUtils.isVersionLower(currentVersion, apiVersion)) {
                    layout.getBinding().recentVersionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.kakao.story.R.drawable.ico_more_new, 0);
                    layout.getBinding().recentVersionText.setCompoundDrawablePadding(DensityUtil.dpToPx(4.0f));
                    layout.getBinding().detailButton.setVisibility(View.VISIBLE);
                    layout.getBinding().detailButton.setOnClickListener(layout);
                    layout.getBinding().versionText.setTextColor(ContextCompat.getColor(layout.getContext(), com.kakao.story.R.color.purple));
                    // Returns so that the reset styling below does not undo the update styling.
                    return;
                }
                // No newer version: clears the badge, hides the detail button and uses the neutral
                // text color.
                layout.getBinding().recentVersionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                layout.getBinding().detailButton.setVisibility(View.GONE);
                layout.getBinding().versionText.setTextColor(ContextCompat.getColor(layout.getContext(), com.kakao.story.R.color.text_type3));
            }
        };
        // Asynchronous, so the view shows its initial state until the callback runs.
        api.getVersionInfo("android").enqueue(task);
    }

    @Override
    public void onGoToMarket() {
        new Navigator(this).startIntent(IntentUtils.marketIntentForApp(), false);
    }

    @Override
    public void onShowVersionDetail() {
        String str = GlobalApplication.tagPrefix;
        BaseGlobalApplication application = GlobalApplication.AppContextHolder.getInstance();
        BaseGlobalApplication appInfo = GlobalApplication.AppContextHolder.getInstance();
        PushNotifier pushNotifier = PushNotifier.getInstance();
        // No key cached yet: ask the messaging service to fetch one
        if (StringUtils.isEmpty(pushNotifier.senderKey)) {
            // senderKey is read again right after this. Whether it is filled by then depends on
            // when the callback stores it.
            StoryFirebaseMessagingService.requestToken(new SwitchCallback(10, pushNotifier));
        }
        String senderKey = pushNotifier.senderKey;
        String substring = "";
        // Only keys longer than 10 characters contribute, and the first 10 characters are dropped.
        // Example: a 25-character key shows its last 15, while a key of 10 or fewer characters, or
        // none at all, shows an empty string.
        if(senderKey != null && senderKey.length() > 10) {
            substring = senderKey.substring(10);
            Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
        }
        // application and appInfo come from the same getInstance call; the version name is taken
        // from one and the version code from the other.
        Integer versionCode = appInfo.versionCode;
        // Format: version name, version code in parentheses, a fixed string, then the key suffix
        // in brackets on a new line. A null versionCode prints as "null" under %d.
        DialogHelper.showConfirmDialog(
                self,
                getString(com.kakao.story.R.string.current_version),
                String.format("%s (%d) - %s\n[%s]", Arrays.copyOf(new Object[]{application.version, versionCode, "8be60e2", substring}, 4)),
                null,
                56
        );
    }
}
