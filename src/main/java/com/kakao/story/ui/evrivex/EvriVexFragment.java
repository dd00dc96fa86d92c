/*
 * Hosts the story home page inside a pager. On first use it builds an EvriVexLayout from the host
 * activity, and createPresenter binds one EvriVexHomePresenter to that layout and its feed
 * adapter. After that it forwards local broadcasts, EventBus events and page visibility changes to
 * the presenter field inherited from PresenterFragment, and each forward is skipped while that
 * field is null. The EventBus registration lasts from onAttach to onDetach, while the two local
 * receivers are registered in onCreateView and unregistered in onDestroy. A notice popup intent
 * passed in the arguments is started on a visible page and then cleared from the arguments.
 */
package com.kakao.story.ui.evrivex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import bus.BusEvent;
import de.greenrobot.event.EventBus;
import app.profile.setting.RunnableTask;

import com.kakao.story.data.model.AccountModel;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.data.response.ProfileCommonType;
import com.kakao.story.ui.FeedSourceType;
import com.kakao.story.ui.activity.StoryBaseFragmentActivity;
import com.kakao.story.ui.activity.main.ScrollableToTop;
import com.kakao.story.ui.activity.main.ViewPagerLifecycled;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.common.PresenterFragment;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;

import event.ActivityDeleteEvent;
import event.ActivityEvent;
import event.ActivityMergeEvent;
import event.EmptyStateEvent;
import event.FeedTargetEvent;
import event.FeedUpdateEvent;
import event.PositionChangedEvent;
import event.ProfileChangedEvent;
import event.AccountChangedEvent;
import event.SettingChangedEvent;
import event.StringBoolEvent;
import event.TransitionEvent;
import app.feed.ProfileActivityList;
import kotlin.LazyKt;
import story.article.FeedActionHandler;

import kotlin.jvm.functions.Function0;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Story home page fragment. It relays broadcasts, bus events and pager visibility changes to the
 * presenter, and it owns the lazily built EvriVexLayout.
 */
@PageCodeTag(LogPageType.MyStory)
public final class EvriVexFragment extends PresenterFragment implements ScrollableToTop {
    public static final int NONE = 0;
    /**
     * Registered for NOTIFICATION_FEED_LIST_CHANGED. It turns the is_sharing_post extra into an
     * onVisibilityChanged call on the presenter.
     */
    public final BroadcastReceiver sharingReceiver;
    /**
     * Registered for NOTIFICATION_TAB_BADGE. A matching broadcast makes the presenter load more.
     */
    public final BroadcastReceiver tabBadgeReceiver;
    /**
     * Holds the EvriVexLayout built by PresenterInitializer, which needs a host activity.
     */
    public final Lazy presenterLazy;
    /**
     * Set from the host intent's settings_profile extra while initialized is false. When it is
     * true, onPageVisible posts a delayed RunnableTask in place of the notice popup.
     */
    public boolean openSettingsProfile;
    /**
     * Checked in onPageVisible. While it is false, the settings_profile extra is read again on
     * every visible call.
     */
    public boolean initialized;

