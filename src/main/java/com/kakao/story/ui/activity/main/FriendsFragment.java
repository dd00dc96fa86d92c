/*
 * Hosts the friends screen: a TabLayoutController whose tab selections switch among three child
 * fragments (my friends, friend requests, recommendations). Each child is created on first
 * selection, cached by tab index, and after that only shown or hidden. The selected tab is saved
 * to and restored from instance state, and onResume switches to the request tab whenever the
 * account has received requests. Broadcast receivers live between onViewCreated and onDestroyView,
 * and updateFriendBadge sets the tab badge from the stored request count. Options-menu calls go to
 * the visible child.
 */
package com.kakao.story.ui.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.kakao.base.activity.BaseFragment;
import com.kakao.story.R;
import com.kakao.story.tracking.Tracker;
import com.kakao.story.data.session.AccountStore;
import com.kakao.story.data.helper.FriendManager;
import com.kakao.story.data.model.FriendBadgeRequest;
import com.kakao.story.ui.activity.BaseFragmentActivity;
import com.kakao.story.ui.activity.Refreshable;
import com.kakao.story.ui.activity.friend.FriendRequestFragment;
import com.kakao.story.ui.activity.friend.MyFriendsFragment;
import com.kakao.story.ui.activity.friend.recommend.FriendRecommendationFragment;
import com.kakao.story.ui.layout.TabLayoutController;

