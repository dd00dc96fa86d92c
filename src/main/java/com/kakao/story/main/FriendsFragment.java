/*
 * Shows the friends area as three tabs backed by child fragments: index 0 gets MyFriendsFragment,
 * 1 FriendRecommendationFragment and 2 FriendRequestFragment. FriendsLayout reports tab choices to
 * onTabSelected, which creates each child once and caches it by index. It switches the visible
 * child with hide and show instead of replacing it. Options-menu calls are passed to the visible
 * child. A friend-count receiver is registered between onViewCreated and onDestroyView.
 */
package com.kakao.story.main;

import android.content.BroadcastReceiver;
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

import com.kakao.base.activity.BaseFragment;
import com.kakao.story.R;
import com.kakao.story.account.AccountSession;
import com.kakao.story.activity.BaseFragmentActivity;
import com.kakao.story.activity.TabContent;
import com.kakao.story.activity.friend.FriendRequestFragment;
import com.kakao.story.activity.friend.MyFriendsFragment;
import com.kakao.story.activity.friend.recommend.FriendRecommendationFragment;
import com.kakao.story.analytics.AnalyticsTracker;
import com.kakao.story.analytics.FriendListEvent;
import com.kakao.story.analytics.FriendRequestEvent;
import com.kakao.story.analytics.FriendSearchEvent;
import com.kakao.story.layout.FriendsLayout;
import com.kakao.story.layout.FriendsLayoutListener;
import com.kakao.story.model.FriendSyncManager;

public class FriendsFragment extends BaseFragment implements FriendsLayoutListener {
    FriendsLayout friendsLayout;
    BroadcastReceiver friendCountReceiver = new FriendCountChangedReceiver(this);
    private FragmentActivity activity;
    /**
     * The child now shown; it is null until the first tab switch, and that changes how
     * onTabSelected hides the others.
     */
    private Fragment currentFragment;
    /**
     * Maps tab index to its child fragment, so a tab's fragment and its state are kept while
     * hidden.
     */
    private SparseArray fragmentCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.friendsLayout = new FriendsLayout(getActivity());
        this.friendsLayout.setListener(this);
        return this.friendsLayout.getView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onTabSelected reads activity and fragmentCache, so both are set before tab 1 is selected
        // as the default.
        this.activity = getActivity();
        this.fragmentCache = new SparseArray();
        this.friendsLayout.selectTab(1);
        FriendSyncManager.getInstance().sync();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        broadcastManager.registerReceiver(this.friendCountReceiver, new IntentFilter("NOTIFICATION_FRIEND_COUNT_CHANGED"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pending friend requests switch the view to the requests tab each time the fragment
        // resumes.
        if (AccountSession.getInstance().getFriendRequestCount() > 0) {
            this.friendsLayout.selectTab(2);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The options menu belongs to the visible child; with no child yet, nothing is added and
        // no item is handled.
        if (this.currentFragment != null) {
            this.currentFragment.onPrepareOptionsMenu(menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (this.currentFragment != null) {
            return this.currentFragment.onOptionsItemSelected(item);
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        broadcastManager.unregisterReceiver(this.friendCountReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.fragmentCache.clear();
    }

    @Override
    public final void onTabSelected(int tabIndex) {
        // A switch is skipped before onActivityCreated has run, or while a BaseFragmentActivity
        // host is not active.
        if (this.activity == null) {
            return;
        }
        if (this.activity instanceof BaseFragmentActivity && !((BaseFragmentActivity) this.activity).isActive()) {
            return;
        }
        Enum ev = null;
        switch (tabIndex) {
            case 0:
                ev = FriendListEvent.ENTER_FRIEND_LIST;
                break;
            case 1:
                ev = FriendSearchEvent.ENTER_FRIEND_SEARCH;
                break;
            case 2:
                ev = FriendRequestEvent.ENTER_FRIEND_REQUEST;
                break;
        }
        if (ev != null) {
            AnalyticsTracker.getInstance().track(ev);
        }
        Fragment fragment = (Fragment) this.fragmentCache.get(tabIndex);
        if (fragment == null) {
            switch (tabIndex) {
                case 0:
                    fragment = new MyFriendsFragment();
                    break;
                case 1:
                    fragment = new FriendRecommendationFragment();
                    break;
                case 2:
                    fragment = new FriendRequestFragment();
                    break;
            }
            FragmentManager childFragmentManager = getChildFragmentManager();
            // The child manager may already hold a fragment under this class-name tag, for example
            // one restored after recreation while the cache started empty. It is removed so that
            // only the new instance uses that tag.
            Fragment previousFragment = childFragmentManager.findFragmentByTag(fragment.getClass().getName());
            if (previousFragment != null) {
                childFragmentManager.beginTransaction().remove(previousFragment).commit();
            }
            childFragmentManager.beginTransaction().add(R.id.fl_fragment_container, fragment, fragment.getClass().getName()).commit();
            this.fragmentCache.put(tabIndex, fragment);
        }
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (this.currentFragment != null) {
            fragmentTransaction.hide(this.currentFragment);
        } else {
            // With no current child, every cached fragment is hidden, including one just added. On
            // the first call for tab 1, the cache holds only the new recommendation fragment: it
            // is hidden here and shown again below in the same transaction, so it ends up visible.
            for (int i = 0; i < this.fragmentCache.size(); i++) {
                Fragment f = (Fragment) this.fragmentCache.get(this.fragmentCache.keyAt(i));
                if (f != null) {
                    fragmentTransaction.hide(f);
                }
            }
        }
        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();
        this.currentFragment = fragment;
        // The new current child is told it was shown when it implements TabContent.
        if (this.currentFragment instanceof TabContent) {
            ((TabContent) this.currentFragment).onShown();
        }
    }
}
