/*
 * Shows the current account's followers in a list view backed by a per-fragment FollowerList,
 * which is reloaded through refresh2 on most triggers. Each row's context menu has a single
 * action, removing a follower, which asks for confirmation and then sends a FriendService delete
 * call. A FollowSuccessEvent from the event bus only sets a flag, and the reload waits for the
 * next onResume. onCreateView must run before onActivityCreated, because the observer registration
 * and update() both use the layout it builds.
 */
package com.kakao.story.ui.activity.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.kakao.story.R;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.data.model.FollowerModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.Relation;
import com.kakao.story.ui.activity.BaseFragment;
import com.kakao.story.ui.activity.Refreshable;
import com.kakao.story.ui.activity.setting.FollowSettingActivity;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.PageMeta;
import com.kakao.story.ui.widget.FollowPresenterImpl;
import com.kakao.story.ui.widget.ProfileFollowable;
import com.kakao.story.util.ActivityTransition;
import com.kakao.story.util.DialogUtilsKt;
import com.kakao.story.util.RelationCache;
import com.kakao.story.util.WaitingDialog;

import app.prefs.AccountPreference;
import app.api2.StoryApi;
import app.api3.FriendService;
import event.FollowSuccessEvent;
import app.ui.navigation.Navigator;
import app.followee.MyFollowerListView;
import app.followee.ProfileContextMenuController;
import app.feed.LoadStateHolder;
import app.feed.FollowerChangeCallback;
import app.feed.FollowerList;

import java.util.Arrays;
import java.util.List;

