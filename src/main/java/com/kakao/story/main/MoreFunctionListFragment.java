/*
 * Shows the "more" menu screen. onCreateView builds a MoreFunctionView and registers this fragment
 * as its listener, and onViewCreated hands that view to a MoreFunctionPresenter that loads its
 * contents. Taps from the view come back as listener callbacks. Most callbacks record a tap event
 * through AnalyticsTracker and then open a settings, profile or web view screen or an external
 * app. Two receivers are registered while the view exists, for the badge and profile-change
 * actions, and refreshBadge sends the badge action itself after the Story Plus or photo print
 * "new" flags are cleared.
 */
package com.kakao.story.main;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kakao.base.log.Logger;
import com.kakao.story.activity.BaseFragment;
import com.kakao.story.activity.PhotoPrintWebViewActivity;
import com.kakao.story.activity.StoryPlusWebViewActivity;
import com.kakao.story.activity.kakaostyle.KakaoStyleActivity;
import com.kakao.story.activity.setting.MyProfileSettingActivity;
import com.kakao.story.activity.setting.SettingListActivity;
import com.kakao.story.constants.AnalyticsKeys;
import com.kakao.story.constants.ConfigConstants;
import com.kakao.story.layout.MoreFunctionListener;
import com.kakao.story.layout.MoreFunctionView;
import com.kakao.story.model.MoreFunctionPresenter;
import com.kakao.story.model.PromotedApp;
import com.kakao.story.model.PromotedAppType;
import com.kakao.story.session.AccountSession;
import com.kakao.story.tracking.AnalyticsTracker;
import com.kakao.story.tracking.TapEvent;
import com.kakao.story.util.ActivityTransition;
import com.kakao.story.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 더보기 목록
 */
public class MoreFunctionListFragment extends BaseFragment implements MoreFunctionListener, MoreFunctionActions {

    /**
     * Created in onViewCreated, so onRefresh relies on the view having been created first.
     */
    private MoreFunctionPresenter moreFunctionPresenter;
    MoreFunctionView moreFunctionView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built here and returned as the fragment's root; the listener is set first so
        // every tap reaches this fragment's callbacks.
        moreFunctionView = new MoreFunctionView(inflater.getContext());
        moreFunctionView.setListener(this);
        return moreFunctionView.getView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each registration here is matched by an unregister in onDestroyView, so the receivers
        // only get broadcasts while the view exists.
        broadcastManager.registerReceiver(badgeReceiver, new IntentFilter("NOTIFICATION_TAB_BADGE"));
        broadcastManager.registerReceiver(profileChangeReceiver, new IntentFilter("NOTIFICATION_PROFILE_CHANGED"));

