/*
 * Hosts a two-page pager for the notification and message tabs, with its own tab buttons placed in
 * the toolbar. onCreate binds the views, registers for new-message events, installs the pager
 * adapter and page listener, then picks the starting tab. Throughout, the Tab enum's ordinal
 * serves as the page index, so the adapter, logging, button highlighting and tab lookup all rely
 * on its order. Fragments are found again through the tag the pager adapter gives them rather than
 * kept in fields. The settings action provider calls back into this activity to open the message
 * delete, message settings and push settings screens.
 */
package com.kakao.story.ui.notification;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.ActionProvider;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.ui.activity.BaseFragment;
import com.kakao.story.ui.activity.SelectFriendsActivity;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.ui.activity.setting.MessageSettingActivity;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver.ActionCode;
import com.kakao.story.ui.log.LogCodeResolver.PageCode;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.setting.push.PushAlertSettingActivity;
import com.kakao.story.ui.widget.SafeViewPager;

import de.greenrobot.event.EventBus;
import event.NewMessageEvent;
import app.feed.activity.ViewClickDispatcher;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import app.ui.navigation.Navigator;
import app.ui.navigation.PageTrackingListener;
import app.prefs.RequestParamPreference;
import app.setting.privacy.SettingClickListener;
import app.ui.binding.MultiLayoutHolder;
import app.ui.binding.ProgressRowBinding;

