/*
 * Shows an article's likes, shares and ups as three tabs in a pager with a sliding tab strip. The
 * public fields articleId, isArticleOwner, isSecret and the three counts must be set before the
 * pager asks TabPagerAdapter for pages, because getItem and the tab view builder read them at that
 * moment. Later count changes arrive as ActivityModelEvent on the default EventBus, registered in
 * the constructor and dropped on activity destroy. Those events update the stored counts and the
 * tab titles, not the pages already built. Fragments are found again through the fragment manager
 * for resume, logging and page callbacks.
 */
package com.kakao.story.ui.layout.article;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.astuetz.PagerSlidingTabStrip;
import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.activity.BaseFragment;
import com.kakao.story.ui.activity.main.ViewPagerLifecycled;
import com.kakao.story.ui.layout.BaseLayout;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.PageLog;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.widget.SafeViewPager;

import binding.LikesAndSharesBinding;
import de.greenrobot.event.EventBus;
import event.ActivityModelEvent;
import model.UpsFragment;
import pager.PageChangeCallback;
import text.StringFormatter;
import views.ViewFinder;

public final class LikesAndSharesLayout extends BaseLayout<LikesAndSharesBinding> {
    public String articleId;
    public boolean isArticleOwner;
    public boolean isSecret;
    /**
     * Stays null until assigned; every lookup of the current fragment checks for null first, so
     * resume and logging do nothing before the pager is set up.
     */
    public TabPagerAdapter pagerAdapter;
    public int likeCount;
    public int shareCount;
    /**
     * Up count; the shares tab shows shareCount minus this value, so for 10 shares and 3 ups the
     * tabs read 7 and 3.
     */
    public int sympathyCount;

    public LikesAndSharesLayout(Context context) {
        super(context, inflateBinding(context));
        registerEventBus();
    }

