/*
 * Shows the profile permission settings as a recycler list built by the common recycler activity.
 * The presenter and model are created through createPresenter, the adapter through createAdapter,
 * and user actions reach the presenter through getViewListener. Tapping a gender or birth item
 * opens the matching permission list, and the empty view's button asks the presenter to start
 * profile editing. Account, setting and profile change events received over EventBus each make the
 * presenter refresh the list.
 */
package com.kakao.story.ui.activity.setting.permission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.NavigatorLogHelper;
import androidx.appcompat.widget.t0_2;

import com.kakao.story.R;
import com.kakao.story.data.response.PermissionType;
import com.kakao.story.ui.activity.setting.FriendsFollowsOpenSettingActivity;
import com.kakao.story.ui.common.recyclerview.CommonRecyclerActivity;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.profile.ProfileDetailActivity;

import app.ui.binding.RecyclerViewLayoutBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import event.ProfileChangedEvent;
import event.AccountChangedEvent;
import event.SettingChangedEvent;

import app.ui.navigation.Navigator;

import app.widget.adapter.PagingBaseAdapter;

import app.feed.ui.EmptyView2;

import de.greenrobot.event.EventBus;

import com.google.android.material.textfield.i_2;

@PageCodeTag(LogPageType.FriendProfile)
public final class ProfilePermissionSettingActivity extends CommonRecyclerActivity<ProfilePermissionSettingView.ViewListener> implements ProfilePermissionSettingView {
    public static final Companion Companion = new Companion(null);
    /**
     * The binding is inflated on first access, through getBinding.
     */
    private final Lazy<RecyclerViewLayoutBinding> bindingLazy = LazyKt.lazy(new BindingFactory());

    private final void gotoBirthPermissionSetting(PermissionType type) {
        Navigator navigator = new Navigator(this);
        // The click log is applied to the navigator before startIntent, so it goes along with this
        // navigation.
        NavigatorLogHelper.applyClickLog(LogCodeResolver.ActionCode.Companion, ClickLogAction._PR_A_346, navigator, null, null);
        navigator.startIntent(FriendsFollowsOpenSettingActivity.Companion.newIntentForBirthList(navigator.context), true);
    }

    private final void gotoGenderPermissionSetting(PermissionType type) {
        Navigator navigator = new Navigator(this);
        NavigatorLogHelper.applyClickLog(LogCodeResolver.ActionCode.Companion, ClickLogAction._PR_A_94, navigator, null, null);
        navigator.startIntent(FriendsFollowsOpenSettingActivity.Companion.newIntentForGenderList(navigator.context), true);
    }

    // Static entry point for the click listener on the empty view's button.
    public static void onEmptyViewButtonClick(ProfilePermissionSettingActivity activity, View view) {
        initEmptyView$lambda$0(activity, view);
    }

    private static final void initEmptyView$lambda$0(ProfilePermissionSettingActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The clicked view is not used; any tap on the button goes to the presenter's profile
        // editing action.
        activity.getViewListener().onProfileEditingClick();
    }

    @Override
    public PagingBaseAdapter<?> createAdapter() {
        // The adapter reports item actions to the same view listener that the activity uses.
        return new ProfilePermissionSettingAdapter(this, getViewListener());
    }

    @Override
    public ProfilePermissionSettingPresenter createPresenter() {
        // Each call builds a new presenter with a new model.
        return new ProfilePermissionSettingPresenter(this, new ProfilePermissionSettingModel());
    }

    @Override
    public void goToProfileDetail() {
        startActivity(new Intent(this, ProfileDetailActivity.class));
    }

    @Override
    public void gotoPermissionSetting(ProfilePermissionSettingViewModel.ListItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        ProfilePermissionSettingViewModel.ListItem.LayoutType layoutType = item.getLayoutType();
        if (layoutType != null) {
            int ordinal = layoutType.ordinal();
            if (ordinal == ProfilePermissionSettingViewModel.ListItem.LayoutType.item_gender.ordinal()) {
                gotoGenderPermissionSetting(item.getPermission());
            } else if (ordinal == ProfilePermissionSettingViewModel.ListItem.LayoutType.item_birth.ordinal()) {
                gotoBirthPermissionSetting(item.getPermission());
            }
        }
    }

    @Override
    public void initEmptyView(EmptyView2 emptyView) {
        Intrinsics.checkNotNullParameter(emptyView, "emptyView");
        emptyView.setMessageRes(R.string.message_for_empty_profile_info);
        emptyView.setButtonTextRes(R.string.message_for_empty_profile_info_button);
        // The message, button text and listener are set before the superclass step, and apply is
        // called last, after all of them are in place.
        emptyView.setButtonClickListener(new i_2(9, this));
        super.initEmptyView(emptyView);
        emptyView.apply();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is told to initialize only after super.onCreate has finished.
        getViewListener().onInit();
        // Swipe to refresh is turned off; the list refreshes on the change events below instead.
        setSwipeRefreshEnabled(false);
        // Registration here is paired with the unregister in onDestroy, so events stop arriving
        // before the activity is torn down.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Each of the three change events leads to the same full refresh, and the event contents are
     * not read.
     */
    public final void onEventMainThread(AccountChangedEvent profileChangedEvent) {
        Intrinsics.checkNotNullParameter(profileChangedEvent, "profileChangedEvent");
        getViewListener().onRefresh();
    }

    public final void onEventMainThread(SettingChangedEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        getViewListener().onRefresh();
    }

    public final void onEventMainThread(ProfileChangedEvent profileChangedEvent) {
        Intrinsics.checkNotNullParameter(profileChangedEvent, "profileChangedEvent");
        getViewListener().onRefresh();
    }

    @Override
    public RecyclerViewLayoutBinding getBinding() {
        return this.bindingLazy.getValue();
    }

    private final class BindingFactory extends Lambda<RecyclerViewLayoutBinding> implements Function0<RecyclerViewLayoutBinding> {
        public BindingFactory() {
            super(0);
        }

        @Override
        public final RecyclerViewLayoutBinding invoke() {
            // Inflated without a parent, from this activity's layout inflater.
            return RecyclerViewLayoutBinding.inflate(ProfilePermissionSettingActivity.this.getLayoutInflater());
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final Intent makeIntent(Context context) {
            return t0_2.c("context", context, context, ProfilePermissionSettingActivity.class);
        }
    }
}
