/*
 * Shows the user's friends from the shared FriendStore singleton, with a side indexer and a search
 * hint. Each row's context menu can send a message, delete the friend, toggle favorite, or hide
 * and unhide posts. The store notifies both the list view and this fragment, and onUpdated only
 * hides the loading indicator. A RelationEvent or a trip to the friend requests screen sets
 * needRefresh, and the next onResume then fetches once and clears the flag. Favorite toggles call
 * FriendService directly, update the profile locally and, outside search, restore the scroll
 * position around the row that moved.
 */
package com.kakao.story.ui.activity.friend;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.kakao.story.R;
import com.kakao.story.data.model.ErrorModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.ui.activity.BaseFragment;
import com.kakao.story.ui.activity.Refreshable;
import com.kakao.story.ui.activity.message.WriteMessageActivity;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.PageMeta;
import com.kakao.story.util.DialogHelper;
import com.kakao.story.util.DialogUtilsKt;
import com.kakao.story.util.ToastUtils;
import com.kakao.story.util.WaitingDialog;

import app.adapter.FriendRequestSectionAdapter;
import app.api2.ApiCallback;
import app.api2.StoryApi;
import app.ui.binding.MyFriendsFragmentBinding;
import app.api3.FriendService;
import event.RelationEvent;
import app.ui.navigation.Navigator;
import app.followee.FriendRequestListView;
import app.followee.ProfileContextMenuController;
import app.feed.BundleBuilder;
import app.feed.FriendStore;
import app.feed.ObservableViewModel;
import app.feed.RemoveItemCallback;
import app.feed.UnhideFriendPostCallback;

import java.util.ArrayList;
import java.util.List;

