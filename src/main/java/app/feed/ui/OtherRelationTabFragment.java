/*
 * Builds a two-tab pager for another user's relations: a friends list and a followee list, each
 * created with the profile id and relation as arguments. One page change listener is shared by the
 * tab strip, a posted initial-selection task and the tab selection listener; it refreshes the
 * selected page and reports it to the optional callback. pendingPage links resume and scrolling:
 * when resume finds no fragment attached yet for the current page, the first scroll event for that
 * page does the refresh instead.
 */
package app.feed.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.ui.binding.RelationListPagerBinding;
import com.astuetz.PagerSlidingTabStrip;
import com.kakao.story.R;
import com.kakao.story.data.model.Relation;
import com.kakao.story.ui.activity.BaseFragment;
import com.kakao.story.ui.activity.Refreshable;
import com.kakao.story.ui.activity.friend.OtherFolloweeListFragment;
import com.kakao.story.ui.activity.friend.OtherFriendsListFragment;
import com.kakao.story.ui.activity.main.ViewPagerLifecycled;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import app.ui.navigation.PageTrackingListener;

public final class OtherRelationTabFragment extends BaseLayout<RelationListPagerBinding> {
    public final TabPagerAdapter adapter;
    /**
     * Page waiting for a refresh once its fragment exists, or -1 for none; set in onActivityResume
     * and cleared in onPageScrolled.
     */
    public int pendingPage;
    public final PageSelectedCallback pageListener;
    public final int profileId;
    public final Relation relation;

    public interface PageSelectedCallback {
        void onPageSelected(int i);
    }

    public OtherRelationTabFragment(Context context, int profileId, Relation relation, int initialPage, PageSelectedCallback pageSelectedCallback) {
        super(context, RelationListPagerBinding.inflate(LayoutInflater.from(context)));
        this.pendingPage = -1;
        this.profileId = profileId;
        this.pageListener = pageSelectedCallback;
        this.relation = relation;
        // The pager's view id is kept so attached fragments can later be found by the tag
        // FragmentPagerAdapter gives them.
        this.adapter = new TabPagerAdapter(getFragmentManager(), getBinding().pager.getId());
        getBinding().pager.setAdapter(this.adapter);
        getBinding().tabStrip.setViewPager(getBinding().pager);
        final PageChangeListener pageChangeListener = new PageChangeListener();
        getBinding().tabStrip.setOnPageChangeListener(pageChangeListener);
        // The initial page is handed to a task posted to the pager's queue, so it runs after the
        // constructor returns, with the same listener that handles page changes.
        getBinding().pager.post(new PageSelectTask(pageChangeListener, initialPage));
        getBinding().tabStrip.setOnTabSelectedListener(new TabSelectListener(pageChangeListener));
        // Page 0 is the pager's default, so only a non-zero initial page needs setting.
        if (initialPage != 0) {
            getBinding().pager.setCurrentItem(initialPage);
        }
    }

    @Override
    public final boolean hasObserver() {
        return true;
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }

    @Override
    public final void onActivityResume() {
        super.onActivityResume();
        // If the current page's fragment exists it is refreshed when it supports that and told it
        // is visible; e.g. resuming on page 1 with no fragment attached yet stores 1 in
        // pendingPage for onPageScrolled.
        int currentItem = getBinding().pager.getCurrentItem();
        BaseFragment fragment = (BaseFragment) this.adapter.getFragment(currentItem);
        if (fragment != null) {
            if (fragment instanceof Refreshable) {
                ((Refreshable) fragment).refresh();
            }
            fragment.onPageVisible(ViewPagerLifecycled.CallerMethod.ON_RESUME);
            return;
        }
        this.pendingPage = getBinding().pager.getCurrentItem();
    }

    public enum TabType {
        FRIENS_LIST(0, R.string.title_friends),
        FOLLOW_LIST(1, R.string.title_follow);
        
        /**
         * Cached tab count, returned by getCount, so each constant added here adds a page.
         */
        public static final int length = values().length;
        public final int INDEX;
        private final int resTitle;

        TabType(int index, int resTitle) {
            this.INDEX = index;
            this.resTitle = resTitle;
        }

        /** Returns the tab with the given index, or the friends tab if none matches. */
        public static TabType valueOf(int index) {
            for (TabType tabType : values()) {
                if (tabType.INDEX == index) {
                    return tabType;
                }
            }
            return FRIENS_LIST;
        }
    }