    public EvriVexFragment() {
        // The layout is built lazily because it needs requireActivity, and no activity is attached
        // while the constructor runs.
        this.presenterLazy = LazyKt.lazy(new PresenterInitializer());

        this.sharingReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                // A null intent yields null, and a missing extra yields false. In both cases
                // areEqual against TRUE gives false, so the presenter is told the post is not
                // being shared.
                Boolean isSharingPost = intent != null ? Boolean.valueOf(intent.getBooleanExtra("is_sharing_post", false)) : null;
                EvriVexView2.EvriVexViewListener presenter = (EvriVexView2.EvriVexViewListener) EvriVexFragment.this.presenter;
                if (presenter != null) {
                    presenter.onVisibilityChanged(Intrinsics.areEqual(isSharingPost, Boolean.TRUE));
                }
                
            }
        };

        this.tabBadgeReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                // The action is compared again inside the receiver. A null intent or any other
                // action counts as no match and nothing happens.
                boolean isTabBadge = Intrinsics.areEqual("NOTIFICATION_TAB_BADGE", intent != null ? intent.getAction() : null);
                if (isTabBadge) {
                    EvriVexView2.EvriVexViewListener presenter = (EvriVexView2.EvriVexViewListener) EvriVexFragment.this.presenter;
                    if (presenter != null) {
                        presenter.onLoadMore();
                    }

                }

            }
        };
    }

    /**
     * Wires one EvriVexPresenter into the layout, the feed adapter and the recommended section,
     * so all their callbacks reach the same object. Calling getHomePresenter here builds the
     * layout, so the fragment must already be attached.
     */
    @Override
    public final CommonView.Presenter createPresenter() {
        // The wrapper combines the lazily built layout with a new EvriVexPresenter. The same
        // wrapper is then set as the layout's presenter, the adapter's highlight listener and the
        // feed action handler's listener.
        EvriVexHomePresenter fragmentPresenterWrapper = new EvriVexHomePresenter(this.getHomePresenter(), new EvriVexPresenter(), false);
        // Presenter Binding
        EvriVexLayout homePresenter = this.getHomePresenter();
        homePresenter.presenter = fragmentPresenterWrapper;
        // The feed adapter may be null. In that case neither the highlight listener nor the feed
        // action listener is set, and the adapter-side highlight listeners stay silent.
        ProfileHomeAdapter feedAdapter = homePresenter.feedAdapter;
        if (feedAdapter != null) {
            feedAdapter.highlightListener = fragmentPresenterWrapper;
            // requireActivity is cast to StoryBaseFragmentActivity, so a host of any other type
            // throws ClassCastException here.
            feedAdapter.setFeedActionListener(new FeedActionHandler((StoryBaseFragmentActivity) requireActivity(), fragmentPresenterWrapper.getTabDelegate(), FeedSourceType.MY_STORY_FRAGMENT, this, fragmentPresenterWrapper));
        }

        homePresenter.presenter = fragmentPresenterWrapper;
        homePresenter = this.getHomePresenter();
        homePresenter.storyPageOverride = this;
        homePresenter = this.getHomePresenter();
        // The options menu is cleared and the overflow is hidden for this page.
        homePresenter.optionsMenu = null;
        homePresenter.overflowHidden = true;
        homePresenter = this.getHomePresenter();
        // Toolbar state changes are posted as a FlagEvent on the default EventBus.
        homePresenter.toolbarListener = new StoryPageToggleListener();
        return fragmentPresenterWrapper;
    }

    /**
     * The first call runs PresenterInitializer, and later calls return the same layout. Called
     * before attach, it throws from requireActivity.
     */
    public final EvriVexLayout getHomePresenter() {
        return (EvriVexLayout) this.presenterLazy.getValue();
    }

    /** The waiting state is shown by the story home layout. */
    @Override
    public final void showWaitingDialog() {
        getHomePresenter().showWaitingDialog();
    }

    @Override
    public final void hideWaitingDialog() {
        getHomePresenter().hideWaitingDialog();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1001 becomes a SettingChangedEvent carrying status_music whatever the resultCode
        // is. Because this fragment is registered on the bus, its own SettingChangedEvent handler
        // then triggers onReloadClicked. Every other request code, including the notice popup's
        // 100, goes to super.
        if (requestCode == 1001) {
            EventBus eventBus = EventBus.getDefault();
            BusEvent event = new SettingChangedEvent();
            event.data = ProfileCommonType.Setting.status_music;
            eventBus.post(event);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        EventBus eventBus = EventBus.getDefault();
        // Registering in onAttach lets events arrive before the view exists. That is why every
        // handler checks the presenter for null.
        eventBus.register(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Activity activity = this.getActivity();
        Intent intent = activity != null ? activity.getIntent() : null;

        // The host intent's EXTRA_FROM string and data URI pick the landing tab. For example, a
        // null intent passes a null URI and a null origin to onPageChanged.
        String extra = intent != null ? intent.getStringExtra("EXTRA_FROM") : null;
        EvriVexView2.EvriVexViewListener presenter = (EvriVexView2.EvriVexViewListener) this.presenter;
        if (presenter != null) {
            Uri uri;
            if (intent != null) {
                uri = intent.getData();
            } else {
                uri = null;
            }

            presenter.onPageChanged(UserSettingPreference.LandingTab.parseTabIndexWithUri(uri), extra, null, false);
        }

        // The manager comes from the base class. When it is null, neither receiver is registered,
        // and onDestroy skips unregistering in the same way.
        LocalBroadcastManager localBroadcastManager = this.localBroadcastManager;
        if (localBroadcastManager != null) {
            IntentFilter intentFilter = new IntentFilter("NOTIFICATION_FEED_LIST_CHANGED");
            localBroadcastManager.registerReceiver(this.sharingReceiver, intentFilter);
        }

        localBroadcastManager = this.localBroadcastManager;
        if (localBroadcastManager != null) {
            IntentFilter intentFilter = new IntentFilter("NOTIFICATION_TAB_BADGE");
            localBroadcastManager.registerReceiver(this.tabBadgeReceiver, intentFilter);
        }

        // If createPresenter has not already built the layout, this call builds it, and the
        // layout's root view becomes the fragment's view.
        EvriVexLayout homePresenter = this.getHomePresenter();
        return homePresenter.getView();
    }

    @Override
    public final void onDestroy() {
        // Unregistering here mirrors the registration in onCreateView. Once a receiver is
        // unregistered it no longer reaches the presenter.
        LocalBroadcastManager localBroadcastManager = this.localBroadcastManager;
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(this.sharingReceiver);
        }

        localBroadcastManager = this.localBroadcastManager;
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(this.tabBadgeReceiver);
        }

        super.onDestroy();
    }

    @Override
    public final void onDetach() {
        EventBus eventBus = EventBus.getDefault();
        // Unregistering pairs with the register in onAttach, so no bus event reaches this fragment
        // once it is detached.
        eventBus.unregister(this);
        super.onDetach();
    }

    /**
     * StringBoolEvent, ActivityDeleteEvent, ActivityMergeEvent, ActivityEvent and FeedUpdateEvent
     * all end in onScrollEnd on the presenter.
     */
    public final void onEventMainThread(StringBoolEvent bookmarkDeletedEvent) {

        Intrinsics.checkNotNullParameter(bookmarkDeletedEvent, "bookmarkDeletedEvent");

        EvriVexView2.EvriVexViewListener presenter = (EvriVexView2.EvriVexViewListener) this.presenter;

        if (presenter != null) {
            presenter.onScrollEnd();
        }

    }

    public final void onEventMainThread(ActivityDeleteEvent event) {

        Intrinsics.checkNotNullParameter(event, "event");

        EvriVexView2.EvriVexViewListener presenter = (EvriVexView2.EvriVexViewListener) this.presenter;
        if (presenter != null) {
            presenter.onScrollEnd();
        }

    }

    /**
     * The merge runs before onScrollEnd so that the rows rebuilt afterwards already contain the
     * edited post.
     */
    public final void onEventMainThread(ActivityMergeEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");

        EvriVexView2.EvriVexViewListener presenter = (EvriVexView2.EvriVexViewListener) this.presenter;

        if (presenter != null) {
            ProfileActivityList.mergeActivity(presenter.getTabDelegate(), (ActivityModel) event.data); // the edited post into the loader's copy
            presenter.onScrollEnd();
        }

    }

    /** A like or its cancel, already copied into the row's post: the rows are built again. */
    public final void onEventMainThread(ActivityEvent event) {
        EvriVexView2.EvriVexViewListener presenter = (EvriVexView2.EvriVexViewListener) this.presenter;
        if (presenter != null) {
            presenter.onScrollEnd();
        }
    }

    /**
     * Profile changes and setting changes both lead to onReloadClicked.
     */
    public final void onEventMainThread(ProfileChangedEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        EvriVexView2.EvriVexViewListener presenter = (EvriVexView2.EvriVexViewListener) this.presenter;
        if (presenter != null) {
            presenter.onReloadClicked();
        }
    }

    public final void onEventMainThread(EmptyStateEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        EvriVexView2.EvriVexViewListener presenter = (EvriVexView2.EvriVexViewListener) this.presenter;
        if (presenter != null) {
            presenter.onEmptyClicked();
        }

    }

    public final void onEventMainThread(AccountChangedEvent event) {
        // An account event with data passes the account id to onCountChanged. A null event or null
        // data leads to onRefresh instead.
        if ((event != null ? (AccountModel) event.data : null) != null) {
            EvriVexView2.EvriVexViewListener presenter = (EvriVexView2.EvriVexViewListener) this.presenter;
            if (presenter != null) {
                presenter.onCountChanged(((AccountModel) event.data).getId());
            }
        } else {
            EvriVexView2.EvriVexViewListener presenter = (EvriVexView2.EvriVexViewListener) this.presenter;
            if (presenter != null) {
                presenter.onRefresh();
            }
        }
    }

    public final void onEventMainThread(SettingChangedEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        EvriVexView2.EvriVexViewListener presenter = (EvriVexView2.EvriVexViewListener) this.presenter;
        if (presenter != null) {
            presenter.onReloadClicked();
        }

    }

    public final void onEventMainThread(PositionChangedEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");

        EvriVexView2.EvriVexViewListener presenter = (EvriVexView2.EvriVexViewListener) this.presenter;
        if (presenter != null) {
            // A missing position becomes 0. For example, an event with null data calls
            // onPositionChanged(0).
            Integer data = (Integer) event.data;
            int position;
            if (data != null) {
                position = data;
            } else {
                position = 0;
            }

            presenter.onPositionChanged(position);
        }

    }

    public final void onEventMainThread(FeedUpdateEvent upUpdatedEvent) {
        Intrinsics.checkNotNullParameter(upUpdatedEvent, "upUpdatedEvent");

        EvriVexView2.EvriVexViewListener presenter = (EvriVexView2.EvriVexViewListener) this.presenter;
        if (presenter != null) {
            presenter.onScrollEnd();
        }
    }

    /**
     * Hiding the page pauses other transitions, posts FeedTargetEvent(true, MYSTORY), pauses the
     * presenter and then calls onExpandClicked, in that order.
     */
    @Override
    public final void onPageInvisible() {
        super.onPageInvisible();
        TransitionEvent.TransitionType transitionType = TransitionEvent.TransitionType.PAUSE_OTHERS;
        EventBus.getDefault().post(new TransitionEvent(transitionType));
        EventBus eventBus = EventBus.getDefault();
        eventBus.post(new FeedTargetEvent(true, FeedTargetEvent.FeedTarget.MYSTORY));
        // The same presenter object is used through its CommonView.Presenter type for the pause
        // call.
        CommonView.Presenter presenter = (EvriVexView2.EvriVexViewListener) this.presenter;
        if (presenter != null) {
            presenter.onPause();
        }

        EvriVexView2.EvriVexViewListener homeListener = (EvriVexView2.EvriVexViewListener) this.presenter;
        if (homeListener != null) {
            homeListener.onExpandClicked();
        }
    }

    @Override
    public final void onPageVisible(ViewPagerLifecycled.CallerMethod reason) {
        Intrinsics.checkNotNullParameter(reason, "reason");
        super.onPageVisible(reason);
        Bundle extras;
        // The settings_profile extra is read only while initialized is false. A missing activity,
        // intent or extras leaves the flag false.
        if (!this.initialized) {
            Activity activity = this.getActivity();
            boolean settingsProfile = false;
            if (activity != null) {
                Intent intent = activity.getIntent();
                if (intent != null) {
                    extras = intent.getExtras();
                } else {
                    extras = null;
                }

                if (extras != null) {
                    settingsProfile = extras.getBoolean("settings_profile", false);
                }
            }

            this.openSettingsProfile = settingsProfile;
        }

        EventBus eventBus = EventBus.getDefault();
        // Becoming visible posts the same MYSTORY target with false, where onPageInvisible posts
        // true.
        eventBus.post(new FeedTargetEvent(false, FeedTargetEvent.FeedTarget.MYSTORY));
        CommonView.Presenter presenter = (EvriVexView2.EvriVexViewListener) this.presenter;

        if (presenter != null) {
            presenter.onResume();
        }

        EvriVexView2.EvriVexViewListener homeListener = (EvriVexView2.EvriVexViewListener) this.presenter;
        if (homeListener != null) {
            homeListener.onFilterClicked();
        }

        if (this.openSettingsProfile) {
            EvriVexLayout homePresenter = this.getHomePresenter();
            // The task is posted on the layout's profile image view and runs on that view's thread
            // after 400 ms. In this branch the notice popup is not started.
            homePresenter.profileImageCircle.postDelayed(new RunnableTask(4, this), 400L);
        } else {
            Bundle arguments = this.getArguments();
            // The popup intent is started with request code 100, and then the key is set to null.
            // The next visible call reads null and does not start it again.
            if ((arguments != null ? arguments.getParcelable("notice_popup") : null) != null) {
                arguments = this.getArguments();

                if (arguments != null) {
                    Intent noticeIntent = (Intent) arguments.getParcelable("notice_popup");
                    if (noticeIntent != null) {
                        this.startActivityForResult(noticeIntent, 100);
                        arguments = this.getArguments();

                        if (arguments != null) {
                            arguments.putParcelable("notice_popup", null);
                        }

                    }
                }
            }
        }
    }

    @Override
    public final void onScrollToTop() {
        EvriVexView2.EvriVexViewListener presenter = (EvriVexView2.EvriVexViewListener) this.presenter;

        if (presenter != null) {
            presenter.onScrollToTop();
        }
    }

    @Override
    public final void onStoryPageVisible() {
        EvriVexView2.EvriVexViewListener presenter = (EvriVexView2.EvriVexViewListener) this.presenter;
        if (presenter != null) {
            presenter.onToggleSwitch(true);
        }

    }

    @Override
    public final void setArguments(Bundle args) {
        // When the new bundle holds notice_popup, only that entry is copied into the existing
        // arguments and every other key in the new bundle is dropped. If no arguments exist yet,
        // the popup is dropped as well. Any other bundle replaces the arguments through super.
        if (args != null && args.containsKey("notice_popup")) {

            Bundle arguments = this.getArguments();
            if (arguments != null) {
                arguments.putParcelable("notice_popup", args.getParcelable("notice_popup"));

            }

        } else {
            super.setArguments(args);
        }

    }

    /**
     * Builds the EvriVexLayout on the hosting FragmentActivity.
     */
    private final class PresenterInitializer extends Lambda implements Function0 {
        public PresenterInitializer() {
            // The arity passed to Lambda is 0 because invoke takes no arguments.
            super(0);
        }

        @Override
        public final Object invoke() {
            // requireActivity throws if the fragment is not attached, so the first
            // getHomePresenter call must come after attach.
            FragmentActivity host = EvriVexFragment.this.requireActivity();
            Intrinsics.checkNotNullExpressionValue(host, "requireActivity(...)");
            return new EvriVexLayout(host);
        }
    }
}