        // A new presenter is made on each view creation and attached to the view that onCreateView
        // has just built.
        moreFunctionPresenter = new MoreFunctionPresenter();
        moreFunctionPresenter.attachView(moreFunctionView);
    }

    @Override
    public void onDestroyView() {
        broadcastManager.unregisterReceiver(badgeReceiver);
        broadcastManager.unregisterReceiver(profileChangeReceiver);
        super.onDestroyView();
    }

    @Override
    public final void onSettingsClicked() {
        AnalyticsTracker.getInstance().track(TapEvent.TAP_SETTINGS);
        startActivityWithTransition(new Intent(activity, SettingListActivity.class), ActivityTransition.FORWARD);
    }

    @Override
    public final void onPromotedAppClicked(PromotedApp promotedApp) {
        // Returns before any tracking when there is no app, the type is iOS or unknown, or the
        // link is empty, so only launchable entries reach the analytics call at the end.
        if (promotedApp == null) return;
        if (promotedApp.getType() == PromotedAppType.IOS || promotedApp.getType() == PromotedAppType.UNKNOWN) return;

        String url = promotedApp.getLink();
        if (TextUtils.isEmpty(url)) return;

        final PromotedAppType type = promotedApp.getType();
        // For WEB_APP the link is a URL: a KAKAO_STYLE_HOST host first tries the kakaostyle scheme
        // and falls back to KakaoStyleActivity with the URL as data, and any other host opens a
        // generic view intent.
        if (type == PromotedAppType.WEB_APP) {
            Uri data = Uri.parse(url);
            if (data.getHost().equals(ConfigConstants.KAKAO_STYLE_HOST)) {
                Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("kakaostyle://redirect/home"));
                // Checking the intent first means the launch is only tried when some activity can
                // handle the scheme.
                if (AppUtils.isIntentAvailable(getActivity(), launchIntent)) {
                    // 카카오스타일 설치
                    startActivity(launchIntent);
                } else {
                    Intent intent = new Intent(activity, KakaoStyleActivity.class).setData(data);
                    startActivity(intent);
                }


            } else {
                Intent intent = AppUtils.getViewIntent(url);
                startActivity(intent);
            }
        } else if (type == PromotedAppType.ANDROID) { //android native
            // For ANDROID the link is used as a package name, while the separate market URL is the
            // fallback when that package is not installed.
            String marketUrl = promotedApp.getMarketUrl();
            if (!TextUtils.isEmpty(url)) {
                if (AppUtils.isPackageInstalled(url)) {
                    // The package manager returns null when the package has no launchable
                    // activity, in which case nothing is started.
                    Intent intent = activity.getPackageManager().getLaunchIntentForPackage(url);
                    if (intent != null) {
                        startActivity(intent);
                    }
                } else {
                    Uri uri = Uri.parse(marketUrl);
                    final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Logger.warn(e);
                    }
                }
            }
        }

        // Tracking runs after the launch attempt for both WEB_APP and ANDROID entries, recording
        // the type value and the raw link.
        Map<String, String> detailMap = new HashMap<>();
        detailMap.put(AnalyticsKeys.PROMOTED_APP_TYPE, promotedApp.getType().getValue());
        detailMap.put(AnalyticsKeys.PROMOTED_APP_LINK, url);
        AnalyticsTracker.getInstance().track(TapEvent.TAP_PROMOTED_APP, detailMap);
    }

    @Override
    public final void onProfileClicked() {
        AnalyticsTracker.getInstance().track(TapEvent.TAP_PROFILE);
        startActivityWithTransition(new Intent(activity, MyProfileSettingActivity.class), ActivityTransition.FORWARD);
    }

    @Override
    public final void refreshBadge() {
        // The fragment's own badgeReceiver listens for this same action, so it is notified too,
        // along with any other receivers of the action.
        broadcastManager.sendBroadcast(new Intent("NOTIFICATION_TAB_BADGE"));
    }

    @Override
    public final void onRefresh() {
        moreFunctionPresenter.load();
    }

    @Override
    public final void onStoryPlusClicked() {
        AnalyticsTracker.getInstance().track(TapEvent.TAP_STORYPLUS);
        // The checked time is stored in seconds: for example 12345678 ms becomes 12345, and
        // integer division drops the remainder.
        AccountSession.getInstance().setStoryPlusCheckedTime(System.currentTimeMillis() / 1000);
        // The flag is cleared before refreshBadge runs, so receivers of the badge broadcast see
        // the updated state.
        AccountSession.getInstance().setStoryPlusNew(false);
        startActivityWithTransition(new Intent(activity, StoryPlusWebViewActivity.class), ActivityTransition.FORWARD);
        refreshBadge();
    }

    @Override
    public final void onPhotoPrintClicked() {
        AnalyticsTracker.getInstance().track(TapEvent.TAP_PHOTOPRINT);
        AccountSession.getInstance().setPhotoPrintCheckedTime(System.currentTimeMillis() / 1000);
        AccountSession.getInstance().setPhotoPrintNew(false);
        startActivityWithTransition(new Intent(activity, PhotoPrintWebViewActivity.class), ActivityTransition.FORWARD);
        refreshBadge();
    }

    /**
     * Field initializers run when the fragment is constructed, so both receivers exist before
     * onViewCreated registers them.
     */
    private BroadcastReceiver badgeReceiver = new BadgeReceiver(this);

    private BroadcastReceiver profileChangeReceiver = new ProfileChangeReceiver(this);

}
