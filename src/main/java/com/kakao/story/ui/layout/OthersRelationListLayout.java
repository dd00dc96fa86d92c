/*
 * Shows another user's relations as two swipeable tabs, a friends list and a follow list, each a
 * fragment that receives the profile id and relation as arguments. TabPagerAdapter creates the
 * fragments and the tab views. PageChangeHandler is shared by the tab strip, a posted
 * PendingPageRunnable and a TabSelectedAdapter; it refreshes the fragment of a selected page and
 * forwards the page to the optional listener. When the activity resumes before the current page's
 * fragment exists, the page number is parked in pendingPage and refreshed on the next scroll
 * callback for that page.
 */
package com.kakao.story.ui.layout;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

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

import binding.OthersRelationListBinding;

import app.ui.navigation.PageTrackingListener;

public class OthersRelationListLayout extends BaseLayout<OthersRelationListBinding> {
    public final int profileId;
    public OnPageSelectedListener pageListener = null;
    public final TabPagerAdapter pagerAdapter;
    public final Relation relation;
    /**
     * The page waiting for a refresh once its fragment exists; -1 means none, and onPageScrolled
     * resets it to -1 after use.
     */
    public int pendingPage = -1;


    public interface OnPageSelectedListener {
        void onPageSelected(int page);
    }

    public enum Tab {
        FRIENS_LIST(0, R.string.title_friends),
        FOLLOW_LIST(1, R.string.title_follow);
        /**
         * The page count reported by getCount; a third constant would add a page that getItem
         * fills with the friends list, since getItem only treats position 1 specially.
         */
        public static final int length = Tab.values().length;
        public final int INDEX;
        private final int resTitle;
        Tab(int index, int resTitle) {
            this.INDEX = index;
            this.resTitle = resTitle;
        }
        /**
         * Maps a page position to its tab by INDEX; an unknown value such as 5 or -1 falls back to
         * FRIENS_LIST instead of throwing, unlike Enum.valueOf.
         */
        public static Tab valueOf(int value) {
            for(Tab f : values()) {
                if(f.INDEX == value) {
                    return f;
                }
            }
            return FRIENS_LIST;
        }
    }

    public final class PageChangeHandler extends PageTrackingListener {
        @Override
        public final BaseFragment getFragment(int i) {
            return (BaseFragment)OthersRelationListLayout.this.pagerAdapter.getCachedFragment(i);
        }

