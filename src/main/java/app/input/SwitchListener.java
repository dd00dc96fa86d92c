/*
 * A second multi-interface callback, built the same way: an int kind plus a target object.
 * Branching methods switch on kind and cast target; the rest ignore kind. It covers tab page
 * logging, messaging success, thumbnail errors, toolbar insets, native crash handles, client
 * metrics, player errors, paging, menus, refresh and accessibility. A kind that does not match the
 * target's type fails with a ClassCastException when the callback runs.
 */
package app.input;

import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.WindowInsetsCompat;

import com.astuetz.PagerSlidingTabStrip;
import drmsession.DefaultDrmSession;
import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.search.SearchView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.kakao.story.R;
import com.kakao.story.ui.activity.message.MessageDetailActivity;

import app.ui.binding.MediaThumbnailBinding;

import java.util.WeakHashMap;

import app.feed.ui.FriendListTabsView;
import app.feed.ui.MediaObjectPresenter;
import app.feed.ui.MusicListView;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchListener implements com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection, com.google.android.exoplayer2.util.ListenerSet.Event<player.Player.Listener>,
        DefaultDrmSession.b_2, ViewUtils.OnApplyWindowInsetsListener, androidx.core.view.accessibility.AccessibilityManagerCompat.TouchExplorationStateChangeListener,
        com.google.firebase.inject.Deferred.DeferredHandler, com.google.android.gms.tasks.OnSuccessListener, androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, PagerSlidingTabStrip.f_2, io.reactivex.functions.Consumer,
        app.scroll.CompositeScrollListener.LastItemVisibleListener {
    public final int kind;
    public final Object target;

    public SwitchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void I0(int position, int previous) {
        switch (this.kind) {
            case 12: {
                app.ui.navigation.PageTrackingListener pageTrackingListener = (FriendListTabsView.TabPageChangeListener) this.target;
                Intrinsics.checkNotNullParameter(pageTrackingListener, "$onPageChangeListener");
                pageTrackingListener.logPageChange(position, previous);
                return;
            }
            case 14: {
                app.ui.navigation.PageTrackingListener pageTrackingListener = (app.feed3.LikeTabsPage.TabStatsProvider) this.target;
                Intrinsics.checkNotNullParameter(pageTrackingListener, "$pageChangeListener");
                pageTrackingListener.logPageChange(position, previous);
                return;
            }
            default: {
                app.ui.navigation.PageTrackingListener pageTrackingListener = (app.locationsearch.LocationSearchPagerFragment.PageChangeListener) this.target;
                int initialIndex = app.locationsearch.LocationSearchPagerFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(pageTrackingListener, "$pageChangeListener");
                pageTrackingListener.logPageChange(position, previous);
                return;
            }
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
        CloudMessage cloudMessage = (CloudMessage) obj;
        com.google.firebase.messaging.a_2 messagingStore = FirebaseMessaging.l;
        // A null message is ignored, so neither the logging nor the follow-up call runs.
        if (cloudMessage != null) {
            messaging.MessagingAnalytics.logNotificationReceived(cloudMessage.b);
            firebaseMessaging.h();
        }
    }

    @Override
    public final void accept(Object obj) {
        app.feed.ui.BaseLayout layout = (MediaObjectPresenter) this.target;
        Throwable error = (Throwable) obj;
        ((MediaThumbnailBinding) layout.getBinding()).thumbnail.setBackgroundResource(R.color.light_gray);
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat, ViewUtils.RelativePadding padding) {
        View toolbar = ((SearchView) this.target).toolbar;
        boolean isLayoutRtl = ViewUtils.isLayoutRtl(toolbar);
        // In right-to-left layouts start and end swap sides. Example: left-to-right, start 16, end
        // 16, left inset 0, right inset 24 gives padding left 16 and right 40.
        int startPadding = isLayoutRtl ? padding.end : padding.start;
        int endPadding = isLayoutRtl ? padding.start : padding.end;
        toolbar.setPadding(windowInsetsCompat.getSystemWindowInsetLeft() + startPadding, padding.top,
                windowInsetsCompat.getSystemWindowInsetRight() + endPadding, padding.bottom);
        // The insets are returned unconsumed, so later listeners still see them.
        return windowInsetsCompat;
    }

    @Override
    public final void handle(com.google.firebase.inject.Provider provider) {
        crashnative.NativeComponent nativeComponent = (crashnative.NativeComponent) this.target;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        crashnative.NativeHandle nativeHandle = (crashnative.NativeHandle) provider.get();
        // The handle is stored only after the provider resolves it, so readers of handleRef see
        // nothing until then.
        nativeComponent.handleRef.set(nativeHandle);
    }

    @Override
    public final Object execute() {
        // Runs as the critical section, so the metrics are loaded under whatever guard executes
        // it.
        return ((com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore) this.target).loadClientMetrics();
    }

    @Override
    public final void invoke(player.Player.Listener listener) {
        // Reports the playback error captured in this update to each listener.
        listener.onPlayerError(((player.PlayerImpl.PlaybackInfoUpdate) this.target).playbackInfo.playbackError);
    }

    @Override
    public final void onLastItemVisible() {
        app.click.MessageListController messageListController = (app.click.MessageListController) this.target;
        Intrinsics.checkNotNullParameter(messageListController, "this$0");
        // Loading more is requested only while the controller is not on its last page.
        if (!messageListController.isLastPage) {
            messageListController.listener.onLoadMoreItems();
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // Returns the activity's result, which tells the popup whether the item was handled.
        return MessageDetailActivity.handleMenuItemSelected((MessageDetailActivity) this.target, menuItem);
    }

    @Override
    public final void onRefresh() {
        switch (this.kind) {
            case 10: {
                com.kakao.story.ui.common.recyclerview.RecyclerViewLayout recyclerViewLayout = (com.kakao.story.ui.common.recyclerview.RecyclerViewLayout) this.target;
                Intrinsics.checkNotNullParameter(recyclerViewLayout, "this$0");
                com.kakao.story.ui.common.CommonView.Presenter layoutListener = recyclerViewLayout.listener;
                com.kakao.story.ui.common.recyclerview.RecyclerViewContract.RecyclerPresenterContract refreshListener;
                // The layout's listener triggers a refresh only if it implements the recycler
                // presenter contract; any other type is treated as absent.
                if (layoutListener instanceof com.kakao.story.ui.common.recyclerview.RecyclerViewContract.RecyclerPresenterContract) {
                    refreshListener = (com.kakao.story.ui.common.recyclerview.RecyclerViewContract.RecyclerPresenterContract) layoutListener;
                } else {
                    refreshListener = null;
                }
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
                return;
            }
            case 11: {
                MusicListView musicListView = (MusicListView) this.target;
                Intrinsics.checkNotNullParameter(musicListView, "this$0");
                app.feed.ui.BaseMusicView.RefreshListener refreshListener = musicListView.refreshListener;
                if (refreshListener != null) {
                    refreshListener.onRefreshList();
                }
                return;
            }
            default: {
                com.kakao.story.ui.evrivex.EvriVexLayout evriVexView = (com.kakao.story.ui.evrivex.EvriVexLayout) this.target;
                int defaultTab = com.kakao.story.ui.evrivex.EvriVexLayout.DEFAULT_TAB;
                Intrinsics.checkNotNullParameter(evriVexView, "this$0");
                // The refreshing indicator is turned on before the presenter is asked, even when
                // there is no presenter.
                evriVexView.refreshLayout.setRefreshing(true);
                com.kakao.story.ui.evrivex.EvriVexView2.EvriVexViewListener presenter = evriVexView.presenter;
                if (presenter != null) {
                    presenter.onRefresh();
                }
                return;
            }
        }
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        materialinternal.DropdownMenuEndIconDelegate delegate = (materialinternal.DropdownMenuEndIconDelegate) this.target;
        TextView textView = delegate.h;
        // Acts only when the delegate's text view is set and its input type is 0.
        if (textView != null && textView.getInputType() == 0) {
            // Passes importance 2 while touch exploration is enabled and 1 otherwise.
            int importance = enabled ? 2 : 1;
            WeakHashMap<View, ViewPropertyAnimatorCompat> propertyHolders = new WeakHashMap<>();
            delegate.d.setImportantForAccessibility(importance);
        }
    }
}
