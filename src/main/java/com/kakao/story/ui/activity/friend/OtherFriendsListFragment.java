/*
 * Shows another user's friend list and marks which of those friends are shared with the viewer. A
 * load calls FriendService.getOtherFriends(profileId) with a FriendsListCallback bound to the
 * OtherFriendsHolder. When the holder reports an update, onUpdated copies its permission label and
 * common-id set onto the FriendsListFragment wrapper and its section adapter. Friend-request
 * results and both refresh entry points reload the same way. Observers are attached in
 * onActivityCreated and detached in onDestroyView, and a broadcast receiver only raises a flag.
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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kakao.story.R;
import com.kakao.story.data.model.OtherFriendsListResponseModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.Relation;
import com.kakao.story.ui.activity.BaseFragment;
import com.kakao.story.ui.activity.Refreshable;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.PageMeta;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.widget.ProfileView;
import com.kakao.story.ui.widget.FriendButtonPresenter;

import app.adapter.FriendListSectionAdapter;

import app.feed.ObservableViewModel;
import app.feed.FriendsListCallback;
import app.feed.OtherFriendsHolder;
import app.feed.BundleBuilder;

import app.ui.binding.MyFriendsFragmentBinding;

import app.api2.ServiceLocator;
import app.api2.StoryApi;
import app.api3.FriendService;

import app.followee.BaseProfileListView;
import app.followee.FriendsListFragment;
import app.followee.ProfileListItemViewHolder;

import app.ui.navigation.Navigator;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashSet;
import java.util.List;
import kotlin.text.StringsKt;

@PageCodeTag(LogPageType.FriendOfFriendList)
public final class OtherFriendsListFragment extends BaseFragment implements ProfileListItemViewHolder.ProfileItemListener, ObservableViewModel.OnUpdateListener<OtherFriendsHolder>, Refreshable, BaseProfileListView.OnRefreshListener, ProfileView.RequestCallback<ProfileModel> {

    /**
     * Owned by the fragment, not the view, so it survives view recreation and is re-observed by
     * each new wrapper.
     */
    private final OtherFriendsHolder service = new OtherFriendsHolder();
    private FriendsListFragment layout;
    private int profileId;
    private Relation relation;
    /**
     * Raised by refreshingBroadcastReceiver whenever any intent reaches it.
     */
    private boolean needRefresh;

	/**
	 * Does no work on receipt beyond setting the flag, so a broadcast never starts a load by
	 * itself.
	 */
	private BroadcastReceiver refreshingBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");

            needRefresh = true;
        }
    };

    /**
     * The layout check throws rather than returning, so an update delivered before onCreateView
     * has assigned the wrapper raises an uninitialized-property exception.
     */
    @Override
    public void onUpdated(OtherFriendsHolder service, BundleBuilder serviceParam) {
        Intrinsics.checkNotNullParameter(service, "service");
        Intrinsics.checkNotNullParameter(serviceParam, "serviceParam");

        final FriendsListFragment layout = this.layout;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }

        final OtherFriendsListResponseModel response = service.response;
        // Null when the holder has no response yet; that null then clears profileIds on the
        // wrapper and favoriteIds on the adapter.
        final HashSet<Integer> commonIdSet = (response != null) ? response.getCommonIdSet() : null;
		final String permission = service.getLabel();

        layout.permission = permission;
        layout.profileIds = commonIdSet;

		FriendListSectionAdapter adapter = layout.getAdapter();
        adapter.favoriteIds = commonIdSet;
		// Reset to false on each update so a restriction from an earlier response does not carry
		// over when the label changes.
		adapter.favoritesOnly = false;

		// Only the exact labels "forbidden" and "forbidden_meonly" set favoritesOnly, whose id set
		// here is the common-id set; a null, blank or other label leaves it false.
		if (permission != null && !StringsKt.isBlank(permission)) {
			if (Intrinsics.areEqual(permission, "forbidden") || Intrinsics.areEqual(permission, "forbidden_meonly")) {
				adapter.favoritesOnly = true;
			}
		}

		// The all-friends section is added only when restricted and at least one common id exists:
		// "forbidden" with ids {7, 9} adds it, while "forbidden" with an empty set, or any other
		// label, does not.
		if (commonIdSet != null && commonIdSet.size() > 0 && adapter.favoritesOnly) {
			adapter.addSection(adapter.allFriendsItem);
		}

        // Runs after the permission and adapter fields are set, so it sees this update's values.
        layout.updatePermissionNoti();
    }

	/**
	 * Accepted, cancelled and sent requests each reload the full list, regardless of the result
	 * status.
	 */
	@Override
	public void afterAcceptRequest(ProfileModel profile) {
		Intrinsics.checkNotNullParameter(profile, "profile");

		refresh();
	}

	@Override
	public void afterCancelRequest(ProfileModel profile, FriendButtonPresenter.RequestResult status) {
		Intrinsics.checkNotNullParameter(profile, "profile");
		Intrinsics.checkNotNullParameter(status, "status");

		refresh();
	}

	@Override
	public void afterSendRequest(ProfileModel profile, FriendButtonPresenter.RequestResult status) {
		Intrinsics.checkNotNullParameter(profile, "profile");
		Intrinsics.checkNotNullParameter(status, "status");

		refresh();
	}

	/**
	 * No load is started here; data arrives only once refresh or onRefreshList is called.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        service.registerObserver(this);
        ((Observable) service).registerObserver(layout);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
		FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
		LayoutInflater lf = LayoutInflater.from(activity);
        Intrinsics.checkNotNullExpressionValue(lf, "from(...)");

		final MyFriendsFragmentBinding binding = MyFriendsFragmentBinding.inflate(lf);

		layout = new FriendsListFragment(activity, binding, null);
        layout.setHintCount(R.string.hint_search_friends);
        layout.setListener(this);
		// The adapter is reached through getAdapter, and row image callbacks go to this fragment.
		layout.getAdapter().imageCallback = this;
		return layout.getView();
	}

	@Override
    public void onDestroyView() {
        super.onDestroyView();

		// Uses the base class's localBroadcastManager and skips unregistering when that manager is
		// null.
		LocalBroadcastManager localBroadcastManager = this.localBroadcastManager;
		if (localBroadcastManager != null) {
			localBroadcastManager.unregisterReceiver(refreshingBroadcastReceiver);
		}
        ((Observable) service).unregisterObserver(layout);
        service.unregisterObserver(this);
    }

	@Override
	public void onGoToProfile(ProfileModel profile) {
        Intrinsics.checkNotNullParameter(profile, "profile");
        // Every profile opened from this list carries the same tracking token.
        final String trackingToken = "my_friends";
		Navigator navigator = new Navigator(this);
		navigator.transition = Navigator.TransitionStyle.DETAIL;
		navigator.openProfileFrom(profile, trackingToken);
	}

	@Override
	public void onRefreshList() {
		List<String> items = ServiceLocator.allowedDomains;
		// Each call builds a new request for profileId and a new FriendsListCallback bound to the
		// same holder.
		service.load(ServiceLocator.getService(FriendService.class).getOtherFriends(profileId), new FriendsListCallback(service));
	}

	@Override
	public void onStoryPageVisible() {
		// Falls back to the arguments while relation is still null; logs nothing if no Relation is
		// found there.
		if (relation == null) {
			Bundle b = getArguments();
			Object relation = ((b != null) ? b.getSerializable("relation") : null);
			this.relation = (relation instanceof Relation) ? (Relation) relation : null;
		}

		Relation relation = this.relation;
		if (relation != null) {
			PageMeta pageMeta = new PageMeta();
			// Type "o" is always sent; "fa"="1" is added only for a favourite relation.
			pageMeta.put("type", "o");
			pageMeta.setRelation(relation);
			if (relation.isFavorite()) {
				pageMeta.put("fa", "1");
			}
			PageLogger.INSTANCE.logExpose(this, pageMeta);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
		super.onViewCreated(view, savedInstanceState);

        // profileId defaults to 0 when the key is missing; without arguments both fields keep
        // their earlier values.
        Bundle b = getArguments();
        if (b != null) {
            profileId = b.getInt("profile_id", 0);
			Object relation = b.getSerializable("relation");
			this.relation = (relation instanceof Relation) ? (Relation) relation : null;
        }
    }

	@Override
	public void refresh() {
		// Same request as onRefreshList, so both refresh interfaces trigger an identical load.
		List<String> items = ServiceLocator.allowedDomains;
		service.load(ServiceLocator.getService(FriendService.class).getOtherFriends(profileId), new FriendsListCallback(service));
	}

}