@PageCodeTag(LogPageType.Followers)
public final class MyFollowerListFragment extends BaseFragment implements
        MyFollowerListView.MyFollowerListener,
        Refreshable,
        ProfileFollowable.FollowCallback<ProfileModel> {

    /**
     * Per-fragment list holder; the rest of the fragment reads its followers and load state and
     * triggers its refresh2.
     */
    final FollowerList service = new FollowerList();
    private MyFollowerListView layout;
    /**
     * Set by a FollowSuccessEvent and consumed in onResume, so a follow made elsewhere reloads the
     * list once when this screen comes back.
     */
    private boolean needRefresh;
    /**
     * Menu controller handed to the list view; every profile gets the same menu with one entry.
     */
    private final ProfileContextMenuController actionExecutor = new ProfileContextMenuController() {
        @Override
        public List<Integer> getMenuItemIds(ProfileModel model) {
            return Arrays.asList(R.id.delete_follower);
        }
        @Override
        public void onActionSelected(int itemId, ProfileModel profile) {
            if (itemId == R.id.delete_follower) {
                // The dialog needs an attached activity; when the fragment is detached, the
                // selection is dropped without feedback.
                if (getActivity() != null) {
                    DialogUtilsKt.showDialog(getActivity(), 0, R.string.confirm_delete_follower,
                            () -> deleteFollower(MyFollowerListFragment.this, profile), null, 0, 0, 224
                    );
                }
            }
        }

    };

    /** Deletes a follower after the user confirms (also reached through support/DispatchRunnable case 11). */
    public static void deleteFollower(MyFollowerListFragment fragment, ProfileModel profile) {
        runDeleteFollower(fragment, profile);
    }

    /**
     * Shows a waiting dialog, then enqueues the delete by profile id. The dialog, the profile, the
     * list and the DELETE action type all go to FollowerChangeCallback, which receives the
     * response.
     */
    private static final void runDeleteFollower(MyFollowerListFragment fragment, ProfileModel profile) {
        FollowerList followerList = fragment.service;
        FragmentActivity requireActivity = fragment.requireActivity();
        LoadStateHolder.ActionType afterSuccessDataChangeType = LoadStateHolder.ActionType.DELETE;
        WaitingDialog waitingDialog = new WaitingDialog(requireActivity);
        WaitingDialog.showWithMessage$default(waitingDialog, 0, 7);
        StoryApi.apiRetrofit.create(FriendService.class)
                .deleteFollower(profile.getId()).enqueue(
                        new FollowerChangeCallback(
                                waitingDialog, profile, followerList, afterSuccessDataChangeType, requireActivity));
    }

    /**
     * Any follow result, whatever its status, triggers a full reload instead of patching the
     * single row.
     */
    @Override
    public void afterFollowRequest(ProfileModel profile, int followButtonPosition, boolean prevIsFollowing, FollowPresenterImpl.FollowResult status) {
        service.refresh2();
    }

    @Override
    public void afterUnfollowRequest(ProfileModel profile, int followButtonPosition, FollowPresenterImpl.FollowResult parse) {
        service.refresh2();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registering here, after onCreateView, means layout is already set.
        service.registerObserver(layout);
        update();
    }
    private void update() {
        // If the account is known and following is disallowed, no list is requested and the empty
        // view is shown instead. A null account falls through to a normal reload.
        AccountModel myAccount = AccountPreference.Companion.getInstance().getAccount();
        if (myAccount != null && !myAccount.isAllowFollowing()) {
            layout.refreshHelper.hideView();
            layout.updateEmptyText();
            layout.emptyState.reset();
        } else {
            service.refresh2();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered from attach to detach, so onEventMainThread also receives events while the
        // view is destroyed.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentActivity requireActivity = this.requireActivity();
        ProfileContextMenuController menuExecutor = actionExecutor;
        MyFollowerListView listView = new MyFollowerListView(requireActivity, this, menuExecutor);
        this.layout = listView;
        listView.adapter.listener = this;
        return listView.getView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied together with the view, but the service object itself lives on; a later
        // onActivityCreated refills it through update().
        service.followers.clear();
    }

    @Override
    public void onDetach() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    public final void onEventMainThread(FollowSuccessEvent event) {
        needRefresh = true;
    }

    @Override
    public void onGoToAllowFolllowSettingActivity() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FollowSettingActivity.Companion companion = FollowSettingActivity.Companion;
            Context context = activity;
            Intent intent = companion.getIntent(context);
            // Launches the follow settings screen for a result with request code 18, using the
            // notification-center transition.
            startActivityForResult(intent, 18, ActivityTransition.notificationCenter);
        }
    }

    @Override
    public void onGoToProfile(ProfileModel profile) {
        Navigator navigator = new Navigator(this);
        navigator.transition = Navigator.TransitionStyle.DETAIL;
        navigator.openProfile(profile);
    }

    /**
     * Left empty: scrolling does not drive paging, and the list changes only through refresh2.
     */
    @Override
    public void onLoadMoreItems() {

    }

    @Override
    public void onRefresh() {
        service.refresh2();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cached-relation pass is skipped while a load is in progress, so the followers list
        // is walked only when idle.
        if (!service.state.isLoading()) {
            // Apply cached relation changes to the loaded followers and redraw if anything was touched.
            boolean changed = false;
            for (FollowerModel model : service.followers) {
                ProfileModel followerProfile = model.getFollowerProfile();
                if (followerProfile != null) {
                    if (RelationCache.INSTANCE == null) {
                        // The shared RelationCache is created here on first use if no instance
                        // exists yet.
                        RelationCache.INSTANCE = new RelationCache(20);
                    }
                    Relation relation = RelationCache.INSTANCE.get(followerProfile.getId());
                    if (relation == null) {
                        continue;
                    }
                    followerProfile.setRelation(relation);
                }
                changed = true;
            }
            if (changed) {
                // One refresh2 covers every row updated in the loop; if nothing changed, the list
                // stays as loaded.
                service.refresh2();
            }
        }
        // Runs after the cache pass. A pending FollowSuccessEvent reloads through update(), which
        // still respects the allow-following setting, and the flag is then cleared.
        if (needRefresh) {
            update();
            needRefresh = false;
        }
    }

    @Override
    public void onStoryPageVisible() {
        // Logs an exposure for this page, with a single "type" entry in the meta.
        PageMeta build = new PageMeta();
        build.put("type", "s");
        PageLogger.logExpose(this, build);
    }

    @Override
    public void refresh() {
        this.service.refresh2();
    }

}