        @Override
        public final LogCodeResolver.ActionCode getLogPage(int i) {
            // Because Tab.valueOf falls back to FRIENS_LIST, any position other than 1 is logged
            // with the friends code, so the null starting value is never returned.
            LogCodeResolver.ActionCode logCodeCompanion = null;
            switch (Tab.valueOf(i)) {
                case FRIENS_LIST:
                    logCodeCompanion = LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._FL_A_178);
                    break;
                case FOLLOW_LIST:
                    return LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._FE_A_107);
            }
            return logCodeCompanion;
        }

        public PageChangeHandler() {

        }

        @Override
        public final void onPageScrolled(int i, float f, int i2) {
            // Refresh a page whose fragment was not yet attached when the activity resumed
            if (OthersRelationListLayout.this.pendingPage == i) {
                Fragment t = OthersRelationListLayout.this.pagerAdapter.getCachedFragment(i);
                if (t instanceof Refreshable) {
                    ((Refreshable) t).refresh();
                }
                // Cleared so later scroll callbacks for the same page do not refresh it again; it
                // is cleared even when no Refreshable fragment was found.
                OthersRelationListLayout.this.pendingPage = -1;
            }
        }

        @Override
        public final void onPageSelected(int i) {
            // The base listener runs first, then the now-visible fragment is refreshed; a page
            // whose fragment is not cached yet is skipped here, and the listener is still
            // notified.
            super.onPageSelected(i);
            Fragment t = OthersRelationListLayout.this.pagerAdapter.getCachedFragment(i);
            if (t instanceof Refreshable) {
                ((Refreshable) t).refresh();
            }
            if (OthersRelationListLayout.this.pageListener != null) {
                OthersRelationListLayout.this.pageListener.onPageSelected(i);
            }
        }
    }

    public final class TabPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.i_2 {
        public final int containerId;
        public final FragmentManager fragmentManager;

        @Override
        public final int getCount() {
            return Tab.length;
        }

        public TabPagerAdapter(FragmentManager fragmentManager, int containerId) {
            super(fragmentManager, 0);
            this.fragmentManager = fragmentManager;
            this.containerId = containerId;
        }

        // Looks up the fragment by the tag the pager adapter attaches it with
        public final Fragment getCachedFragment(int index) {
            return this.fragmentManager.findFragmentByTag("android:switcher:" + this.containerId + ":" + ((long) index));
        }

        /**
         * Supplies the tab strip's custom view for a position: a common_tab_item whose title is
         * the string of the tab that Tab.valueOf maps the position to.
         */
        @Override
        public final View c(int position) {
            Tab tab = Tab.valueOf(position);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.common_tab_item, null);
            ((TextView) view.findViewById(R.id.tv_title)).setText(getContext().getResources().getString(tab.resTitle));
            return view;
        }

        @Override
        public final Fragment getItem(int position) {
            Fragment findFragment;
            // Only position 1 gets the followee list; position 0 and any other value get the
            // friends list.
            if (position != 1) {
                findFragment = Fragment.instantiate(getContext(), OtherFriendsListFragment.class.getName());
            } else {
                findFragment = Fragment.instantiate(getContext(), OtherFolloweeListFragment.class.getName());
            }
            if (findFragment == null) {
                return null;
            }
            // Every page created here carries the same profile id and relation, taken from the
            // enclosing layout's final fields.
            Bundle bundle = new Bundle();
            bundle.putInt("profile_id", profileId);
            bundle.putSerializable("relation", relation);
            findFragment.setArguments(bundle);
            return findFragment;
        }
    }

    @Override
    public final boolean hasObserver() {
        return true;
    }

    public OthersRelationListLayout(Context context, int profileId, Relation relation, int defaultPage, OnPageSelectedListener pageListener) {
        super(context, OthersRelationListBinding.inflate(LayoutInflater.from(context)));
        this.profileId = profileId;

        this.pageListener = pageListener;
        this.relation = relation;
        this.pagerAdapter = new TabPagerAdapter(getFragmentManager(), getBinding().viewPager.getId());
        getBinding().viewPager.setAdapter(this.pagerAdapter);
        getBinding().tabStrip.setViewPager(getBinding().viewPager);
        PageChangeHandler pageChangeHandler = new PageChangeHandler();
        getBinding().tabStrip.setOnPageChangeListener(pageChangeHandler);
        // Posted so the handler's onPageSelected runs for defaultPage on a later main-thread pass,
        // after the constructor finishes wiring the pager; page 0 gets this call even though
        // setCurrentItem is skipped for it.
        getBinding().viewPager.post(new PendingPageRunnable(pageChangeHandler, defaultPage));
        getBinding().tabStrip.setOnTabSelectedListener(new TabSelectedAdapter(pageChangeHandler));
        if (defaultPage != 0) {
            getBinding().viewPager.setCurrentItem(defaultPage);
        }
    }

    @Override
    public final void onActivityResume() {
        super.onActivityResume();
        int viewerPosition = getBinding().viewPager.getCurrentItem();
        BaseFragment fragment = (BaseFragment)this.pagerAdapter.getCachedFragment(viewerPosition);
        // An attached fragment is refreshed and told it became visible; otherwise the page is
        // remembered so that onPageScrolled can refresh it once the pager reports that page.
        if (fragment != null) {
            if (fragment instanceof Refreshable) {
                ((Refreshable) fragment).refresh();
            }
            fragment.onPageVisible(ViewPagerLifecycled.CallerMethod.ON_RESUME);
            return;
        }
        this.pendingPage = getBinding().viewPager.getCurrentItem();
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }
}
