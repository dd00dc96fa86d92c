/*
 * Builds the main screen: it inflates the tab layout into the activity's content view, connects a
 * ViewPager of up to four tab fragments to a PagerSlidingTabStrip, and controls the "new feed"
 * button, the write button and the notification badge. Pager positions are turned into MainTab
 * values through tabAt, which skips DISCOVERY when that tab is hidden, so the adapter, the
 * page-change listener and the log codes agree on which tab sits at each position. The hosting
 * activity must implement TabActionListener; it receives page changes, badge refreshes and write
 * requests. Profile and account events from EventBus and a local account broadcast refresh the
 * adapter.
 */
package com.kakao.story.ui.layout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.astuetz.PagerSlidingTabStrip;
import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.glide.StoryGifImageView;
import com.kakao.story.ui.activity.BaseFragment;
import com.kakao.story.ui.activity.main.FeedListFragment;
import com.kakao.story.ui.activity.main.MainTabFragmentActivity;
import com.kakao.story.ui.activity.main.ScrollableToTop;
import com.kakao.story.ui.activity.main.ViewPagerLifecycled;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.TiaraLogClient;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.viewableimpression.DefaultImpressionTracker;
import com.kakao.story.ui.notification.NotificationFragment;
import com.kakao.story.ui.evrivex.EvriVexFragment;
import com.kakao.story.ui.widget.SafeViewPager;
import com.kakao.story.util.ImageScaleType;

import app.prefs.AccountPreference;
import binding.MainTabFragmentActivityBinding;
import app.exploration.ExplorationView;
import app.exploration.FeedGridFragment;
import de.greenrobot.event.EventBus;
import util.DensityUtil;
import event.AccountEvent;
import listener.DispatchClickListener;
import com.kakao.story.ui.event.ProfileChangeEvent;
import event.ProfileChangedEvent;
import app.glide.transform.ImageOptions;
import app.glide.transform.ImageLoader;
import bitmap.ProfileVideoInfo;
import app.ui.navigation.PageTrackingListener;
import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * Registered on the tab strip through setOnTabSelectedListener, which is how I0 is reached.
 */
