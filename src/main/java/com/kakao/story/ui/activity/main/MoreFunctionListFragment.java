/*
 * Shows the "more" tab's function list and turns its taps into navigation. The layout and model
 * are created lazily on first use, and the model registers the layout as its listener so that
 * fetched data reaches the view. Fetching starts from onPageVisible for base or resume visibility,
 * and from onViewCreated when the page was already marked visible. Menu items open a browser URL,
 * a scheme, or a store link in that order of preference, while promoted apps, tips and the
 * official profile take their own paths. A local "NOTIFICATION_TAB_BADGE" broadcast, sent by
 * onRefreshNewBadge, refreshes the badge while the view exists, and EventBus profile changes
 * update the shown profile.
 */
package com.kakao.story.ui.activity.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.kakao.story.data.model.BaseModel;
import com.kakao.story.data.model.MoreFunctionListModel;
import com.kakao.story.data.model.PromotedAppModel;
import com.kakao.story.data.preferences.PreferenceStore;
import app.prefs.RequestParamPreference;
import com.kakao.story.external.app.AppExecutor;
import com.kakao.story.ui.activity.BaseFragment;
import com.kakao.story.ui.activity.setting.NoticeActivity;
import com.kakao.story.ui.activity.setting.SettingListActivity;
import com.kakao.story.ui.event.ProfileChangeEvent;
import com.kakao.story.ui.layout.MoreFunctionListLayout;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.morefunction.MoreFunctionItem;
import com.kakao.story.ui.navigation.PageNavigator;
import com.kakao.story.ui.profile.ProfileDetailActivity;
import com.kakao.story.ui.scheme.SchemeIntentHelper;
import com.kakao.story.util.ActivityTransition;
import com.kakao.story.util.IntentUtils;
import com.kakao.story.util.StringUtils2;
import com.kakao.story.util.UrlUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

/**
 * 더보기 탭의 기능 목록 화면
 */
