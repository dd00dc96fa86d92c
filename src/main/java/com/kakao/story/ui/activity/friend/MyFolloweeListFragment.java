/*
 * Shows the user's followed channels and profiles together with recommended channels, and handles
 * the favorite, unfollow and follow actions on them. A ProfileList holds the followed profiles,
 * and both the FollowingChannelView and this fragment observe it. A RecommendedChannelsService
 * feeds the same view through a model listener. Every onResume reloads the profile list. Favorite
 * toggles call FriendService through StoryApi and keep the list's scroll spot. Unfollow goes
 * through a FollowPresenterImpl whose callback removes the profile from the list and notifies
 * observers. Listeners are added in onActivityCreated and removed in onDestroyView, which requires
 * layout to be set.
 */
package com.kakao.story.ui.activity.friend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Observable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.kakao.story.R;
import com.kakao.story.data.model.BaseModel;
import com.kakao.story.data.model.ErrorModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.RecommendedChannelsService;
import com.kakao.story.ui.activity.BaseFragment;
import com.kakao.story.ui.activity.Refreshable;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.PageMeta;
import com.kakao.story.ui.evrivex.EvriVexActivity;
import com.kakao.story.ui.widget.ProfileFollowable;
import com.kakao.story.ui.widget.FollowPresenterImpl;
import com.kakao.story.ui.widget.DialogHolder;
import com.kakao.story.util.DialogUtils;
import com.kakao.story.util.ToastUtils;
import com.kakao.story.util.WaitingDialog;

import app.adapter.FavoriteFriendAdapter;

import app.feed.BundleBuilder;
import app.feed.ObservableViewModel;
import app.feed.LoadStateHolder;
import app.feed.ProfileList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.ui.navigation.Navigator;

import app.api3.FriendService;

import app.feed.ui.BaseLayout;

import app.followee.BaseProfileListView;
import app.followee.FollowingChannelView;
import app.followee.ProfileContextMenuController;

import app.api2.ApiCallback;
import app.api2.StoryApi;

import retrofit2.Call;

import ui.recommendation.ProfileItem;

@PageCodeTag(LogPageType.ChTabNew)
public final class MyFolloweeListFragment extends BaseFragment  implements Refreshable, FollowingChannelView.ChannelActions, ObservableViewModel.OnUpdateListener<ProfileList>{

    private boolean needRefresh;
    /**
     * An observable list of followed profiles; each loadProfiles or notifyUpdated reaches its
     * registered observers.
     */
    private final ProfileList followeeService = new ProfileList();

    private final RecommendedChannelsService recommendedChannelsService = new RecommendedChannelsService();

