/*
 * Shows one article's likes, shares and ups as three pager tabs. The page fields hold the article
 * id, its flags and its three counts. TabPagerAdapter copies these fields into each fragment when
 * it creates it, and reads them again to label each tab. An ActivityEvent on the main thread
 * stores fresh counts and relabels the existing tab views. Both the visible page and analytics
 * find fragments by the pager's tag scheme. While pagerAdapter is null, getStoryPage returns null
 * and onActivityResume does nothing beyond the base call.
 */
package app.feed3;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import androidx.viewbinding.ViewBindings;
import app.ui.binding.TabbedPagerBinding;
import kotlin.enums.EnumEntries;
import event.ActivityEvent;
import de.greenrobot.event.EventBus;
import app.feed.ui.BaseLayout;
import app.ui.navigation.PageTrackingListener;
import kotlin.enums.EnumEntriesKt;
import text.StringFormatter;
import androidx.viewbinding.ViewBinding;

import com.astuetz.PagerSlidingTabStrip;
import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.activity.BaseFragment;
import com.kakao.story.ui.activity.main.ViewPagerLifecycled;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LoggablePage;

public final class LikeTabsPage extends BaseLayout<TabbedPagerBinding> {
    public String articleId;
    public boolean isMine;
    public boolean isPublic;
    public int likeCount;
    /**
     * The shares tab is labelled with shareCount minus upCount; for example, 10 shares and 3 ups
     * give the label 7.
     */
    public int shareCount;
    public TabPagerAdapter pagerAdapter;
    /**
     * Filled from the activity's sympathy count by onEventMainThread.
     */
    public int upCount;

    /**
     * Gives each tab its tag, pager index, title format and fragment class. The indexes 0 to 2
     * follow declaration order and match pager positions.
     */
    public enum LikeTab {
        LIKES("likes", 0, R.string.title_likes_count, LikesFragment.class),
        SHARES("shares", 1, R.string.title_shares_count, SharesFragment.class),
        UPS("ups", 2, R.string.title_ups_count, SharesUpFragment.class);

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
        public static final Lookup Companion = new Lookup();
        private final String TAG;
        private final int INDEX;
        private final int resTitle;
        private final Class<? extends BaseFragment> clazz;

        LikeTab(String tag, int index, int resTitle, Class<? extends BaseFragment> clazz) {
            this.TAG = tag;
            this.INDEX = index;
            this.resTitle = resTitle;
            this.clazz = clazz;
        }

        public static EnumEntries<LikeTab> getEntries() {
            return $ENTRIES;
        }

        public final Class<? extends BaseFragment> getClazz() {
            return this.clazz;
        }

        public final int getINDEX() {
            return this.INDEX;
        }

        public final int getResTitle() {
            return this.resTitle;
        }

        public final String getTAG() {
            return this.TAG;
        }

        public static final class Lookup {

            // Falls back to LIKES when no tab has the given index.
            public static LikeTab fromIndex(int i) {
                LikeTab likeTab;
                LikeTab[] values = LikeTab.values();
                int length = values.length;
                int i2 = 0;
                // For example, fromIndex(1) stops on the second entry and returns SHARES, while
                // fromIndex(5) scans all three entries and ends on LIKES.
                while (true) {
                    if (i2 >= length) {
                        likeTab = LikeTab.LIKES;
                        break;
                    }
                    likeTab = values[i2];
                    if (likeTab.getINDEX() == i) {
                        break;
                    }
                    i2++;
                }
                return likeTab;
            }
        }
    }

    @Override
    public final boolean hasObserver() {
        return true;
    }

    public LikeTabsPage(Context context, ViewBinding viewBinding) {
        super(context, (TabbedPagerBinding) viewBinding);
    }

    /**
     * Relabels one tab view with a count, using the title format of the tab at index i. A null
     * view, or one whose tv_title is missing or is not a TextView, is left as it is.
     */
    public final void setTabCount(View view, int i, int i2) {
        TextView textView;
        if (view != null) {
            View findViewById = view.findViewById(R.id.tv_title);
            if (findViewById instanceof TextView) {
                textView = (TextView) findViewById;
            } else {
                textView = null;
            }
            if (textView != null) {
                StringFormatter create = StringFormatter.create(getContext(), LikeTab.Lookup.fromIndex(i).getResTitle());
                // The count fills the "num" placeholder in the title string.
                create.addNumber(i2, "num");
                textView.setText(create.build());
            }
        }
    }