    private static LikesAndSharesBinding inflateBinding(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated with no parent. The two lookups below fail fast with the resource name instead
        // of handing a binding with null views to the base layout.
        View inflate = layoutInflater.inflate(R.layout.likes_and_shares_layout, null, false);
        int i = R.id.pager;
        SafeViewPager safeViewPager = ViewFinder.findView(R.id.pager, inflate);
        if (safeViewPager == null) {
            String resourceName = inflate.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        i = R.id.tabs;
        PagerSlidingTabStrip pagerSlidingTabStrip = ViewFinder.findView(R.id.tabs, inflate);
        if (pagerSlidingTabStrip == null) {
            String resourceName = inflate.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new LikesAndSharesBinding((LinearLayout) inflate, safeViewPager, pagerSlidingTabStrip);
    }

    @Override
    public final void registerEventBus() {
        // The check keeps the constructor and any later call from registering twice, which
        // greenrobot EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void unRegisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onActivityResume() {
        super.onActivityResume();
        if (pagerAdapter != null) {
            // Only the visible page gets the resume callback; pages held offscreen by the pager
            // are not told.
            Fragment fragment = pagerAdapter.findFragmentByPosition(getBinding().pager.getCurrentItem());
            BaseFragment baseFragment = (fragment instanceof BaseFragment) ? (BaseFragment) fragment : null;
            if (baseFragment != null) {
                baseFragment.onPageVisible(ViewPagerLifecycled.CallerMethod.ON_RESUME);
            }
        }
    }

    @Override
    public final void onActivityDestroy() {
        unRegisterEventBus();
    }

    @Override
    public final LoggablePage getStoryPage() {
        Fragment fragment = null;
        if (pagerAdapter != null) {
            fragment = pagerAdapter.findFragmentByPosition(getBinding().pager.getCurrentItem());
        }
        // Gives the current tab's fragment as the page for logging, or null before the adapter
        // exists or the page is created.
        return fragment instanceof BaseFragment ? (BaseFragment) fragment : null;
    }

    @Override
    public final boolean hasObserver() {
        return true;
    }

    /**
     * EventBus calls this on the main thread, so the tab views can be changed directly.
     */
    public final void onEventMainThread(ActivityModelEvent activityModelEvent) {
        ActivityModel activityModel = activityModelEvent.activityModel;
        if (activityModel == null) {
            //model 이 없는 경우에는 무시한다.
            return;
        }
        likeCount = activityModel.getLikeCount();
        shareCount = activityModel.getShareCount();
        sympathyCount = activityModel.getSympathyCount();
        // Tab views are taken by child position 0 to 2 of the strip; a missing child is passed as
        // null and skipped in updateCountText.
        updateCountText(getBinding().tabs.getChildAt(0), LikesAndSharesTab.LIKES.INDEX, likeCount);
        updateCountText(getBinding().tabs.getChildAt(1), LikesAndSharesTab.SHARES.INDEX, shareCount - sympathyCount);
        updateCountText(getBinding().tabs.getChildAt(2), LikesAndSharesTab.UPS.INDEX, sympathyCount);
    }

    /**
     * Rebuilds one title from the tab's string resource with count filled into its "num"
     * placeholder. Nothing changes when the view is null or has no TextView with the title id.
     */
    public final void updateCountText(View ib, int tabIndex, int count) {
        if (ib != null) {
            TextView tvTitle = null;
            View findViewById = ib.findViewById(R.id.tv_title);
            if (findViewById instanceof TextView) {
                tvTitle = (TextView) findViewById;
            }
            if (tvTitle != null) {
                LikesAndSharesTab target = LikesAndSharesTab.Companion.fromIndex(tabIndex);

                StringFormatter textFormatter = StringFormatter.of(getContext(), target.resTitle);
                textFormatter.put(count, "num");

                tvTitle.setText(textFormatter.build());
            }
        }
    }


    /**
     * The ordinal order and INDEX values match pager positions 0, 1 and 2. getCount uses the
     * number of constants, so a new constant adds a page.
     */
    public enum LikesAndSharesTab {
        LIKES("likes", 0, R.string.title_likes_count, LikesFragment.class), SHARES("shares", 1, R.string
            .title_shares_count, SharesFragment.class), UPS("ups", 2, R.string.title_ups_count, UpsFragment.class);

        public static final TabFinder Companion = new TabFinder();

        /**
         * Set as the tag of each tab's root view when the tab strip builds it.
         */
        private final String TAG;
        private final int INDEX;
        private final int resTitle;
        private final Class<? extends BaseFragment> clazz;

        LikesAndSharesTab(String tag, int index, int resTitle, Class<? extends BaseFragment> clazz) {

            this.TAG = tag;
            this.INDEX = index;
            this.resTitle = resTitle;
            this.clazz = clazz;
        }

        public final Class<? extends BaseFragment> getClazz() {
            return clazz;
        }

        public final int getINDEX() {
            return INDEX;
        }

        public final int getResTitle() {
            return resTitle;
        }

        public final String getTAG() {
            return TAG;
        }

        public static final class TabFinder {
            // Falls back to LIKES for an unknown index
            public static LikesAndSharesTab fromIndex(int index) {
                for (LikesAndSharesTab target : LikesAndSharesTab.values()) {
                    if (target.INDEX == index) {
                        return target;
                    }
                }
                return LIKES;
            }
        }
    }

    /**
     * Maps pager positions to page-log click codes and to the fragment shown there. Positions
     * outside 0 to 2 give null codes.
     */
    public final class TabPageInfoProvider extends PageChangeCallback {

        @Override
        public final PageLog.LogCodeCompanion getLogCodes(int position) {
            PageLog.LogCodeCompanion logCodes = null;
            if (position == LikesAndSharesTab.LIKES.INDEX) {
                logCodes = PageLog.LogCodeCompanion.Companion.create(ClickLogAction._LI_A_49);
            } else if (position == LikesAndSharesTab.SHARES.INDEX) {
                logCodes = PageLog.LogCodeCompanion.Companion.create(ClickLogAction._SZ_A_20);
            } else if (position == LikesAndSharesTab.UPS.INDEX) {
                logCodes = PageLog.LogCodeCompanion.Companion.create(ClickLogAction._UP_A_9);
            }

            return logCodes;
        }

        @Override
        public final BaseFragment getFragment(int position) {
            // Looks the fragment up by the pager's tag, so it is null for a page not yet created
            // or already removed.
            final Fragment fragment = pagerAdapter != null ? pagerAdapter.findFragmentByPosition(position) : null;
            return (fragment instanceof BaseFragment) ? (BaseFragment) fragment : null;
        }
    }

    public final class TabPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip
        .i_2 {
        /**
         * Tracks the fragments of currently instantiated pages by position, filled in
         * instantiateItem and cleared in destroyItem.
         */
        public final SparseArray<BaseFragment> fragments;
        public final FragmentManager fragmentManager;
        /**
         * Must be the id of the ViewPager this adapter serves, or findFragmentByPosition builds
         * tags that match nothing.
         */
        public final int containerId;

        public TabPagerAdapter(FragmentManager fragmentManager, int containerId) {
            super(fragmentManager, 0);
            this.fragmentManager = fragmentManager;
            this.containerId = containerId;
            this.fragments = new SparseArray<BaseFragment>();
        }

        @Override
        public final View c(int position) {
            final LikesAndSharesTab target = LikesAndSharesTab.Companion.fromIndex(position);
            final View ib = LayoutInflater.from(getContext()).inflate(R.layout.common_tab_item, null, false);
            final TextView tvTitle;
            View findViewById = ViewFinder.findView(R.id.tv_title, ib);
            if (findViewById != null) {
                tvTitle = (TextView) findViewById;
            } else {
                String resourceName = ib.getResources().getResourceName(R.id.tv_title);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }


            RelativeLayout root = (RelativeLayout) ib;
            root.setTag(target.TAG);
            int count = 0;
            if (position == LikesAndSharesTab.LIKES.INDEX) {
                count = likeCount;
            } else if (position == LikesAndSharesTab.SHARES.INDEX) {
                count = shareCount - sympathyCount;
            } else if (position == LikesAndSharesTab.UPS.INDEX) {
                count = sympathyCount;
            }

            StringFormatter textFormatter = StringFormatter.of(getContext(), target.resTitle);
            textFormatter.put(count, "num");

            tvTitle.setText(textFormatter.build());

            return root;
        }

        @Override
        public final Fragment getItem(int position) {
            if (position == LikesAndSharesTab.LIKES.getINDEX()) {
                // Counts and flags are copied into the fragment when it is created; later events
                // do not reach it through these arguments.
                return LikesFragment.Factory.newInstance(articleId, likeCount, isArticleOwner, isSecret);
            } else if (position == LikesAndSharesTab.SHARES.getINDEX()) {
                SharesFragment fragment = new SharesFragment();
                Bundle bundle = new Bundle();
                bundle.putString("article_id", articleId);
                bundle.putInt("share_count", shareCount);
                // The shares and ups pages receive the same three arguments: the article id, the
                // total share count and the up count.
                bundle.putInt("UP_COUNT", sympathyCount);
                fragment.setArguments(bundle);
                return fragment;
            } else if (position == LikesAndSharesTab.UPS.getINDEX()) {
                UpsFragment fragment = new UpsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("article_id", articleId);
                bundle.putInt("share_count", shareCount);
                bundle.putInt("UP_COUNT", sympathyCount);
                fragment.setArguments(bundle);
                return fragment;
            } else {
                // Any position past the three tabs falls back to a likes page, the same way
                // fromIndex falls back to LIKES.
                return LikesFragment.Factory.newInstance(articleId, likeCount, isArticleOwner, isSecret);
            }
        }

        @Override
        public final int getCount() {
            return LikesAndSharesTab.values().length;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Removed before the base class detaches the fragment, so the array never holds a page
            // the pager has destroyed.
            fragments.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The cast holds because every page built by getItem() is a LikesFragment, SharesFragment or
            // UpsFragment.
            BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }

        public final Fragment findFragmentByPosition(int position) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("android:switcher:");
            // Builds the same tag FragmentPagerAdapter gives its fragments, so containerId 42 and
            // position 1 give "android:switcher:42:1".
            stringBuilder.append(containerId).append(":").append((long) position);
            return fragmentManager.findFragmentByTag(stringBuilder.toString());
        }
    }
}