public final class NotificationCenterActivity extends ToolbarFragmentActivity implements NotificationSettingActionProvider.SettingActionListener {
    public static final int initialPosition = 0;
    /**
     * The pager is secondView and the toolbar divider is thirdView. The field is set in onCreate,
     * and nearly every method here reads it, so none of them may run earlier.
     */
    public MultiLayoutHolder binding;
    public TabPagerAdapter tabAdapter;
    /**
     * Toolbar tab row: third is the notification button, second is the message tab text and fourth
     * is the new-message count.
     */
    public ProgressRowBinding titleBinding;
    /**
     * Divider under the toolbar, shown or hidden by the current tab's fragment through
     * visibilityListener.
     */
    public View vTopToolbarLine;
    /**
     * Created on first use. The same instance is the pager's page-change listener and the logger
     * that selectTab uses.
     */
    public final Lazy pageCallbacks = LazyKt.lazy(() -> new TabPageProvider());
    public final TabVisibilityListener visibilityListener = new TabVisibilityListener() {
        @Override
        public final void onVisibilityChanged(boolean visible, NotificationCenterActivity.Tab tab) {
            NotificationCenterActivity notificationCenterActivity = NotificationCenterActivity.this;
            // A tab's ordinal equals its pager index, so it can be compared directly with
            // getCurrentItem.
            int iOrdinal = tab.ordinal();
            // Only the tab currently shown controls the toolbar divider
            if (iOrdinal == ((SafeViewPager) notificationCenterActivity.binding.secondView).getCurrentItem()) {
                View vTopToolbarLine = notificationCenterActivity.vTopToolbarLine;
                if (vTopToolbarLine != null) {
                    vTopToolbarLine.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            }
        }
    };

    /**
     * Declaration order sets the page index: NOTIFICATION is page 0 and MESSAGE is page 1.
     * getItem, getLogPage, updateTabs and getCurrentTab all depend on this order.
     */
    public enum Tab {
        NOTIFICATION("notification", NotificationFragment.class),
        MESSAGE("message", MessageFragment.class);

        private final String TAG;
        private final Class<? extends BaseFragment> clazz;

        Tab(String str, Class<? extends BaseFragment> cls) {
            this.TAG = str;
            this.clazz = cls;
        }

        public final Class<? extends BaseFragment> getClazz() {
            return this.clazz;
        }

        public final String getTAG() {
            return this.TAG;
        }
    }

    public static final class Launcher {
        public static Intent createIntent(Context context, Integer position) {
            Intent intent = new Intent(context, NotificationCenterActivity.class);
            // A null position leaves the extra out, so onCreate picks the tab from the stored
            // unread counts instead.
            if (position != null) {
                intent.putExtra("position", position.intValue());
            }
            return intent;
        }
    }

    /**
     * Optional contract for tab fragments. getItem hands each one visibilityListener, and
     * onPageSelected calls onTabRefresh when its page becomes current.
     */
    public interface TabListener {
        void onTabRefresh();

        void setVisibilityListener(TabVisibilityListener listener);
    }

    public interface TabVisibilityListener {
        void onVisibilityChanged(boolean isVisible, Tab tab);
    }

    public final class TabPageProvider extends PageTrackingListener {
        @Override
        public final BaseFragment getFragment(int position) {
            Fragment fragmentFindFragmentAt;
            // Returns null if the adapter is not set yet, or if the fragment at that index is
            // missing or is not a BaseFragment.
            TabPagerAdapter tabPagerAdapter = NotificationCenterActivity.this.tabAdapter;
            if (tabPagerAdapter != null) {
                fragmentFindFragmentAt = tabPagerAdapter.findFragmentAt(position);
            } else {
                fragmentFindFragmentAt = null;
            }
            if (fragmentFindFragmentAt instanceof BaseFragment) {
                return (BaseFragment) fragmentFindFragmentAt;
            }
            return null;
        }

        @Override
        public final ActionCode getLogPage(int position) {
            ActionCode actionCode;
            // values()[position] throws for any index outside 0 to 1, and each tab maps to its own
            // click log action.
            Tab tab = Tab.values()[position];
            switch (tab) {
                case MESSAGE:
                    actionCode = ActionCode.ActionCodeFactory.create(ClickLogAction._ME_A_152);
                    break;
                case NOTIFICATION:
                    actionCode = ActionCode.ActionCodeFactory.create(ClickLogAction._NO_A_151);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return actionCode;
        }

        @Override
        public final void onPageSelected(int position) {
            // The message count and tab highlight are refreshed first, then the newly current
            // fragment is refreshed and marked visible.
            super.onPageSelected(position);
            int initial = NotificationCenterActivity.initialPosition;
            NotificationCenterActivity.this.updateNewMessageCount();
            NotificationCenterActivity.this.updateTabs(position);
            NotificationCenterActivity notificationCenterActivity = NotificationCenterActivity.this;
            TabPagerAdapter tabPagerAdapter = notificationCenterActivity.tabAdapter;
            Fragment fragmentFindFragmentAt = tabPagerAdapter != null ? tabPagerAdapter.findFragmentAt(position) : null;
            if (fragmentFindFragmentAt instanceof TabListener) {
                ((TabListener) fragmentFindFragmentAt).onTabRefresh();
            }
            notificationCenterActivity.onStoryPageVisible();
        }
    }

    public final class TabPagerAdapter extends FragmentPagerAdapter {
        public final FragmentManager fragmentManager;

        public TabPagerAdapter(FragmentManager fragmentManager) {
            // Mode 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, under which
            // only the current page's fragment is resumed.
            super(fragmentManager, 1);
            this.fragmentManager = fragmentManager;
        }

        @Override
        public final Fragment getItem(int position) {
            // The adapter calls this only when no fragment with the page's tag exists yet. It
            // builds the tab's class by name with an empty arguments bundle.
            FragmentFactory fragmentFactory = new FragmentFactory();
            ClassLoader classLoader = Tab.values()[position].getClazz().getClassLoader();
            Fragment fragment = fragmentFactory.instantiate(classLoader, Tab.values()[position].getClazz().getName());
            fragment.setArguments(new Bundle());
            // Hooking the listener here covers only newly created fragments. A fragment restored
            // by the fragment manager does not pass through getItem.
            if (fragment instanceof TabListener) {
                ((TabListener) fragment).setVisibilityListener(NotificationCenterActivity.this.visibilityListener);
            }
            return fragment;
        }

        public final Fragment findFragmentAt(int position) {
            // Tag under which the pager adapter registers its fragments
            StringBuilder sb = new StringBuilder();
            sb.append("android:switcher:");
            sb.append(((SafeViewPager) NotificationCenterActivity.this.binding.secondView).getId());
            sb.append(':');
            // The position is appended as a long, matching the adapter's default item id. Page 1
            // of a pager with id 5, for example, gives the tag "android:switcher:5:1".
            sb.append((long) position);
            return this.fragmentManager.findFragmentByTag(sb.toString());
        }

        @Override
        public final int getCount() {
            // Two pages, one per Tab constant.
            return Tab.values().length;
        }
    }

    public NotificationCenterActivity() {
        PageCode.PageCodeFactory.createUnknown();
    }

    public final void updateTabs(int position) {
        // Exactly one of the two tab views is selected and bold. Any position other than the two
        // ordinals leaves both unchanged.
        if (position == Tab.NOTIFICATION.ordinal()) {
            ((Button) this.titleBinding.third).setSelected(true);
            ((Button) this.titleBinding.third).setTypeface(Typeface.DEFAULT_BOLD);
            ((TextView) this.titleBinding.second).setSelected(false);
            ((TextView) this.titleBinding.second).setTypeface(Typeface.DEFAULT);
            return;
        }
        if (position == Tab.MESSAGE.ordinal()) {
            ((Button) this.titleBinding.third).setSelected(false);
            ((Button) this.titleBinding.third).setTypeface(Typeface.DEFAULT);
            ((TextView) this.titleBinding.second).setSelected(true);
            ((TextView) this.titleBinding.second).setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    @Override
    public final void openMessageDelete() {
        // getCurrentFragment may return null, and the Navigator is built from whatever it returns.
        BaseFragment currentFragment = getCurrentFragment();
        Navigator navigator = new Navigator(currentFragment);
        // Message delete and message settings log the same click action; push settings logs a
        // different one.
        navigator.setLogInfo(ActionCode.ActionCodeFactory.create(ClickLogAction._NO_A_147), null, null);
        navigator.startIntent(new Intent(navigator.navigatorContext, MessageDeleteActivity.class), true);
    }

    @Override
    public final void openMessageSettings() {
        BaseFragment currentFragment = getCurrentFragment();
        Navigator navigator = new Navigator(currentFragment);
        navigator.setLogInfo(ActionCode.ActionCodeFactory.create(ClickLogAction._NO_A_147), null, null);
        navigator.startIntent(new Intent(navigator.navigatorContext, MessageSettingActivity.class), true);
    }

    @Override
    public final void openPushSettings() {
        BaseFragment currentFragment = getCurrentFragment();
        Navigator navigator = new Navigator(currentFragment);
        navigator.setLogInfo(ActionCode.ActionCodeFactory.create(ClickLogAction._NO_A_115), null, null);
        navigator.startIntent(new Intent(navigator.navigatorContext, PushAlertSettingActivity.class), true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View viewInflate = getLayoutInflater().inflate(R.layout.notification_center_fragment, null, false);
        // Each required view is looked up in turn, and missingId tracks the one being checked. The
        // exception at the end therefore names the first view that was absent.
        int missingId = R.id.pager;
        SafeViewPager safeViewPager = ViewBindings.findChildViewById(viewInflate, R.id.pager);
        if (safeViewPager != null) {
            missingId = R.id.v_top_toolbar_line;
            View topToolbarLine = ViewBindings.findChildViewById(viewInflate, R.id.v_top_toolbar_line);
            if (topToolbarLine != null) {
                LinearLayout rootLayout = (LinearLayout) viewInflate;
                this.binding = new MultiLayoutHolder(rootLayout, safeViewPager, topToolbarLine, 4);
                setContentView(rootLayout);
                ActionBar supportActionBar = getSupportActionBar();
                if (supportActionBar != null) {
                    // The title is blanked so the tab row added to the toolbar takes its place.
                    supportActionBar.setTitle("");
                }
                this.vTopToolbarLine = this.binding.thirdView;
                ViewGroup toolbar = getToolbar();
                if (toolbar != null) {
                    // The labeled block lets the break skip the throw once all three title views
                    // are found. Otherwise it falls through with missingTitleId naming the missing
                    // view.
                    inflateTitle:
                    {
                        View viewInflate2 = getLayoutInflater().inflate(R.layout.notification_center_title, null, false);
                        int missingTitleId = R.id.btn_tab_message;
                        TextView textView = ViewBindings.findChildViewById(viewInflate2, R.id.btn_tab_message);
                        if (textView != null) {
                            missingTitleId = R.id.btn_tab_notification;
                            Button button = ViewBindings.findChildViewById(viewInflate2, R.id.btn_tab_notification);
                            if (button != null) {
                                LinearLayout linearLayout = (LinearLayout) viewInflate2;
                                TextView textView2 = ViewBindings.findChildViewById(viewInflate2, R.id.tv_new_message_count);
                                if (textView2 != null) {
                                    this.titleBinding = new ProgressRowBinding(linearLayout, textView, button, linearLayout, textView2, 1);
                                    toolbar.addView(linearLayout);
                                    break inflateTitle;
                                }
                                missingTitleId = R.id.tv_new_message_count;
                            }
                        }
                        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate2.getResources().getResourceName(missingTitleId)));
                    }
                }
                // Registration here is paired with unregistering in onDestroy. Each
                // NewMessageEvent reaches onEventMainThread.
                EventBus.getDefault().register(this);
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                // The adapter must be set before the page listener or selectTab run, because both
                // look fragments up through it.
                this.tabAdapter = new TabPagerAdapter(supportFragmentManager);
                ((SafeViewPager) this.binding.secondView).setAdapter(this.tabAdapter);
                ((SafeViewPager) this.binding.secondView).addOnPageChangeListener((TabPageProvider) this.pageCallbacks.getValue());
                ((Button) this.titleBinding.third).setOnClickListener(new SettingClickListener(1, this));
                ((TextView) this.titleBinding.second).setOnClickListener(new ViewClickDispatcher(4, this));
                updateNewMessageCount();
                Intent intent = getIntent();
                // An explicit position extra wins, and a missing int reads as 0. Otherwise MESSAGE
                // opens only when no notifications and at least one message are stored. Counts 0
                // and 3 open MESSAGE, while 2 and 3, or 0 and 0, open NOTIFICATION.
                if (intent != null && intent.hasExtra("position")) {
                    selectTab(getIntent().getIntExtra("position", 0));
                    return;
                } else if (RequestParamPreference.getInstance().getLastNotificationCount() != 0 || RequestParamPreference.getInstance().getLastMessageCount() <= 0) {
                    selectTab(Tab.NOTIFICATION.ordinal());
                    return;
                } else {
                    selectTab(Tab.MESSAGE.ordinal());
                    return;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(missingId)));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.notification_center_setting, menu);
        // The provider becomes listener only if it is a NotificationSettingActionProvider, so its
        // open callbacks reach this activity.
        ActionProvider actionProvider = MenuItemCompat.getActionProvider(menu.findItem(R.id.action_go_settings));
        NotificationSettingActionProvider notificationSettingActionProvider = null;
        if (actionProvider instanceof NotificationSettingActionProvider) {
            notificationSettingActionProvider = (NotificationSettingActionProvider) actionProvider;
        }
        if (notificationSettingActionProvider != null) {
            notificationSettingActionProvider.setListener(this);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus delivers each NewMessageEvent here on the main thread.
     */
    public final void onEventMainThread(NewMessageEvent newMessageEvent) {
        updateNewMessageCount();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // After launching friend selection, the write-message item still falls through to the
        // super call, whose result is returned.
        if (item.getItemId() == R.id.action_write_message) {
            BaseFragment currentFragment = getCurrentFragment();
            Navigator navigator = new Navigator(currentFragment);
            navigator.startIntent(SelectFriendsActivity.Companion.getIntent(navigator.navigatorContext), true);
        }
        return super.onOptionsItemSelected(item);
    }

    public final void selectTab(int position) {
        // The old index is read before switching so the change can be logged as from and to.
        // updateTabs runs directly, which keeps the highlight right even when setCurrentItem does
        // not report a page change, for example when the position is already current.
        int currentItem = ((SafeViewPager) this.binding.secondView).getCurrentItem();
        ((SafeViewPager) this.binding.secondView).setCurrentItem(position);
        ((TabPageProvider) this.pageCallbacks.getValue()).logPageChange(currentItem, position);
        updateTabs(position);
    }

    @Override
    public final PageCode getPageCode() {
        // Falls back to the Noti page code when no fragment is current or the fragment returns no
        // code.
        BaseFragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            PageCode fragmentPageCode = currentFragment.getPageCode();
            if (fragmentPageCode != null) {
                return fragmentPageCode;
            }
        }
        return PageCode.PageCodeFactory.create(LogPageType.Noti);
    }

    @Override
    public final Tab getCurrentTab() {
        Tab tab = Tab.NOTIFICATION;
        // Any index other than NOTIFICATION's 0 maps to MESSAGE.
        if (((SafeViewPager) this.binding.secondView).getCurrentItem() != tab.ordinal()) {
            return Tab.MESSAGE;
        }
        return tab;
    }

    public final BaseFragment getCurrentFragment() {
        Fragment fragmentFindFragmentAt;
        // Returns null before the adapter exists, before the page's fragment is added, or when the
        // fragment is not a BaseFragment.
        TabPagerAdapter tabPagerAdapter = this.tabAdapter;
        if (tabPagerAdapter != null) {
            fragmentFindFragmentAt = tabPagerAdapter.findFragmentAt(((SafeViewPager) this.binding.secondView).getCurrentItem());
        } else {
            fragmentFindFragmentAt = null;
        }
        if (fragmentFindFragmentAt instanceof BaseFragment) {
            return (BaseFragment) fragmentFindFragmentAt;
        }
        return null;
    }

    @Override
    public final void onStoryPageVisible() {
        TabPagerAdapter tabPagerAdapter = this.tabAdapter;
        if (tabPagerAdapter != null) {
            // The cast relies on getItem creating only Tab classes, all of which extend
            // BaseFragment.
            Fragment fragmentFindFragmentAt = tabPagerAdapter.findFragmentAt(((SafeViewPager) this.binding.secondView).getCurrentItem());
            if (fragmentFindFragmentAt != null) {
                ((BaseFragment) fragmentFindFragmentAt).setStoryPageVisible();
            }
        }
    }

    public final void updateNewMessageCount() {
        ((TextView) this.titleBinding.fourth).setText(String.valueOf(RequestParamPreference.getInstance().getLastMessageCount()));
    }

    @Override
    public final void setPageCode(PageCode pageCode) {
        // The page code is taken from the visible tab, see getPageCode()
    }

    public final void setVTopToolbarLine(View vTopToolbarLine) {
        this.vTopToolbarLine = vTopToolbarLine;
    }
}