public class FriendsFragment extends BaseFragment implements TabLayoutController.Listener {
	/**
	 * Created in onCreateView; later callbacks use it without a null check.
	 */
	TabLayoutController tabLayout;
	/**
	 * Maps tab index to its child fragment; created in onActivityCreated and emptied in onDestroy.
	 */
	private SparseArray fragmentCache;
	private FragmentActivity hostActivity;
	/**
	 * Null until the first selection, in which case every cached child is hidden before showing
	 * the chosen one.
	 */
	private Fragment currentFragment;

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		tabLayout = new TabLayoutController(getActivity());
		tabLayout.setListener(this);
		return tabLayout.getView();
	}

	@Override public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
		hostActivity = getActivity();
		fragmentCache = new SparseArray<Fragment>();
		// hostActivity and the cache are set first, because onTabSelected returns early on a null
		// host and reads the cache.
		tabLayout.setTab(TabLayoutController.Tab.FRIEND_RECOMMENDATION_FRAGMENT);
		FriendManager.getInstance().load();
		new FriendBadgeRequest().execute();
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState){
		super.onViewStateRestored(savedInstanceState);
		TabLayoutController.Tab lastTab;
		if(savedInstanceState != null) {
			// A missing key falls back to the my-friends tab; with no saved state at all,
			// recommendations is chosen.
			int tabIndex = savedInstanceState.getInt(KEY_TAB, TabLayoutController.Tab.MY_FRIENDS_FRAGMENT.getIndex());
			lastTab = TabLayoutController.Tab.fromIndex(tabIndex);
		} else {
			lastTab = TabLayoutController.Tab.FRIEND_RECOMMENDATION_FRAGMENT;
		}

		tabLayout.setTab(lastTab);
	}

	@Override public void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		if(outState != null && tabLayout != null) {
			// With no selected tab, index 0 is stored.
			int index = tabLayout.getTab() == null ? 0 : tabLayout.getTab().getIndex();
			outState.putInt(KEY_TAB, index);
		}
	}

	private static final String KEY_TAB = "KEY_TAB";
	/**
	 * 수신된 친구요청수
	 */
	BroadcastReceiver requestCountReceiver = new RequestCountReceiver(this);
	BroadcastReceiver friendCountReceiver = new FriendCountReceiver(this);

	@Override public void onViewCreated(View view, Bundle savedInstanceState){
		super.onViewCreated(view, savedInstanceState);
		// Registration is paired with the view's lifetime. requestCountReceiver listens on two
		// actions, and the single unregisterReceiver call in onDestroyView removes it from both.
		context.registerReceiver(friendCountReceiver, new IntentFilter("NOTIFICATION_FRIEND_COUNT_CHANGED"));
		context.registerReceiver(requestCountReceiver, new IntentFilter("NOTIFICATION_RECEIVED_REQUEST_COUNT_CHANGED"));
		context.registerReceiver(requestCountReceiver, new IntentFilter("NOTIFICATION_TAB_BADGE"));
	}

	@Override public void onResume(){
		super.onResume();
		// Pending received requests override whatever tab was restored, on every resume.
		if(AccountStore.getInstance().getReceivedRequestCount() > 0) {
			tabLayout.setTab(TabLayoutController.Tab.FRIEND_REQUEST_FRAGMENT);
		}
		updateFriendBadge();
	}

	@Override public void onPrepareOptionsMenu(Menu menu){
		if(currentFragment != null) {
			currentFragment.onPrepareOptionsMenu(menu);
		}
	}

	@Override public boolean onOptionsItemSelected(MenuItem item){
		if(currentFragment != null) {
			return currentFragment.onOptionsItemSelected(item);
		}
		return false;
	}

	@Override public void onDestroyView(){
		super.onDestroyView();
		context.unregisterReceiver(friendCountReceiver);
		context.unregisterReceiver(requestCountReceiver);
	}

	@Override public void onDestroy(){
		super.onDestroy();
		fragmentCache.clear();
	}

	@Override
	public final void onTabSelected(TabLayoutController.Tab tab) {
		// Without a host, or with an inactive BaseFragmentActivity, the selection is ignored and
		// nothing is tracked.
		if(hostActivity == null) {
			return;
		}
		if (hostActivity instanceof BaseFragmentActivity) {
			BaseFragmentActivity baseFragmentActivity = (BaseFragmentActivity) hostActivity;
			if (!baseFragmentActivity.isActive()) {
				return;
			}
		}
		Tracker.getInstance().track(tab.getTrackingName());
		Fragment fragment = (Fragment) fragmentCache.get(tab.getIndex());
		if (fragment == null) {
			final Fragment newFragment;
			switch (tab) {
				case MY_FRIENDS_FRAGMENT:
					newFragment = new MyFriendsFragment();
					break;
				case FRIEND_REQUEST_FRAGMENT:
					newFragment = new FriendRequestFragment();
					break;
				case FRIEND_RECOMMENDATION_FRAGMENT:
					newFragment = new FriendRecommendationFragment();
					break;
				default:
					newFragment = null; //do not reach
			}
			// 같은 태그로 남아 있는 fragment 제거
			FragmentManager fragmentManager = getChildFragmentManager();
			// Children are tagged with their class name; a leftover child with the same tag, such
			// as one the child manager restored, is removed first so two copies are not stacked in
			// the container.
			Fragment f = fragmentManager.findFragmentByTag(newFragment.getClass().getName());
			if (f != null) {
				fragmentManager.beginTransaction().remove(f).commit();
			}

			fragment = newFragment;
			fragmentManager.beginTransaction().add(R.id.fl_fragment_container, newFragment, newFragment.getClass().getName()).commit();
			fragmentCache.put(tab.getIndex(), newFragment);
		}
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		//hide current fragment
		if (currentFragment != null) {
			transaction.hide(currentFragment);
		}else { //현재 프래그먼트가 지정되지 않았다면 다 숨긴다
			// On the first selection this also hides the child just added above; show() later in
			// the same transaction makes it visible again.
			for(int i = 0; i < fragmentCache.size(); ++i) {
				int key = fragmentCache.keyAt(i);
				Fragment f = (Fragment)fragmentCache.get(key);
				if(f != null) {
					transaction.hide(f);
				}
			}
		}

		// The keyboard is closed on every tab switch so it does not stay open over a now-hidden
		// child.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(tabLayout.getView().getWindowToken(), 0);

		// show() follows hide() in one transaction, so reselecting the current tab still leaves
		// its child visible.
		transaction.show(fragment);
		transaction.commit();
		currentFragment = fragment;

		// Refreshable children are asked to refresh on every selection, including reselecting the
		// current tab.
		if (currentFragment instanceof Refreshable) {
			((Refreshable) currentFragment).refreshIfNeeded();
		}
	}

	/**
	 * A count above zero shows the badge and also sends a FriendBadgeRequest with false; a count
	 * of zero only hides the badge.
	 */
	public final void updateFriendBadge() {
		if (AccountStore.getInstance().getReceivedRequestCount() > 0) {
			tabLayout.setBadgeVisible(true);
			FriendBadgeRequest request = new FriendBadgeRequest();
			request.execute(false);
		} else {
			tabLayout.setBadgeVisible(false);
		}
	}
}