    public final class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter implements PagerSlidingTabStrip.i_2 {
        public final FragmentManager fragmentManager;
        public final int id;

        public TabPagerAdapter(FragmentManager fragmentManager, int id) {
            // Behavior 0 is FragmentPagerAdapter's mode in which off-screen fragments still
            // receive setUserVisibleHint calls.
            super(fragmentManager, 0);
            this.fragmentManager = fragmentManager;
            this.id = id;
        }

        @Override
        public final Fragment getItem(int i) {
            Fragment fragment;
            // Position 1 gives the followee list and every other position, including 0, the
            // friends list; each new fragment gets the profile id under "profile_id" and the
            // relation under "relation".
            if (i != 1) {
                fragment = Fragment.instantiate(OtherRelationTabFragment.this.getContext(), OtherFriendsListFragment.class.getName());
            } else {
                fragment = Fragment.instantiate(OtherRelationTabFragment.this.getContext(), OtherFolloweeListFragment.class.getName());
            }
            if (fragment == null) {
                return null;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("profile_id", OtherRelationTabFragment.this.profileId);
            bundle.putSerializable("relation", OtherRelationTabFragment.this.relation);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public final int getCount() {
            return TabType.length;
        }

        @Override
        public final View c(int i) {
            View inflate = LayoutInflater.from(OtherRelationTabFragment.this.getContext()).inflate(R.layout.common_tab_item, null);
            ((TextView) inflate.findViewById(R.id.tv_title)).setText(OtherRelationTabFragment.this.getContext().getResources().getString(TabType.valueOf(i).resTitle));
            return inflate;
        }

        /** Looks up the fragment the pager has already attached for the given position. */
        public final Fragment getFragment(int i) {
            // The tag must match the one FragmentPagerAdapter uses when it attaches a fragment;
            // e.g. position 1 in a pager with id 42 gives "android:switcher:42:1". Returns null
            // before the pager has created that page.
            return this.fragmentManager.findFragmentByTag("android:switcher:" + this.id + ":" + i);
        }
    }

    public final class PageChangeListener extends PageTrackingListener {
        public PageChangeListener() {
        }

        @Override
        public final BaseFragment getFragment(int i) {
            return (BaseFragment) OtherRelationTabFragment.this.adapter.getFragment(i);
        }

        @Override
        public final LogCodeResolver.ActionCode getLogPage(int i) {
            LogCodeResolver.ActionCode actionCode;
            // The friends tab maps to one click action code and the follow tab to another; since
            // valueOf falls back to the friends tab, the null branch needs a third constant to be
            // reached.
            int ordinal = TabType.valueOf(i).ordinal();
            if (ordinal != 0) {
                actionCode = ordinal != 1 ? null : LogCodeResolver.ActionCode.Companion.create(ClickLogAction._FE_A_107);
            } else {
                actionCode = LogCodeResolver.ActionCode.Companion.create(ClickLogAction._FL_A_178);
            }
            return actionCode;
        }

        @Override
        public final void onPageScrolled(int i, float f, int i2) {
            // Runs only for the page recorded by onActivityResume, refreshing it now that the
            // pager is laying it out, then clears the marker so later scrolls do not refresh it
            // again.
            if (OtherRelationTabFragment.this.pendingPage == i) {
                Fragment fragment = OtherRelationTabFragment.this.adapter.getFragment(i);
                if (fragment != null && (fragment instanceof Refreshable)) {
                    ((Refreshable) fragment).refresh();
                }
                OtherRelationTabFragment.this.pendingPage = -1;
            }
        }

        @Override
        public final void onPageSelected(int i) {
            // The base class does its own tracking first; then the newly selected page is
            // refreshed and reported to the callback, if one was given.
            super.onPageSelected(i);
            Fragment fragment = OtherRelationTabFragment.this.adapter.getFragment(i);
            if (fragment != null && (fragment instanceof Refreshable)) {
                ((Refreshable) fragment).refresh();
            }
            PageSelectedCallback pageSelectedCallback = OtherRelationTabFragment.this.pageListener;
            if (pageSelectedCallback != null) {
                pageSelectedCallback.onPageSelected(i);
            }
        }
    }
}