@PageCodeTag(LogPageType.ChTabFriend)
public final class MyFriendsListFragment extends BaseFragment implements
        ObservableViewModel.OnUpdateListener<FriendStore>,
        Refreshable,
        FriendRequestListView.FriendRequestListener {

    /**
     * Shared singleton; the observers registered in onActivityCreated are removed again in
     * onDestroyView.
     */
    final FriendStore friendsService = FriendStore.Companion.getInstance();
    private boolean needRefresh;
    private FriendRequestListView layout;

    @Override
    public void onUpdated(FriendStore service, BundleBuilder param) {
        layout.showLoading(false);
    }

    /**
     * Forces a fetch only when a change was flagged; otherwise a resume reuses what the store
     * already holds.
     */
    private void fetch() {
        if (needRefresh) {
            friendsService.fetchFriends(true, null);
            needRefresh = false;
        }
    }

    /**
     * Builds a new controller on each call; onCreateView calls it once and gives the result to the
     * adapter.
     */
    private ProfileContextMenuController getActionExecutor() {
        return new ProfileContextMenuController() {
            @Override
            public List<Integer> getMenuItemIds(ProfileModel model) {
                // The menu always has four items: message, delete, then the favorite and
                // post-hiding entries chosen from the profile's current flags. For example, a
                // favorite friend whose posts are shown gets unset_favorite_friend and block_post.
                List<Integer> menuItemId = new ArrayList<>();
                menuItemId.add(R.id.send_message);
                menuItemId.add(R.id.delete_friend);
                menuItemId.add(model.isFavorite() ? R.id.unset_favorite_friend : R.id.set_favorite_friend);
                menuItemId.add(model.isFeedBlocked() ? R.id.unblock_post : R.id.block_post);
                return menuItemId;
            }
            @Override
            public void onActionSelected(int itemId, ProfileModel profile) {
                switch (itemId) {
                    case R.id.send_message:
                        startActivity(WriteMessageActivity.Companion.getIntent(getActivity(), profile));
                        break;
                    case R.id.unset_favorite_friend:
                        onFavorite(profile, false);
                        break;
                    case R.id.set_favorite_friend:
                        onFavorite(profile, true);
                        break;
                    case R.id.unblock_post:
                        // Unhiding goes through the store's refreshProfile wrapped in
                        // UnhideFriendPostCallback. The success callback passed in is empty, so
                        // nothing in this fragment reacts to the result.
                        friendsService.refreshProfile(profile, new UnhideFriendPostCallback(getActivity(), profile,
                                new ApiCallback<ProfileModel>() {
                                    @Override
                                    public void onApiSuccess(ProfileModel response) {

                                    }
                                }));
                        break;
                    case R.id.block_post:
                        friendsService.showHideFriendPostDialog(getActivity(), profile,
                                new ApiCallback<ProfileModel>() {
                                    @Override
                                    public void onApiSuccess(ProfileModel response) {

                                    }
                                });
                        break;
                    case R.id.delete_friend:
                        // Confirmation needs an attached activity, and the delete runs only from
                        // the dialog's confirm action.
                        if (getActivity() != null) {
                            DialogUtilsKt.showDialog(getActivity(), 0, R.string.message_for_delete_friend,
                                    () -> callFriendsApi(MyFriendsListFragment.this, profile),
                                    null, 0, 0, 240);
                        }
                        break;
                    default:
                        break;
                }
            }

            public static void callFriendsApi(MyFriendsListFragment fragment, ProfileModel profile) {
                runCallFriendsApi(fragment, profile);
            }

            // Deletes by profile id and hands the response to RemoveItemCallback, built with the
            // store and that id. No waiting dialog is shown here, unlike the favorite changes.
            private static final void runCallFriendsApi(MyFriendsListFragment fragment, ProfileModel profile) {
                FriendStore friendStore = fragment.friendsService;
                int id = profile.getId();
                StoryApi.apiRetrofit.create(FriendService.class).deleteFriend(id).enqueue(
                        new RemoveItemCallback(null, friendStore, id, null));
            }
        };
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both the view and this fragment observe the store. The store is marked dirty before the
        // forced fetch, and the spinner stays on until onUpdated.
        friendsService.registerObserver(layout);
        friendsService.registerObserver(this);
        friendsService.dirty = true;
        friendsService.fetchFriends(true, null);
        layout.showLoading(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentActivity requireActivity = this.requireActivity();
        FriendRequestListView listView = new FriendRequestListView(requireActivity, MyFriendsFragmentBinding.inflate(
                LayoutInflater.from(requireActivity)), null);
        listView.setupSideIndexer();
        listView.setHintCount(R.string.text_for_search_in_friends);
        this.layout = listView;
        ProfileContextMenuController menuExecutor = this.getActionExecutor();
        // This fragment serves as request listener, view listener and adapter listener, so all row
        // and header actions come back here.
        listView.requestListener = this;
        listView.listener = this;
        FriendRequestSectionAdapter requestAdapter = listView.getAdapter();
        requestAdapter.listener = this;
        requestAdapter.menuExecutor = menuExecutor;
        return layout.getView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered together with the view, mirroring the registration in onViewCreated, so
        // events arrive only while a view exists.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        friendsService.unregisterObserver(layout);
        friendsService.unregisterObserver(this);
    }

    /**
     * Only sets the flag; the fetch waits for onResume through refresh().
     */
    public final void onEventMainThread(RelationEvent event) {
        needRefresh = true;
    }

    public final void onFavorite(ProfileModel profile, boolean isChecked) {
        // The waiting dialog exists only when the fragment is attached; every callback branch
        // checks for null before dismissing it.
        FragmentActivity activity = getActivity();
        WaitingDialog dialogHelper;
        if (activity != null) {
            dialogHelper = new WaitingDialog(activity);
        } else {
            dialogHelper = null;
        }
        if (dialogHelper != null) {
            WaitingDialog.showWithMessage$default(dialogHelper, 0, 7);
        }
        FriendService service = StoryApi.apiRetrofit.create(FriendService.class);
        (isChecked ? service.addFavorite(profile.getId()) : service.deleteFavorite(profile.getId()))
        .enqueue(new ApiCallback<ProfileModel>() {
            @Override
            public void onApiSuccess(ProfileModel response) {
                if (!layout.hasSearchText()) {
                    FriendRequestSectionAdapter adapter = layout.getAdapter();
                    // These values are saved before setFavorite and refresh: the pixel top of the
                    // first child, the first visible position, and the section count. Saving them
                    // first lets the section count be compared afterwards.
                    layout.index = layout.recyclerView.getChildAt(0).getTop();
                    layout.column = layout.layoutManager.findFirstVisibleItemPosition();
                    layout.elementCount = adapter.sections.keySet().size();
                    profile.setFavorite(isChecked);
                    friendsService.refresh();
                    // Keep the list steady: the row moved by one, or by two when a section header came or went.
                    boolean unset = !isChecked;
                    int column = layout.column;
                    int size = layout.getAdapter().sections.keySet().size();
                    int position;
                    if (unset) {
                        position = column - 1;
                        if (size != layout.elementCount) {
                            position = column - 2;
                        }
                    } else {
                        position = column + 1;
                        if (size != layout.elementCount) {
                            position = column + 2;
                        }
                    }
                    // Worked example: unsetting with first visible position 5 gives 4, or 3 if the
                    // section count changed. Setting gives 6, or 7 if the count changed. A
                    // negative result is clamped to 0, and the saved pixel offset is reapplied.
                    int target = position >= 0 ? position : 0;
                    layout.layoutManager.scrollToPositionWithOffset(target, layout.index);
                } else {
                    // While searching, the scroll position is left alone and only the adapter is
                    // redrawn.
                    profile.setFavorite(isChecked);
                    layout.refreshAdapter();
                }
                if (isChecked) {
                    ToastUtils.showResourceToast(R.string.desc_for_set_favorite);
                } else {
                    ToastUtils.showResourceToast(R.string.desc_for_unset_favorite);
                }
                WaitingDialog waitingDialog = dialogHelper;
                if (waitingDialog != null) {
                    waitingDialog.dismiss2();
                }
            }

            @Override
            public void onApiNotSuccess(int status, Object obj) {
                // On failure the flag is set back to the opposite of the requested value and
                // redrawn the same way as on success, but with no toast.
                profile.setFavorite(!isChecked);
                if (!layout.hasSearchText()) {
                    friendsService.refresh();
                } else {
                    layout.refreshAdapter();
                }
                WaitingDialog waitingDialog = dialogHelper;
                if (waitingDialog != null) {
                    waitingDialog.dismiss2();
                }
            }

            @Override
            public boolean onErrorModel(int status, ErrorModel obj) {
                // A non-empty server message is shown in a dialog, followed by the same rollback
                // as in onApiNotSuccess.
                String m = obj.getMessage();
                if (m != null && m.length() > 0) {
                    DialogHelper.showMessage(MyFriendsListFragment.this.getSelf(), m);
                }
                profile.setFavorite(!isChecked);
                if (!layout.hasSearchText()) {
                    friendsService.refresh();
                } else {
                    layout.refreshAdapter();
                }
                WaitingDialog waitingDialog = dialogHelper;
                if (waitingDialog != null) {
                    waitingDialog.dismiss2();
                }
                return true;
            }
        });
    }

    @Override
    public void onGoToFriendsRequestList() {
        // Set before leaving, so that coming back from the requests screen triggers one forced
        // fetch in onResume.
        needRefresh = true;
        FriendRequestActivity.Companion companion = FriendRequestActivity.Companion;
        FragmentActivity requireActivity = requireActivity();
        Context context = requireActivity;
        startActivity(companion.getIntent(context));
    }

    @Override
    public void onGoToProfile(ProfileModel profile) {
        Navigator navigator = new Navigator(this);
        navigator.transition = Navigator.TransitionStyle.DETAIL;
        // The profile is opened with the "my_friends" tag passed to the navigator.
        navigator.openProfileFrom(profile, "my_friends");
    }

    @Override
    public void onRefreshList() {
        // Unlike refresh(), this fetches every time and shows the spinner until onUpdated.
        layout.showLoading(true);
        friendsService.fetchFriends(true, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume goes through fetch(), which does nothing unless needRefresh was set.
        refresh();
    }

    @Override
    public void onStoryPageVisible() {
        PageMeta build = new PageMeta();
        build.put("type", "s");
        PageLogger.logExpose(this, build);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void refresh() {
        fetch();
    }
}