    /**
     * Returns the fragment at the pager's current position as the page to log. It returns null
     * when there is no adapter, when that fragment has not been created, or when it is not a
     * BaseFragment.
     */
    @Override
    public final LoggablePage getStoryPage() {
        Fragment fragmentAt;
        TabPagerAdapter tabPagerAdapter;
        fragmentAt = null;
        if (this.pagerAdapter == null) {
            return null;
        }
        tabPagerAdapter = this.pagerAdapter;
        if (tabPagerAdapter != null) {
            fragmentAt = tabPagerAdapter.getFragmentAt(getBinding().viewPager.getCurrentItem());
        }
        if (fragmentAt instanceof BaseFragment) {
            return (BaseFragment) fragmentAt;
        }
        return null;
    }

    @Override
    public final void onActivityDestroy() {
        unRegisterEventBus();
    }

    @Override
    public final void onActivityResume() {
        Fragment fragmentAt;
        TabPagerAdapter tabPagerAdapter;
        super.onActivityResume();
        if (this.pagerAdapter != null) {
            tabPagerAdapter = this.pagerAdapter;
            fragmentAt = tabPagerAdapter != null ? tabPagerAdapter.getFragmentAt(getBinding().viewPager.getCurrentItem()) : null;
            BaseFragment baseFragment = fragmentAt instanceof BaseFragment ? (BaseFragment) fragmentAt : null;
            if (baseFragment != null) {
                // After the base resume, the visible fragment is told it is visible again, with
                // ON_RESUME as the caller.
                baseFragment.onPageVisible(ViewPagerLifecycled.CallerMethod.ON_RESUME);
            }
        }
    }

    /**
     * Creates the tab fragments and the tab views. The fragments array tracks the fragments
     * currently instantiated, keyed by position.
     */
    public final class TabPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.i_2 {
        public final FragmentManager fragmentManager;
        public final SparseArray<BaseFragment> fragments;
        public final int viewPagerId;

        // Looks the fragment up by the tag the pager adapter gives it.
        public final Fragment getFragmentAt(int i) {
            // FragmentPagerAdapter tags each fragment "android:switcher:<view id>:<item id>", and
            // getItemId here stays the position. So viewPagerId must be the pager's view id. For
            // example, id 42 at position 1 gives "android:switcher:42:1".
            return this.fragmentManager.findFragmentByTag("android:switcher:" + this.viewPagerId + ":" + i);
        }

        public TabPagerAdapter(FragmentManager fragmentManager, int id) {
            // Behaviour 0 is FragmentPagerAdapter's setUserVisibleHint mode.
            super(fragmentManager, 0);
            this.fragmentManager = fragmentManager;
            this.viewPagerId = id;
            this.fragments = new SparseArray<>();
        }

        @Override
        public final Fragment getItem(int i) {
            Fragment fragment;
            if (i == LikeTab.LIKES.getINDEX()) {
                fragment = LikesFragment.LikesFragmentFactory.newInstance(LikeTabsPage.this.articleId, LikeTabsPage.this.likeCount, LikeTabsPage.this.isPublic, LikeTabsPage.this.isMine);
            } else if (i == LikeTab.SHARES.getINDEX()) {
                // The shares and ups fragments get the same three argument keys with the same
                // values.
                fragment = new SharesFragment();
                Bundle bundle = new Bundle();
                bundle.putString("article_id", LikeTabsPage.this.articleId);
                bundle.putInt("share_count", LikeTabsPage.this.shareCount);
                bundle.putInt("UP_COUNT", LikeTabsPage.this.upCount);
                fragment.setArguments(bundle);
            } else if (i == LikeTab.UPS.getINDEX()) {
                fragment = new SharesUpFragment();
                Bundle bundle = new Bundle();
                bundle.putString("article_id", LikeTabsPage.this.articleId);
                bundle.putInt("share_count", LikeTabsPage.this.shareCount);
                bundle.putInt("UP_COUNT", LikeTabsPage.this.upCount);
                fragment.setArguments(bundle);
            } else {
                fragment = LikesFragment.LikesFragmentFactory.newInstance(LikeTabsPage.this.articleId, LikeTabsPage.this.likeCount, LikeTabsPage.this.isPublic, LikeTabsPage.this.isMine);
            }
            return fragment;
        }

        @Override
        public final int getCount() {
            // One page per tab, which is three.
            return LikeTab.values().length;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int i) {
            // The cast expects every fragment to be a BaseFragment, which holds for all three tab
            // classes.
            BaseFragment fragment = (BaseFragment) super.instantiateItem(container, i);
            this.fragments.put(i, fragment);
            return fragment;
        }

