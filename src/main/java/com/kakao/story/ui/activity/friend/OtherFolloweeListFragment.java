/*
 * Shows the list of profiles that another user follows, taking the target profile id and relation
 * from the fragment arguments. onCreateView builds a FolloweeStoryFragment wrapper over an
 * inflated binding and sets this fragment as its listener and image callback. onActivityCreated
 * then subscribes both the wrapper and this fragment to the OtherFolloweeHolder and starts the
 * first load. Resume, pull-to-refresh and the end of a follow or unfollow request all call
 * loadFollowees with the same profileId. onDestroyView removes both observers.
 */
package com.kakao.story.ui.activity.friend;

import android.database.Observable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.kakao.story.R;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.Relation;
import com.kakao.story.ui.activity.BaseFragment;
import com.kakao.story.ui.activity.Refreshable;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.PageMeta;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.widget.ProfileFollowable;
import com.kakao.story.ui.widget.FollowPresenterImpl;

import app.feed.ObservableViewModel;
import app.feed.OtherFolloweeHolder;
import app.feed.BundleBuilder;

import app.ui.binding.MyFriendsFragmentBinding;

import app.followee.BaseProfileListView;
import app.followee.FolloweeStoryFragment;
import app.followee.ProfileListItemViewHolder;

import app.ui.navigation.Navigator;

import kotlin.jvm.internal.Intrinsics;

@PageCodeTag(LogPageType.FriendFollowingList)
public final class OtherFolloweeListFragment extends BaseFragment implements ProfileListItemViewHolder.ProfileItemListener, ObservableViewModel.OnUpdateListener<OtherFolloweeHolder>, Refreshable, BaseProfileListView.OnRefreshListener, ProfileFollowable.FollowCallback<ProfileModel> {

	/**
	 * Created with the fragment rather than with its view, so the same holder outlives
	 * onDestroyView and is subscribed again by each new view wrapper.
	 */
	private final OtherFolloweeHolder service = new OtherFolloweeHolder();

	/**
	 * Assigned in onCreateView; onActivityCreated registers it on the holder and relies on it
	 * already being set.
	 */
	private FolloweeStoryFragment layout;
	/**
	 * Set from the "profile_id" argument in onViewCreated, which runs before onActivityCreated, so
	 * the first load targets this id; it is 0 when the key is absent.
	 */
	private int profileId;
	/**
	 * Relation to the viewed profile, used here only for exposure logging.
	 */
	private Relation relation;

	/**
	 * Only enforces non-null arguments; the list view itself gets updates through its own
	 * registration on the same holder.
	 */
	@Override
	public void onUpdated(OtherFolloweeHolder service, BundleBuilder serviceParam) {
        Intrinsics.checkNotNullParameter(service, "service");
        Intrinsics.checkNotNullParameter(serviceParam, "serviceParam");
	}

	/**
	 * Reloads the whole list after every follow result, whatever the status, so rows are rebuilt
	 * from a fresh load rather than patched in place.
	 */
	@Override
	public void afterFollowRequest(ProfileModel profile, int position, boolean fromProfilePage, FollowPresenterImpl.FollowResult status) {
        Intrinsics.checkNotNullParameter(profile, "profile");
        Intrinsics.checkNotNullParameter(status, "status");
		refresh();
	}

	@Override
	public void afterUnfollowRequest(ProfileModel profile, int requestId, FollowPresenterImpl.FollowResult parse) {
        Intrinsics.checkNotNullParameter(profile, "profile");
        Intrinsics.checkNotNullParameter(parse, "parse");
		refresh();
	}

	/**
	 * The wrapper is registered through the android.database.Observable view of the holder,
	 * separately from this fragment's OnUpdateListener registration.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((Observable) service).registerObserver(layout);
		service.registerObserver(this);
		service.loadFollowees(profileId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater parameter is only null-checked; the binding is inflated with the activity's
        // inflater and the container is not passed.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
		FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
		LayoutInflater lf = LayoutInflater.from(activity);
        Intrinsics.checkNotNullExpressionValue(lf, "from(...)");

		final MyFriendsFragmentBinding binding = MyFriendsFragmentBinding.inflate(lf);

		layout = new FolloweeStoryFragment(activity, binding, null);
		layout.setHintCount(R.string.hint_search_follow_channel_story);
		layout.setListener(this);
		// Row image taps are routed back to this fragment as well.
		layout.adapter.imageCallback = this;
		return layout.getView();
	}

	/**
	 * Mirrors onActivityCreated so the holder stops notifying a wrapper whose views are gone; the
	 * next view creates and registers a new wrapper.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		((Observable) service).unregisterObserver(layout);
		service.unregisterObserver(this);
	}

	@Override
	public void onGoToProfile(ProfileModel profile) {
        Intrinsics.checkNotNullParameter(profile, "profile");
        // Every profile opened from this list carries the same tracking token, whoever's list is
        // being shown.
        final String trackingToken = "my_friends";
		Navigator navigator = new Navigator(this);
		navigator.transition = Navigator.TransitionStyle.DETAIL;
		navigator.openProfileFrom(profile, trackingToken);
	}

	@Override
	public void onRefreshList() {
		service.loadFollowees(profileId);
	}

	/**
	 * Reloads on every resume, so follow changes made on another screen show up on return.
	 */
	@Override
	public void onResume() {
		super.onResume();

		refresh();
	}

	@Override
	public void onStoryPageVisible() {
		// Falls back to reading the arguments when the relation is still null; a missing or
		// non-Relation value leaves it null and nothing is logged.
		if (relation == null) {
			Bundle b = getArguments();
			Object relation = ((b != null) ? b.getSerializable("relation") : null);
			this.relation = (relation instanceof Relation) ? (Relation) relation : null;
		}
		Relation relation = this.relation;
		if (relation != null) {
			PageMeta pageMeta = new PageMeta();
			// Type "o" is always sent; "fa"="1" is added only for a favourite relation, so a
			// non-favourite sends no "fa" key at all.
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

		// Without arguments, profileId stays 0 and relation keeps whatever value it already had.
		Bundle b = getArguments();
		if (b != null) {
			profileId = b.getInt("profile_id", 0);
			Object relation = b.getSerializable("relation");
			this.relation = (relation instanceof Relation) ? (Relation) relation : null;
		}
	}

	/**
	 * Same load as onRefreshList; both exist because the fragment implements two refresh
	 * interfaces.
	 */
	@Override
	public void refresh() {
		service.loadFollowees(profileId);
	}

}