public class MainTabFragmentLayout extends BaseLayout<MainTabFragmentActivityBinding>
        implements PagerSlidingTabStrip.f_2 {


    public final Button newFeedButton;

    public final SafeViewPager viewPager;

    public final PagerSlidingTabStrip tabStrip;

    public final TabPagerAdapter tabAdapter;

    public final TabActionListener listener;

    /**
     * This count and newNotificationCount together drive the single badge on the NOTIFICATION tab;
     * neither is read anywhere else in this class.
     */
    public int newFeedCount;
    public int newNotificationCount;

    public final TabPageChangeListener pageChangeListener;

    public final LinearLayout bottomLayout;

    /** The tab bar, whose colored state follows ToggleEvent (see updateHeaderState). */
    public final View headerView;
    /**
     * Notification list position waiting to be applied, or -1 for none. It is used once, either as
     * the "position" argument when the notification fragment is created or through moveToPosition
     * when its page is selected, and is then reset to -1.
     */
    public int pendingNotificationPosition = -1;

    /**
     * View.animate() returns the same animator object for a view on every call, so cancelling this
     * one also stops the slide-in started in setNewFeedButtonVisible.
     */
    public final ViewPropertyAnimator newFeedButtonAnimator;

    /**
     * Maps a pager position to its tab. When DISCOVERY is hidden, positions from 1 upward shift by
     * one: position 1 gives NOTIFICATION and position 2 gives PROFILE, while position 0 stays
     * FEED.
     */
    public static MainTab tabAt(int position) {
        if (AccountPreference.Companion.isDiscoveryTabHidden() && position >= MainTab.DISCOVERY.INDEX) {
            position++;
        }
        return MainTab.valueOf(position);
    }

    /**
     * Rebuilds the profile model and notifies the adapter, so getItemPosition runs again for the
     * existing fragments.
     */
    public void onEventMainThread(ProfileChangeEvent event) {
        tabAdapter.refreshProfileModel();
        tabAdapter.notifyDataSetChanged();
    }

    /**
     * Refreshes only the profile model and calls the strip; unlike ProfileChangeEvent, it does not
     * notify the adapter.
     */
    public void onEventMainThread(ProfileChangedEvent event) {
        tabAdapter.refreshProfileModel();
        tabStrip.d();
    }

    /**
     * Resets the Tiara default info from the current account before refreshing the profile tab, so
     * later logs carry the new account.
     */
    public void onEventMainThread(AccountEvent event) {
        GlobalApplication application = GlobalApplication.Companion.getInstance();
        TiaraLogClient.setDefaultInfo(application, application.getAccountManager().getAccount());
        tabAdapter.refreshProfileModel();
        tabStrip.d();
    }

    /**
     * The order matters: the strip gets its ViewPager only after the adapter is set, and the
     * receiver registered here is removed again in onActivityDestroy.
     */
    public MainTabFragmentLayout(FragmentActivity activity) {
        super(activity, createBinding(activity));
        getContext().getResources().getDimensionPixelSize(R.dimen.write_bottom_height);
        // The activity must implement TabActionListener; any other activity fails here with a
        // ClassCastException.
        this.listener = (TabActionListener) activity;
        DensityUtil.init(activity);

        bottomLayout = getBinding().llBottom;
        RelativeLayout tabContainer = getBinding().llMainTab;
        headerView = tabContainer;
        View writeButton = getBinding().ivWrite;
        viewPager = getBinding().vpMain;
        tabStrip = getBinding().pstsMain;

        newFeedButton = getBinding().btnNewFeed;
        newFeedButton.setOnClickListener(view -> {
            if (listener != null) {
                new DispatchClickListener(16, this).onClick(view); // slides it away, scrolls to top, reloads, then logs
            }
        });
        // Both counts are still 0 at this point, so this can only hide the badge, and it does
        // nothing if no tab view carries the NOTIFICATION tag yet.
        refreshNotificationBadge();

        tabStrip.setOnTabSelectedListener(this);
        tabAdapter = new TabPagerAdapter(activity, activity.getSupportFragmentManager(), viewPager.getId());
        viewPager.setAdapter(tabAdapter);
        // With at most four tabs, a limit of 4 keeps every page alive once it is created, so
        // findFragment keeps finding visited tabs.
        viewPager.setOffscreenPageLimit(4);
        tabStrip.setViewPager(viewPager);
        pageChangeListener = new TabPageChangeListener();
        tabStrip.setOnPageChangeListener(pageChangeListener);

        writeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TabActionListener l = listener;
                if (l != null) {
                    l.onGoToWriteArticle(MainTabFragmentActivity.WriteType.TEXT);
                }
            }
        });
        // Any "NOTIFICATION_ACCOUNT_CHANGED" local broadcast makes the adapter notify its data
        // set.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(accountChangeReceiver, new IntentFilter("NOTIFICATION_ACCOUNT_CHANGED"));
        newFeedButtonAnimator = newFeedButton.animate();
        ImageScaleType.applyTo(getContext(), newFeedButton);
    }

    /**
     * Inflates the layout into android.R.id.content and checks the six required views one by one,
     * in order. missingId always holds the view currently being checked, so the exception names
     * the first one that is missing.
     */
    private static MainTabFragmentActivityBinding createBinding(FragmentActivity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        ViewGroup rootVieGroup = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (rootVieGroup == null) {
            throw new NullPointerException("parent");
        }
        // Passing the root attaches the inflated layout directly to the content view, so the
        // checks below search the whole content view.
        inflater.inflate(R.layout.main_tab_fragment_activity, rootVieGroup);
        // 필수 뷰가 없으면 해당 ID 이름과 함께 예외를 던진다.
        int missingId = R.id.btn_new_feed;
        Button newFeedButton = (Button) a2.a_2.S(R.id.btn_new_feed, rootVieGroup);
        if (newFeedButton != null) {
            missingId = R.id.iv_write;
            ImageView writeButton = (ImageView) a2.a_2.S(R.id.iv_write, rootVieGroup);
            if (writeButton != null) {
                missingId = R.id.ll_bottom;
                LinearLayout bottomLayout = (LinearLayout) a2.a_2.S(R.id.ll_bottom, rootVieGroup);
                if (bottomLayout != null) {
                    missingId = R.id.ll_main_tab;
                    RelativeLayout tabContainer = (RelativeLayout) a2.a_2.S(R.id.ll_main_tab, rootVieGroup);
                    if (tabContainer != null) {
                        missingId = R.id.psts_main;
                        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) a2.a_2.S(R.id.psts_main, rootVieGroup);
                        if (tabStrip != null) {
                            missingId = R.id.vp_main;
                            SafeViewPager viewPager = (SafeViewPager) a2.a_2.S(R.id.vp_main, rootVieGroup);
                            if (viewPager != null) {
                                return new MainTabFragmentActivityBinding(rootVieGroup, newFeedButton, writeButton,
                                        bottomLayout, tabContainer, tabStrip, viewPager);
                            }
                        }
                    }
                }
            }
        }
        // For example, if iv_write is absent, missingId is still R.id.iv_write here and its full
        // resource name goes into the message.
        String resourceName = rootVieGroup.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Logs the page change first. If both arguments are equal, the tab was selected again and its
     * fragment is scrolled to top. Otherwise, when the fragment at the second argument's page is a
     * FeedGridFragment, its viewable impressions are cleared, its presenter's onLeaveTab runs and
     * it is scrolled to top.
     */
    @Override
    public final void I0(int tabIndex, int ignore) {
        if (pageChangeListener != null) {
            pageChangeListener.logPageChange(tabIndex, ignore);
        }
        TabPagerAdapter adapter = tabAdapter;

        Fragment current = adapter.findFragment(tabIndex);
        // findFragment returns null for a page that was never created, and instanceof fails on
        // null, so no scroll happens in that case.
        if (current instanceof ScrollableToTop && tabIndex == ignore) {
            ScrollableToTop scrollableToTopFragment = (ScrollableToTop) current;
            scrollableToTopFragment.onScrollToTop();
        }

        if (tabIndex != ignore) {
            Fragment f = adapter.findFragment(ignore);
            if (f instanceof FeedGridFragment) {
                FeedGridFragment tabFragment = (FeedGridFragment) f;
                FeedGridFragment discoveryFragment = tabFragment;
                DefaultImpressionTracker logger = discoveryFragment.getImpressionTracker();
                if (logger != null) {
                    logger.clearViewables();
                }

                ExplorationView.ExplorationViewActions main = discoveryFragment.presenter;
                if (main != null) {
                    main.onLeaveTab();
                }
                tabFragment.onScrollToTop();
            }
        }
    }

    /** Shows the tab bar colored or plain: its selected state picks the background. */
    public final void updateHeaderState(Boolean colored) {
        // Boolean.TRUE.equals treats null as false, so a null argument leaves the header
        // unselected.
        headerView.setSelected(Boolean.TRUE.equals(colored));
    }

    @Override
    public final void registerEventBus() {
        // greenrobot EventBus rejects a second registration of the same subscriber, so
        // registration is skipped when it has already happened.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void unRegisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final boolean hasObserver() {
        return true;
    }

    /**
     * Returns null if the current page's fragment has not been created yet; the cast requires
     * every tab fragment to extend BaseFragment.
     */
    public final BaseFragment getCurrentFragment() {
        final int currentTabIndex = viewPager.getCurrentItem();
        final BaseFragment tabFragment = (BaseFragment) tabAdapter.findFragment(currentTabIndex);
        return tabFragment;
    }

    /**
     * The badge is shown when either count is positive; for example, newFeedCount 2 with no
     * notifications still shows it.
     */
    public final void refreshNotificationBadge() {
        boolean isShow = newNotificationCount > 0 || newFeedCount > 0;
        setTabBadgeVisible(MainTab.NOTIFICATION, isShow);
    }

    /**
     * Finds the tab view by the TAG that c(int) set on it. If that tab is not on the strip,
     * nothing happens.
     */
    public final void setTabBadgeVisible(MainTab tab, boolean showBadge) {
        View v = tabStrip.findViewWithTag(tab.TAG);
        if (v == null) return;
        View iv = v.findViewById(R.id.iv_new_badge);
        iv.setVisibility(showBadge ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public final void onActivityDestroy() {
        super.onActivityDestroy();
        // Matches the registration done in the constructor; without it the receiver would stay
        // registered with LocalBroadcastManager after the activity is gone.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(accountChangeReceiver);
    }

    @Override
    public final void onActivityPause() {
        // Paired with onActivityResume: the visible tab hears onPageInvisible on pause and
        // onPageVisible with ON_RESUME on resume.
        BaseFragment tabFragment = getCurrentFragment();
        if (tabFragment != null) {
            tabFragment.onPageInvisible();
        }
    }

    @Override
    public final void onActivityResume() {
        // 배지 갱신
        TabActionListener l = listener;
        if (l != null) {
            l.onRefreshBadge();
        }
        // resume 시 보여지는 프래그먼트의 처리
        final BaseFragment tabFragment = getCurrentFragment();
        if (tabFragment != null) {
            tabFragment.onPageVisible(ViewPagerLifecycled.CallerMethod.ON_RESUME);
        }
    }

    /**
     * Implemented by the hosting activity and obtained by a cast in the constructor.
     */
    public interface TabActionListener {
        void onNewFeedButtonShown();

        void onClickNewFeedButton();

        void onGoToWriteArticle(MainTabFragmentActivity.WriteType type);

        void onPageChanged(int position);

        void onRefreshBadge();
    }

    /**
     * 탭 변경시 발생하는 이벤트가 호출된다.
     */
    public final class TabPageChangeListener extends PageTrackingListener {

        public TabPageChangeListener() {
        }

        /**
         * Returns null for a page that has not been created yet; callers check for that before
         * use.
         */
        @Override
        public BaseFragment getFragment(int position) {
            return (BaseFragment) tabAdapter.findFragment(position);
        }

        @Override
        public LogCodeResolver.ActionCode getLogPage(int position) {
            // Chooses the click-log action code by tab, not by raw position, so the codes stay
            // correct when DISCOVERY is hidden.
            LogCodeResolver.ActionCode logCode;
            MainTab currentTab = tabAt(position);
            switch (currentTab) {
                case FEED:
                    logCode = LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._MA_A_108);
                    break;
                case DISCOVERY:
                    logCode = LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._MA_A_150);
                    break;
                case NOTIFICATION:
                    logCode = LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._MA_A_114);
                    break;
                case PROFILE:
                    logCode = LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._MA_A_42);
                    break;
                default:
                    logCode = null;
                    break;
            }
            return logCode;
        }

        @Override
        public void onPageSelected(int position) {
            // Stays false unless page 0 exists and the last logged page code equals the Splash
            // page code.
            boolean isScrapTab = false;
            // On the first page, when the last logged page code equals the one for LogPageType.Splash,
            // the base page-selected handling is skipped.
            if (position == 0) {
                BaseFragment selectedTabFragment = getFragment(position);
                if (selectedTabFragment != null) {
                    String currentPageCode = PageLogger.getLastPage().getCode();
                    isScrapTab = LogCodeResolver.PageCode.create(LogPageType.Splash).getCodeValue().getCode().equals(currentPageCode);
                }
            }

            if (!isScrapTab) {
                super.onPageSelected(position);

            }

            // Resets any slide offset on the new-feed button whenever the page changes.
            newFeedButton.animate().translationY(0).setDuration(300);
            final TabActionListener l = MainTabFragmentLayout.this.listener;
            if (l != null) {
                l.onPageChanged(position);
            }
            if (l != null) {
                l.onRefreshBadge();
            }
            // The NOTIFICATION fragment has its menu made visible explicitly when its page is
            // selected.
            if (tabAt(position) == MainTab.NOTIFICATION) {
                BaseFragment fragment = getFragment(position);
                if (fragment != null) {
                    fragment.setMenuVisibility(true);
                }
            }
            // Compares the raw position with FEED.INDEX (0); this works because FEED is never
            // shifted by tabAt. The button's tag holds its last requested visibility, and that
            // value is applied again here.
            if (position == MainTab.FEED.INDEX) {
                if (newFeedButton != null) {
                    Boolean visible = (Boolean) newFeedButton.getTag();
                    if (visible != null) {
                        setNewFeedButtonVisible(visible);
                    }
                }
            } else if (tabAt(position) == MainTab.NOTIFICATION && pendingNotificationPosition > -1) {
                NotificationFragment notiFragment = (NotificationFragment) getFragment(position);
                if (notiFragment != null) {
                    notiFragment.moveToPosition(pendingNotificationPosition);
                    pendingNotificationPosition = -1;
                }
            } else {
                // Also reached for NOTIFICATION when nothing is pending, so the button is hidden
                // on every tab other than FEED.
                setNewFeedButtonVisible(false);
            }
        }
    }

    /**
     * The button can only be visible on the FEED page; on any other page it is set to GONE
     * whatever the argument.
     */
    public final void setNewFeedButtonVisible(final boolean visible) {
        final View button = newFeedButton;
        if (button == null) {
            return;
        }
        if (viewPager.getCurrentItem() == MainTab.FEED.INDEX) {
            // onNewFeedButtonShown runs only on a change from GONE to visible, not when the button
            // is already showing.
            if (visible && button.getVisibility() == View.GONE) {
                listener.onNewFeedButtonShown();
            }
            if (visible) {
                // The button starts offset by the feed_new_feed_button_translate_y dimension and
                // slides to 0 over the platform's medium animation time, slowing down as it
                // arrives.
                button.setTranslationY(getContext().getResources().getDimensionPixelSize(R.dimen.feed_new_feed_button_translate_y));
                button.setVisibility(View.VISIBLE);
                // setListener(null) clears any listener left on the shared animator by earlier
                // animations.
                button.animate().translationY(0)
                        .setDuration(getContext().getResources().getInteger(
                                android.R.integer.config_mediumAnimTime))
                        .setInterpolator(new DecelerateInterpolator())
                        .setListener(null)
                        .start();
            } else {
                button.setVisibility(View.GONE);
            }
        } else {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Works with both RecyclerView and AbsListView. In either case it records the scroll state and
     * cancels the new-feed button animation once scrolling starts.
     */
    public final class TabScrollListener extends RecyclerView.OnScrollListener implements AbsListView.OnScrollListener {
        public int scrollState = SCROLL_STATE_IDLE;
        /**
         * Must be assigned before the first onScrolled call, which reads it without a null check.
         */
        public LinearLayoutManager layoutManager;

        public TabScrollListener() {
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            scrollState = newState;
            if (newState != SCROLL_STATE_IDLE) {
                newFeedButtonAnimator.cancel();
            }
        }

        @Override
        public void onScrollStateChanged(final AbsListView view, int scrollState) {
            this.scrollState = scrollState;
            if (scrollState != SCROLL_STATE_IDLE) {
                newFeedButtonAnimator.cancel();
            }
        }

        @Override
        public void onScroll(final AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // With no child views there is no first item to measure, and pages other than FEED are
            // ignored.
            if (view.getChildAt(0) == null) {
                return;
            }
            if (viewPager.getCurrentItem() != MainTab.FEED.INDEX) {
                return;
            }
            int itemTop = view.getChildAt(0).getTop();
            if (scrollState != SCROLL_STATE_IDLE) {
                final int bottomHeight = bottomLayout.getHeight();
                final float translationY = bottomHeight + bottomLayout.getTranslationY();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int position = layoutManager.findFirstVisibleItemPosition();
            if (scrollState != SCROLL_STATE_IDLE) {
                final int bottomHeight = bottomLayout.getHeight();
                final float translationY = bottomHeight + bottomLayout.getTranslationY();
            }
        }
    }

    /**
     * The tabs in pager order when every tab is shown. INDEX stays fixed even when DISCOVERY is
     * hidden, and tabAt converts positions to tabs.
     */
    public enum MainTab {
        FEED("feeds", 0, R.string.tab_feeds, R.drawable.btn_gnb_feed_selector, FeedListFragment.class, R.layout.main_tab_item, R.integer.main_tab_normal, false),

        DISCOVERY("discovery", 1, R.string.tab_recommended, R.drawable.btn_gnb_discovery_selector, FeedGridFragment.class, R.layout.main_tab_item_wide_left, R.integer.main_tab_wide, false),

        NOTIFICATION("notification", 2, R.string.tab_more, R.drawable.btn_gnb_alarm_selector, NotificationFragment.class, R.layout.main_tab_item_wide_right, R.integer.main_tab_wide, true),

        PROFILE("profile", 3, R.string.tab_profile, R.drawable.btn_gnb_my_selector, EvriVexFragment.class, R.layout.main_tab_profile_item, R.integer.main_tab_normal, false);

        private final int resTitle;

        public final String TAG;
        /**
         * Used as the fragment item id, so each tab keeps the same fragment tag whatever its
         * current position.
         */
        public final int INDEX;
        public final Class<? extends Fragment> clazz;
        public int layout;
        /**
         * This is a resource id, not a number; d(int) reads it as a float weight.
         */
        public int weight;
        public int resImageId;
        public boolean useToolbar;

        MainTab(String tag, int i, int resTitle, int resId, Class<? extends Fragment> c, int layout, int weight, boolean useToolbar) {
            this.TAG = tag;
            this.INDEX = i;
            this.resTitle = resTitle;
            this.resImageId = resId;
            this.clazz = c;
            this.layout = layout;
            this.weight = weight;
            this.useToolbar = useToolbar;
        }

        /**
         * Overloads the enum's name-based valueOf. Any index with no match falls back to FEED; for
         * example, 4 returns FEED.
         */
        public static MainTab valueOf(int i) {
            for (MainTab item : MainTab.values()) {
                if (item.INDEX == i) {
                    return item;
                }
            }
            return MainTab.FEED;
        }
    }

    /**
     * Notifies the adapter on an account change; getItemPosition then returns POSITION_NONE for
     * any fragment not found at a current position.
     */
    public final BroadcastReceiver accountChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            if (viewPager != null && viewPager.getAdapter() != null) {
                viewPager.getAdapter().notifyDataSetChanged();
            }
        }
    };


    /**
     * Supplies tab fragments, stable item ids, tab views and tab layout params for the strip.
     * Fragments are found again by their tag, rebuilt from the item id.
     */
    public final class TabPagerAdapter extends FragmentPagerAdapter
            implements PagerSlidingTabStrip.i_2, PagerSlidingTabStrip.h_2 {

        public final Context context;

        public final FragmentManager fragmentManager;

        public final int viewPagerId;

        public ProfileVideoInfo profileTabModel;

        public TabPagerAdapter(final Context context, final FragmentManager fm, int viewPagerId) {
            // Behavior 0 is FragmentPagerAdapter's user-visible-hint mode.
            super(fm, 0);
            this.context = context;
            this.fragmentManager = fm;
            this.viewPagerId = viewPagerId;
            refreshProfileModel();
        }

        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            final MainTab tab = tabAt(position);
            final String name = tab.clazz.getName();
            Bundle args = new Bundle();
            if (tab == MainTab.NOTIFICATION && pendingNotificationPosition > -1) {
                args.putInt("position", pendingNotificationPosition);
                pendingNotificationPosition = -1;
            }
            return Fragment.instantiate(context, name, args);
        }

        /**
         * Returns the tab's fixed INDEX, not the position. For example, with DISCOVERY hidden,
         * position 2 has id 3 (PROFILE).
         */
        @Override
        public long getItemId(int position) {
            return tabAt(position).INDEX;
        }

        /**
         * Looks for the object among the current pages; a fragment found at no current position
         * reports POSITION_NONE.
         */
        @Override
        public int getItemPosition(Object object) {
            for (int i = 0; i < getCount(); i++) {
                if (findFragment(i) == object) {
                    return i;
                }
            }
            return POSITION_NONE;
        }

        public Fragment findFragment(final int pagerIndex) {
            final long itemId = getItemId(pagerIndex);
            // Rebuilds the tag FragmentPagerAdapter gives its fragments from getItemId. It takes
            // a pager index, not a MainTab index, and returns null if the
            // page's fragment has not been created yet.
            final String tag = "android:switcher:" + viewPagerId + ":" + itemId;
            return fragmentManager.findFragmentByTag(tag);
        }

        /**
         * Inflates the tab's layout and tags it with the tab's TAG, which setTabBadgeVisible
         * relies on. PROFILE shows either an animated or a static profile image; every other tab
         * shows its icon. Each tab gets its title plus a talkback suffix as its content
         * description.
         */
        @Override
        public View c(int position) {
            MainTab tab = tabAt(position);
            View v = LayoutInflater.from(context).inflate(tab.layout, null);
            v.setTag(tab.TAG);

            if (tab == MainTab.PROFILE) {
                ImageView iv_profile = (ImageView) v.findViewById(R.id.profile_image);
                StoryGifImageView sgv_profile = (StoryGifImageView) v.findViewById(R.id.profile_gif);
                iv_profile.setBackgroundResource(com.kakao.story.R.drawable.circle_img_gray);
                sgv_profile.setBackgroundResource(com.kakao.story.R.drawable.circle_img_gray);
                // When the model has a usable URL, the GIF view is shown with the cached GIF from
                // the display URL. Otherwise the static view shows the account's profile
                // thumbnail.
                if (profileTabModel.hasUsableUrl) {
                    iv_profile.setVisibility(View.GONE);
                    sgv_profile.setVisibility(View.VISIBLE);
                    {
                        // Any GifDrawable still in the view is stopped before a new image is shown
                        // or the view is hidden.
                        Drawable drawable = sgv_profile.gifImageView.getDrawable();
                        if (drawable instanceof GifDrawable) {
                            GifDrawable gifDrawable = (GifDrawable) drawable;
                            gifDrawable.stop();
                        }
                    }
                    sgv_profile.loadCachedGif(profileTabModel.getDisplayUrl());
                    String title = context.getString(tab.resTitle);
                    String talkBackMessage = title
                            + " " + context.getString(R.string.ko_talkback_description_tab_button);
                    sgv_profile.setContentDescription(talkBackMessage);
                } else {
                    iv_profile.setVisibility(View.VISIBLE);
                    sgv_profile.setVisibility(View.GONE);
                    {
                        Drawable drawable = sgv_profile.gifImageView.getDrawable();
                        if (drawable instanceof GifDrawable) {
                            GifDrawable gifDrawable = (GifDrawable) drawable;
                            gifDrawable.stop();
                        }
                    }
                    ImageLoader.INSTANCE.loadImage(context, AccountPreference.Companion.getInstance().getAccount().getProfileThumbnailUrl(), iv_profile, ImageOptions.smallProfileOptions);
                    String title = context.getString(tab.resTitle);
                    String talkBackMessage = title
                            + " " + context.getString(R.string.ko_talkback_description_tab_button);
                    iv_profile.setContentDescription(talkBackMessage);
                }
            } else {
                ImageView title = (ImageView) v.findViewById(R.id.tv_title);
                String titleString;
                titleString = context.getString(tab.resTitle);

                String talkBackMessage = titleString
                        + " " + context.getString(R.string.ko_talkback_description_tab_button);
                title.setContentDescription(talkBackMessage);

                title.setImageResource(tab.resImageId);
            }

            return v;
        }

        @Override
        public LinearLayout.LayoutParams d(int position) {
            TypedValue out = new TypedValue();
            // The weight resource is read as a float through TypedValue; the true argument
            // resolves references.
            context.getResources().getValue(tabAt(position).weight, out, true);
            float weight = out.getFloat();
            return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight);
        }

        /**
         * Rebuilds the model from the current account each time. It is called in the constructor,
         * so c(int) never sees a null model.
         */
        public void refreshProfileModel() {
            profileTabModel = new ProfileVideoInfo(AccountPreference.Companion.getInstance().getAccount(), ProfileVideoInfo.UrlPolicy.USE_MICRO_SMALL_WITH_SMALL);
        }

        /**
         * Returns 4, or 3 when DISCOVERY is hidden, matching the position shift in tabAt.
         */
        @Override
        public int getCount() {
            int size = MainTab.values().length;
            if (AccountPreference.Companion.isDiscoveryTabHidden()) {
                size--;
            }
            return size;
        }
    }
}