    /**
     * Marks the list stale on any broadcast it receives; onDestroyView unregisters it from
     * localBroadcastManager when that manager is set.
     */
    private final BroadcastReceiver refreshingBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");
            MyFolloweeListFragment.this.needRefresh = true;
        }
    };
    @Override
    public void onUpdated(ProfileList service, BundleBuilder serviceParam) {
        Intrinsics.checkNotNullParameter(service, "service");
        Intrinsics.checkNotNullParameter(serviceParam, "serviceParam");
    }

    @Override
    public void onGoToProfile(ProfileModel profile) {
        Intrinsics.checkNotNullParameter(profile, "profile");
        Navigator navigator = new Navigator(this);
        navigator.transition = Navigator.TransitionStyle.DETAIL;
        navigator.openProfile(profile);
    }

    /**
     * Builds a new controller on each call. It offers only the unfollow item for every profile,
     * but it also maps the set and unset favorite ids, and it ignores any other id.
     */
    private final ProfileContextMenuController getActionExecutor() {
        return new ProfileContextMenuController() {
            @Override
            public List<Integer> getMenuItemIds(ProfileModel model) {
                Intrinsics.checkNotNullParameter(model, "model");
                ArrayList<Integer> arrayList = new ArrayList<>();
                arrayList.add(Integer.valueOf(R.id.unfollow_channel));

                return arrayList;
            }

            @Override
            public void onActionSelected(int itemId, ProfileModel profile) {
                Intrinsics.checkNotNullParameter(profile, "profile");
                if (itemId != R.id.set_favorite_friend) {
                    if (itemId != R.id.unfollow_channel) {
                        if (itemId == R.id.unset_favorite_friend) {
                            MyFolloweeListFragment.this.onFavorite(profile, false);
                        }
                    } else {
                        MyFolloweeListFragment.this.onUnfollow(profile);
                    }
                } else {
                    MyFolloweeListFragment.this.onFavorite(profile, true);
                }
            }
        };
    }

    @Override
    public void onGoToProfile(ProfileItem profileItemLayoutBinder, String tag, String extra) {
        Intrinsics.checkNotNullParameter(profileItemLayoutBinder, "profileItemLayoutBinder");
        // A row without a profile does nothing. Otherwise the EvriVex launcher builds the profile
        // intent, and the navigator starts it with the detail transition.
        if (profileItemLayoutBinder.hasProfile()) {
            Navigator navigator = new Navigator(this);
            navigator.transition = Navigator.TransitionStyle.DETAIL;
            int evriVexLauncher = EvriVexActivity.DEFAULT_VALUE;
            Context context = navigator.navigatorContext;
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = EvriVexActivity.Launcher.intentForProfile(context, profileItemLayoutBinder, null);
            navigator.startIntent(intent, true);
        }
    }

    @Override
    public void fetchFollowingChannels() {
    }

    @Override
    public void fetchRecommendedChannels() {
        // Results reach the view through the listener added in onActivityCreated.
        recommendedChannelsService.fetch();
    }

    /**
     * Set only in onCreateView; any later access throws an uninitialized-property exception while
     * it is still null.
     */
    private FollowingChannelView layout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
        Bundle arguments = this.getArguments();
        FollowingChannelView channelView = new FollowingChannelView(activity, arguments);
        this.layout = channelView;
        ProfileContextMenuController menuExecutor = this.getActionExecutor();
        Intrinsics.checkNotNullParameter(menuExecutor, "menuExecutor");

        // Sets up listeners on channel view, recommended channels and adapter
        channelView.setActions(this);
        channelView.listener = this;
        channelView.channelAdapter.listener = this;
        FavoriteFriendAdapter adapter = channelView.getAdapter();
        adapter.listener = this;
        // The context-menu controller becomes the adapter's favoriteBinder, so its menu choices
        // end in onFavorite or onUnfollow.
        adapter.favoriteBinder = menuExecutor;

        BaseLayout baseLayout = this.layout;
        if (baseLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        } else {
            return baseLayout.getView();
        }
    }


    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Both observers are registered before loadProfiles, so the first load result reaches the
        // view and this fragment.
        Observable observable = this.followeeService;
        FollowingChannelView channelView = this.layout;
        if (channelView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }
        observable.registerObserver(channelView);
        this.followeeService.registerObserver(this);
        this.followeeService.loadProfiles();
        BaseModel recommendedChannelsModel = this.recommendedChannelsService;
        FollowingChannelView channelView2 = this.layout;
        if (channelView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }
        recommendedChannelsModel.addListener(channelView2);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume; refresh and onRefreshList perform the same load.
        this.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        androidx.localbroadcastmanager.content.LocalBroadcastManager broadcastManager = this.localBroadcastManager;
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(this.refreshingBroadcastReceiver);
        }

        Observable observable = this.followeeService;
        FollowingChannelView channelView = this.layout;

        // Unregistering needs the same view objects that were registered, so a missing layout
        // throws instead of being skipped.
        if (channelView != null) {
            observable.unregisterObserver(channelView);
            this.followeeService.unregisterObserver(this);
            BaseModel recommendedChannelModel = this.recommendedChannelsService;
            FollowingChannelView channelView2 = this.layout;
            if (channelView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("layout");
                throw null;
            }
            recommendedChannelModel.removeListener(channelView2);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }
    }

    public final void onFavorite(final ProfileModel profile, final boolean isChecked) {
        Intrinsics.checkNotNullParameter(profile, "profile");
        FragmentActivity activity = this.getActivity();
        // Each request gets a new waiting dialog, and none is shown when the fragment is detached.
        WaitingDialog waitingdialog = null;
        if (activity != null) {
            waitingdialog = new WaitingDialog(activity);
        }
        if (waitingdialog != null) {
            WaitingDialog.showWithMessage$default(waitingdialog, 0, 7);
        }

        FriendService friendService = StoryApi.apiRetrofit.create(FriendService.class);
        // When isChecked is true the favorite is added, and when false it is removed; both calls
        // are keyed by profile id.
        Call<ProfileModel> apiCall = isChecked ? friendService.addFavorite(profile.getId()) : friendService.deleteFavorite(profile.getId());

        // An effectively final copy, so the callbacks can cancel the dialog this call opened.
        final WaitingDialog finalWaitingDialog = waitingdialog;

        apiCall.enqueue(new ApiCallback<ProfileModel>() {

            @Override
            public void onApiSuccess(ProfileModel resultModel) {

                BaseProfileListView profileListView = MyFolloweeListFragment.this.layout;
                if (profileListView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("layout");
                    throw null;
                }

                // Without a search filter, the favorite rows at the top grow or shrink, so the
                // scroll spot is restored by hand. With a filter, the adapter is only refreshed.
                if (!profileListView.hasSearchText()) {

                    FollowingChannelView followeeListLayout = MyFolloweeListFragment.this.layout;
                    if (followeeListLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("layout");
                        throw null;
                    }

                    // Remember the scroll state before the favorite section changes size
                    ViewGroup listView = followeeListLayout.recyclerView;
                    int minPosition = 0;
                    // The pixel top of the first attached child is used later as the offset, so
                    // the visible row keeps its height on screen.
                    followeeListLayout.scrollPosition = listView.getChildAt(0).getTop();
                    followeeListLayout.pendingPosition = followeeListLayout.layoutManager.findFirstVisibleItemPosition();
                    followeeListLayout.pendingSection = followeeListLayout.getAdapter().sections.keySet().size();
                    profile.setFavorite(isChecked);
                    followeeListLayout = MyFolloweeListFragment.this.layout;
                    if (followeeListLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("layout");
                        throw null;
                    }
                    // Shift the first visible position by the rows added or removed above it
                    boolean unset = !isChecked;
                    int savedPosition = followeeListLayout.pendingPosition;
                    // Sections are counted again after setFavorite. A count that differs from
                    // pendingSection shifts the position by one more row.
                    int sectionCount = followeeListLayout.getAdapter().sections.keySet().size();
                    int position;
                    // Example: with a first visible position of 5, favoriting gives 6, or 7 if the
                    // section count changed; unfavoriting gives 4, or 3.
                    if (unset) {
                        position = savedPosition - 1;
                        if (sectionCount != followeeListLayout.pendingSection) {
                            position = savedPosition - 2;
                        }
                    } else {
                        position = savedPosition + 1;
                        if (sectionCount != followeeListLayout.pendingSection) {
                            position = savedPosition + 2;
                        }
                    }
                    // Negative results clamp to 0; for example, unsetting at position 0 gives 0 -
                    // 1 = -1, which becomes 0.
                    int scrollPosition = position >= 0 ? position : minPosition;
                    int topOffset = followeeListLayout.scrollPosition;
                    followeeListLayout.layoutManager.scrollToPositionWithOffset(scrollPosition, topOffset);
                } else {
                    profile.setFavorite(isChecked);
                    profileListView = MyFolloweeListFragment.this.layout;
                    if (profileListView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("layout");
                        throw null;
                    }

                    profileListView.refreshAdapter();
                }

                // Official profiles get the channel wording and others get the story wording, each
                // in a set and an unset form.
                int toastResId = profile.getType() == ProfileModel.Type.OFFICIAL
                        ? isChecked ? R.string.notice_set_favorite_channel : R.string.notice_unset_favorite_channel
                        : isChecked ? R.string.notice_set_favorite_story : R.string.notice_unset_favorite_story;

                ToastUtils.showResourceToast(toastResId);


                BaseProfileListView searchListView = MyFolloweeListFragment.this.layout;
                if (searchListView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("layout");
                    throw null;
                }

                // Observers are notified only when the list is unfiltered, because the filtered
                // case was already redrawn by refreshAdapter.
                if (!searchListView.hasSearchText()) {
                    MyFolloweeListFragment.this.followeeService.notifyUpdated(null);
                }

                WaitingDialog dialogHelper = finalWaitingDialog;
                if (dialogHelper != null) {
                    dialogHelper.cancel2();
                }

            }

            @Override
            public void onApiNotSuccess(int resultCode, Object resultData) {
                // Restores the previous favorite state. In search mode the adapter is redrawn;
                // otherwise observers are notified.
                profile.setFavorite(!isChecked);
                BaseProfileListView myFolloweeList = MyFolloweeListFragment.this.layout;
                if (myFolloweeList == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("layout");
                    throw null;
                }

                if (myFolloweeList.hasSearchText()) {
                    myFolloweeList.refreshAdapter();
                }

                myFolloweeList = MyFolloweeListFragment.this.layout;
                if (myFolloweeList == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("layout");
                    throw null;
                }

                if (!myFolloweeList.hasSearchText()) {
                    MyFolloweeListFragment.this.followeeService.notifyUpdated(null);
                }

                WaitingDialog dialogHelper = finalWaitingDialog;
                if (dialogHelper != null) {
                    dialogHelper.cancel2();
                }

            }


            @Override
            public boolean onErrorModel(int statusCode, ErrorModel errorModel) {
                Intrinsics.checkNotNullParameter(errorModel, "obj");
                String errorMessage = errorModel.getMessage();
                
                // A dialog appears only when the server sent a non-empty message, and it shows a
                // fixed resource string, not that message.
                if (errorMessage != null && errorMessage.length() > 0) {
                    Context selfContext = MyFolloweeListFragment.this.getSelf();
                    String text = selfContext != null ? selfContext.getString(R.string.error_message_for_fail_to_delete_friend) : null;
                    DialogUtils.showDialog(selfContext, text, null);
                }
                // Restores the favorite flag and redraws only in search mode; this callback
                // returns true in every case.
                profile.setFavorite(!isChecked);
                BaseProfileListView myFolloweeList = MyFolloweeListFragment.this.layout;
                if (myFolloweeList == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("layout");
                    throw null;
                }

                if (myFolloweeList.hasSearchText()) {
                    myFolloweeList.refreshAdapter();
                }
                return true;
            }
        });
    }

    @Override
    public void onFollowChannel(ProfileItem profileItem, boolean following, FollowPresenterImpl.FollowResult status) {
        Intrinsics.checkNotNullParameter(profileItem, "profileItemLayoutBinder");
        Intrinsics.checkNotNullParameter(status, "status");
        // Sets the item to following, updates the recommendations, clears the loading state and
        // reloads the followed profiles.
        profileItem.setIsFollowing(true);
        recommendedChannelsService.update();
        FollowingChannelView followeeList =  this.layout;
        if (followeeList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }
        followeeList.setLoadingState(false);
        followeeService.loadProfiles();
    }


    @Override
    public void afterUnfollow(ProfileItem profileItem, FollowPresenterImpl.FollowResult status) {
        Intrinsics.checkNotNullParameter(profileItem, "profileItemLayoutBinder");
        Intrinsics.checkNotNullParameter(status, "parse");
        // Sets the item to not following, then updates the recommendations and reloads the
        // followed profiles.
        profileItem.setIsFollowing(false);
        recommendedChannelsService.update();
        this.followeeService.loadProfiles();
    }

    @Override
    public void onRefreshList() {
        followeeService.loadProfiles();
    }

    @Override
    public void onStoryPageVisible() {
        PageLogger pageLogger = PageLogger.INSTANCE;
        PageMeta.Companion.getClass();
        PageMeta meta = new PageMeta();
        meta.put("type", "s");
        pageLogger.getClass();
        // The exposure log carries type "s" in its page meta.
        PageLogger.logExpose(this, meta);
    }

    public final void onUnfollow(final ProfileModel profile) {
        Intrinsics.checkNotNullParameter(profile, "profile");
        Context context = getContext();
        // A null context means the fragment is detached, so no request is made.
        if (context == null) {
            return;
        }

        ProfileFollowable.FollowCallback<ProfileModel> listener = new ProfileFollowable.FollowCallback<ProfileModel>() {
            @Override
            public void afterFollowRequest(ProfileModel model, int position, boolean following, FollowPresenterImpl.FollowResult status) {
                Intrinsics.checkNotNullParameter(model, "profile");
                Intrinsics.checkNotNullParameter(status, "status");
            }

            @Override
            public void afterUnfollowRequest(ProfileModel model, int position, FollowPresenterImpl.FollowResult status) {
                Intrinsics.checkNotNullParameter(model, "profile");
                Intrinsics.checkNotNullParameter(status, "status");
                ProfileList profileList = followeeService;
                LoadStateHolder.ActionType changeType = LoadStateHolder.ActionType.DELETE;
                profileList.getClass();
                Intrinsics.checkNotNullParameter(changeType, "changeType");
                // A removal happens only when the relation no longer says following; notifyUpdated
                // runs in either case.
                if (!model.getRelation().isFollowing()) {
                    int profileId = model.getId();
                    // changeType is fixed to DELETE here. The EXCHANGE branch would copy the new
                    // relation onto every profile with the same id.
                    switch (changeType) {
                        case EXCHANGE: {
                            List<ProfileModel> exchangeProfileList = profileList.profiles;
                            if (exchangeProfileList != null) {
                                ArrayList<ProfileModel> matchingProfiles = new ArrayList<>();
                                for (ProfileModel element : exchangeProfileList) {
                                    if (element.getId() == profileId) {
                                        matchingProfiles.add(element);
                                    }
                                }
                                for (ProfileModel matchingProfile : matchingProfiles) {
                                    matchingProfile.setRelation(model.getRelation());
                                }
                            }
                            break;
                        }
                        case DELETE: {
                            List<ProfileModel> profiles1 = profileList.profiles;
                            Integer index;

                            if (profiles1 != null) {
                                Iterator<ProfileModel> iterator1 = profiles1.iterator();
                                int count = 0;
                                // A linear search for the first index with the id, giving -1 when
                                // the id is absent. Example: ids [3, 7, 9] with id 7 give index 1,
                                // leaving [3, 9]; id 4 gives -1, which becomes null, so nothing is
                                // removed.
                                while (true) {
                                    if (iterator1.hasNext()) {
                                        if (iterator1.next().getId() != profileId) {
                                            count++;
                                            continue;
                                        }
                                    } else {
                                        count = -1;
                                    }
                                    index = count;
                                    break;
                                }
                            } else {
                                // A null list also yields no index.
                                index = null;
                            }

                            if (index != null && index.intValue() == -1) {
                                index = null;
                            }

                            if (index != null) {
                                int removeIndex = index.intValue();
                                List<ProfileModel> profiles2 = profileList.profiles;
                                if (profiles2 != null) {
                                    // Because removeIndex is a primitive int, this calls
                                    // remove(int), which removes by position and not by value.
                                    profiles2.remove(removeIndex);
                                }
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
                followeeService.notifyUpdated(null);
            }
        };

        // The presenter gets no view, only a DialogHolder on this context; its outcome arrives in
        // the listener above.
        FollowPresenterImpl presenter = new FollowPresenterImpl(null, new DialogHolder(context));
        // unfollow receives the listener before onViewAttached is called.
        presenter.unfollow(profile, listener);
        presenter.onViewAttached();
    }

    @Override
    public void refresh() {
        // The same load as onRefreshList; onResume calls it on every resume.
        followeeService.loadProfiles();
    }

}