@PageCodeTag(LogPageType.MoreBlind)
public final class MoreFunctionListFragment extends BaseFragment implements MoreFunctionListLayout.MoreFunctionListListener {
    /**
     * Getting the model also creates the layout, because the listener registration calls
     * getLayout().
     */
    private final Lazy moreFunctionListModel$delegate = LazyKt.lazy(new Function0<MoreFunctionListModel>() {
        @Override
        public final MoreFunctionListModel invoke() {
            MoreFunctionListModel model = new MoreFunctionListModel();
            model.addListener((BaseModel.ModelListener) getLayout());
            return model;
        }
    });
    /**
     * Each context source is tried only when the one before it returns null: getContext(), then
     * getActivity(), then getFragmentActivity(), and finally self.
     */
    private final Lazy layout$delegate = LazyKt.lazy(new Function0<MoreFunctionListLayout>() {
        @Override
        public final MoreFunctionListLayout invoke() {
            Object companion = MoreFunctionListLayout.Companion;
            Context contextForChild = getContext();
            if (contextForChild == null) {
                contextForChild = (Context) getActivity();
            }
            if (contextForChild == null) {
                contextForChild = getFragmentActivity();
            }
            if (contextForChild == null) {
                Context it = MoreFunctionListFragment.this.self;
                Intrinsics.checkExpressionValueIsNotNull(it, "self");
                contextForChild = it;
            }
            return new MoreFunctionListLayout(contextForChild);
        }
    });
    /**
     * Set in onPageVisible and never cleared here; it lets onViewCreated fetch when the page
     * became visible before its view existed.
     */
    private boolean pageVisible;
    private HashMap _$_findViewCache;
    /**
     * Profile id opened by onGoToStoryOfficial.
     */
    private final int STORY_HOME_ID = 58877815;
    /**
     * Registered in onViewCreated and unregistered in onDestroyView, so badge refreshes reach the
     * layout only while the view exists.
     */
    private final BroadcastReceiver onRefreshBadge = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            getLayout().refreshBadge();
        }
    };
    static final KProperty[] $$delegatedProperties = {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MoreFunctionListFragment.class), "moreFunctionListModel", "getMoreFunctionListModel()Lcom/kakao/story/data/model/MoreFunctionListModel;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MoreFunctionListFragment.class), "layout", "getLayout()Lcom/kakao/story/ui/layout/MoreFunctionListLayout;"))};

    /**
     * If arguments already exist, only the notice popup intent is copied into them.
     */
    @Override
    public final void setArguments(Bundle args) {
        // With no existing arguments, or without a "notice_popup" key, the whole bundle goes to
        // super and replaces the arguments. The re-call from onPageVisible still holds the key
        // with a null value, so it takes the copy path and writes null into the same bundle.
        if (args != null && args.containsKey("notice_popup")) {
            Unit result;
            if (args != null) {
                Bundle arguments = getArguments();
                if (arguments != null) {
                    arguments.putParcelable("notice_popup", args.getParcelable("notice_popup"));
                    result = Unit.INSTANCE;
                } else {
                    result = null;
                }
                if (result != null) {
                    return;
                }
            }
        }
        super.setArguments(args);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // The listener is set before the view is returned, so taps in the layout reach this
        // fragment.
        getLayout().moreFunctionListListener = this;
        return getLayout().getView();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Paired with the unregister in onDetach, so ProfileChangeEvent reaches onEventMainThread
        // only while the fragment is attached; EventBus runs that method on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        localBroadcastManager.registerReceiver(onRefreshBadge, new IntentFilter("NOTIFICATION_TAB_BADGE"));
        // Covers a page made visible before its view was created.
        if (pageVisible) {
            getMoreFunctionListModel().fetchFirstList();
        }
    }

    @Override
    public final void onDestroyView() {
        // Unregistered before super.onDestroyView(), undoing the registration made in
        // onViewCreated.
        localBroadcastManager.unregisterReceiver(onRefreshBadge);
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    /**
     * profile change action callback
     *
     * @param profileChangedEvent profileChangedEvent
     */
    public final void onEventMainThread(ProfileChangeEvent profileChangedEvent) {
        Intrinsics.checkParameterIsNotNull(profileChangedEvent, "profileChangedEvent");
        getLayout().updateProfile();
    }

    @Override
    public final void onGoToSettingsActivity() {
        startActivity(new Intent((Context) this.self, SettingListActivity.class));
    }

    // 실행 가능한 프로모트앱을 클릭한 경우
    @Override
    public final void onGoToExcutePromotedApps(final MoreFunctionItem promotedAppsModel) {
        Intrinsics.checkParameterIsNotNull(promotedAppsModel, "model");
        // iOS and unknown entries are ignored, and so is an entry without an app link. Web apps
        // open as a URL; Android apps try the app link first and fall back to the store.
        if (promotedAppsModel.os == PromotedAppModel.Os.IOS || promotedAppsModel.os == PromotedAppModel.Os.UNKNOWN) {
            return;
        }
        String url = promotedAppsModel.appLink;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (promotedAppsModel.os == PromotedAppModel.Os.WEB_APP) {
            UrlUtils.openUrl((Context) getActivity(), url);

        } else if (promotedAppsModel.os == PromotedAppModel.Os.ANDROID) {
            executePromotedApp(url, promotedAppsModel.marketUrl);
        }
    }

    @Override
    public final void onGoToNoticeActivity() {
        startActivity(NoticeActivity.getIntent((Context) this.self));
    }

    @Override
    public final void onGoToMyProfileSettingActivity() {
        startActivity(ProfileDetailActivity.getIntent((Context) getActivity()), ActivityTransition.PROFILE_DETAIL);
    }

    /**
     * Returns NONE for an empty link or for an app link that yields no intent, and APP after
     * starting the app link intent. It returns MARKET whenever the store path is taken, even if no
     * activity handled the store URI, because ActivityNotFoundException is caught and ignored. A
     * web store URL opens with a click log; any other store link is parsed as a URI and viewed.
     */
    private AppExecutor.ExecuteResult executePromotedApp(final String appLink, final String appMarketLink) {
        if (TextUtils.isEmpty(appLink)) {
            return AppExecutor.ExecuteResult.NONE;
        }

        if (IntentUtils.isAppLink(appLink)) {
            Intent intent = IntentUtils.getAppLinkIntent((Context) this.self, appLink);
            if (intent == null) {
                return AppExecutor.ExecuteResult.NONE;
            } else {
                startActivity(intent);
                return AppExecutor.ExecuteResult.APP;
            }
        } else if (UrlUtils.isWebUrl(appMarketLink)) {
            UrlUtils.openUrlWithLog((Context) getActivity(), appMarketLink,
                    LogCodeResolver.ActionCode.create(ClickLogAction._M4_A_158));
        } else {
            Uri marketUri = Uri.parse(appMarketLink);
            Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        }
        return AppExecutor.ExecuteResult.MARKET;
    }

    /**
     * 탭 badge 갱신 브로드캐스트를 보낸다
     */
    @Override
    public final void onRefreshNewBadge() {
        // The fragment's own onRefreshBadge receiver also gets this broadcast while its view
        // exists.
        localBroadcastManager.sendBroadcast(new Intent("NOTIFICATION_TAB_BADGE"));
    }

    @Override
    public final void onClickMenuItem(final MoreFunctionItem listItem) {
        Intrinsics.checkParameterIsNotNull(listItem, "item");
        CharSequence openUrl = listItem.openUrl;
        // A non-empty openUrl opens in the browser. Otherwise the scheme URL, and only then the
        // market URL, is started if some activity can handle it. An item with all three empty does
        // nothing here.
        if (openUrl == null || openUrl.length() == 0) {
            CharSequence appSchemeUrl = listItem.schemeUrl;
            if (appSchemeUrl == null || appSchemeUrl.length() == 0) {
                CharSequence marketUrl = listItem.marketUrl;
                if (!(marketUrl == null || marketUrl.length() == 0)) {
                    startActivityIfAvailable(listItem.marketUrl);
                }
            } else {
                startActivityIfAvailable(listItem.schemeUrl);
            }
        } else {
            openBrowser(listItem);
        }

        String appSchemeUrl = listItem.schemeUrl;
        if (appSchemeUrl != null && StringsKt.contains((CharSequence) appSchemeUrl, (CharSequence) "storyteller", false)) {
            PreferenceStore.Companion holder = PreferenceStore.Companion;
            PreferenceStore session = PreferenceStore.Companion.getInstance();
            if (session != null) {
                session.getSection("story_teller").putValue("new_badge", RequestParamPreference.getInstance().getStoryTellerNewBadge());
            }
        }
    }

    /**
     * Nothing starts when no activity resolves the VIEW intent. When SchemeIntentHelper returns an
     * internal intent, that intent is started instead of the raw one. The context falls back from
     * the activity to getContext(), getFragmentActivity() and finally self.
     */
    private void startActivityIfAvailable(String appSchemeUri) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(appSchemeUri));
        FragmentActivity activity = getActivity();
        Context callerActivity = activity != null ? (Context) activity : getContext();
        if (callerActivity == null) {
            callerActivity = getFragmentActivity();
        }

        if (callerActivity == null) {
            callerActivity = (Context) this.self;
        }
        if (IntentUtils.canResolve(callerActivity, i)) {
            Intent newIntent = SchemeIntentHelper.getInternalIntent(callerActivity, i, false);
            if (newIntent != null) {
                startActivity(newIntent);
            } else {
                startActivity(i);
            }
        }
    }

    private void openBrowser(final MoreFunctionItem listItem) {
        UrlUtils.openUrl((Context) getActivity(), listItem.openUrl);
    }

    @Override
    public final void onPageVisible(ViewPagerLifecycled.CallerMethod reason) {
        Intrinsics.checkParameterIsNotNull(reason, "reason");

        super.onPageVisible(reason);
        pageVisible = true;
        if (reason == ViewPagerLifecycled.CallerMethod.ON_BASE || reason == ViewPagerLifecycled.CallerMethod.ON_RESUME) {
            getMoreFunctionListModel().fetchFirstList();
        }

        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }

        // A pending notice popup intent is launched once with request code 100. Its entry is then
        // set to null and the bundle stored back, so later visibility does not launch it again.
        Intent intent = arguments.getParcelable("notice_popup");
        if (intent != null) {
            startActivityForResult(intent, 100);
            arguments.putParcelable("notice_popup", null);
            setArguments(arguments);
        }
    }

    @Override
    public final void onGoToStoryOfficial() {
        PageNavigator.from((LoggablePage) this).startProfileActivity(this.STORY_HOME_ID);
    }

    @Override
    public final void onClickTip(String uri) {
        // Blank tips are ignored and web URLs open in the browser. Any other URI is first tried as
        // a scheme; if openScheme returns false, it opens in a web view instead, and both attempts
        // log the same action code.
        if (StringUtils2.isBlank((CharSequence) uri)) {
            return;
        }

        if (UrlUtils.isWebUrl(uri)) {
            UrlUtils.openUrl((Context) getActivity(), uri);
        } else if (!PageNavigator.from((LoggablePage) this).withLog(LogCodeResolver.ActionCode.create(ClickLogAction._M4_A_298)).openScheme(uri, null)) {
            PageNavigator.from((LoggablePage) this).withLog(LogCodeResolver.ActionCode.create(ClickLogAction._M4_A_298)).openInWebView(uri, null);
        }
    }

    /**
     * The cast is needed because the raw Lazy returns Object.
     */
    private MoreFunctionListLayout getLayout() {
        return (MoreFunctionListLayout) this.layout$delegate.getValue();
    }

    private MoreFunctionListModel getMoreFunctionListModel() {
        return (MoreFunctionListModel) this.moreFunctionListModel$delegate.getValue();
    }

    /**
     * Called from onDestroyView; the cache map may still be null at that point.
     */
    public final void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }
}