        @Override
        public final void destroyItem(ViewGroup container, int i, Object obj) {
            // The position is dropped from the array before the superclass takes the fragment
            // down.
            this.fragments.remove(i);
            super.destroyItem(container, i, obj);
        }

        // Builds the tab view showing the tab's title with its count.
        @Override
        public final View c(int i) {
            LikeTab fromIndex = LikeTab.Lookup.fromIndex(i);
            LayoutInflater inflater = LayoutInflater.from(LikeTabsPage.this.getContext());
            int count = 0;
            View inflate = inflater.inflate(R.layout.common_tab_item, null, false);
            TextView textView = ViewBindings.findChildViewById(inflate, R.id.tv_title);
            if (textView == null) {
                // Fails fast with the resource name if the tab layout has no tv_title.
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.tv_title)));
            }
            RelativeLayout relativeLayout = (RelativeLayout) inflate;
            // The tag is the tab's TAG string, such as "shares" at index 1.
            relativeLayout.setTag(fromIndex.getTAG());
            if (i == LikeTab.LIKES.getINDEX()) {
                count = LikeTabsPage.this.likeCount;
            } else if (i == LikeTab.SHARES.getINDEX()) {
                // Shares less ups, as in onEventMainThread; for example, 10 and 3 give 7.
                count = LikeTabsPage.this.shareCount - LikeTabsPage.this.upCount;
            } else if (i == LikeTab.UPS.getINDEX()) {
                count = LikeTabsPage.this.upCount;
            }
            StringFormatter create = StringFormatter.create(LikeTabsPage.this.getContext(), fromIndex.getResTitle());
            create.addNumber(count, "num");
            textView.setText(create.build());
            return relativeLayout;
        }
    }

    @Override
    public final void registerEventBus() {
        // Registering the same subscriber twice makes greenrobot EventBus throw, so the check lets
        // this method be called more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void unRegisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * A null activity leaves everything unchanged. Otherwise the three counts are stored and then
     * written to the tabs 0 to 2 in the strip's tab container (its one child), which follow the enum
     * order. The shares tab shows shares less ups, as in c(). setTabCount skips a null child.
     */
    public final void onEventMainThread(ActivityEvent activityEvent) {
        ActivityModel activity = activityEvent.activity;
        if (activity == null) {
            return;
        }
        this.likeCount = activity.getLikeCount();
        this.shareCount = activity.getShareCount();
        this.upCount = activity.getSympathyCount();
        ViewGroup tabs = (ViewGroup) getBinding().tabStrip.getChildAt(0);
        setTabCount(tabs.getChildAt(0), 0, this.likeCount);
        setTabCount(tabs.getChildAt(1), 1, this.shareCount - this.upCount);
        setTabCount(tabs.getChildAt(2), 2, this.upCount);
    }

    /**
     * Gives page tracking the fragment and the click-log code for each pager position, using the
     * same tag lookup as getStoryPage.
     */
    public final class TabStatsProvider extends PageTrackingListener {
        public TabStatsProvider() {
        }

        @Override
        public final BaseFragment getFragment(int i) {
            Fragment fragmentAt;
            TabPagerAdapter tabPagerAdapter;
            fragmentAt = null;
            if (LikeTabsPage.this.pagerAdapter == null) {
                return null;
            }
            tabPagerAdapter = LikeTabsPage.this.pagerAdapter;
            if (tabPagerAdapter != null) {
                fragmentAt = tabPagerAdapter.getFragmentAt(i);
            }
            if (fragmentAt instanceof BaseFragment) {
                return (BaseFragment) fragmentAt;
            }
            return null;
        }

        @Override
        public final com.kakao.story.ui.log.LogCodeResolver.ActionCode getLogPage(int i) {
            com.kakao.story.ui.log.LogCodeResolver.ActionCode actionCode;
            if (i == LikeTab.LIKES.getINDEX()) {
                actionCode = LogCodeResolver.ActionCode.create(ClickLogAction._LI_A_49);
            } else {
                actionCode = null;
            }
            if (i == LikeTab.SHARES.getINDEX()) {
                return LogCodeResolver.ActionCode.create(ClickLogAction._SZ_A_20);
            }
            if (i == LikeTab.UPS.getINDEX()) {
                return LogCodeResolver.ActionCode.create(ClickLogAction._UP_A_9);
            }
            return actionCode;
        }
    }
}
