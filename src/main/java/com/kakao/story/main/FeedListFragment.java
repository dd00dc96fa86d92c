/*
 * Hosts the news feed tab. onCreateView builds a FeedListLayout that reports user actions back
 * here, and onViewCreated attaches a FeedListPresenter to that layout and starts the first load.
 * Refresh, load-more, item update and item removal go to the presenter. Taps on profiles, articles
 * and banners are logged with AnalyticsTracker and turned into activity launches. Receivers for
 * article-detail, feed-list, profile and font-size change broadcasts are registered in
 * onViewCreated and removed in onDestroyView.
 */
package com.kakao.story.main;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.kakao.base.log.Logger;
import com.kakao.story.R;
import com.kakao.story.activity.BaseFragment;
import com.kakao.story.activity.ProfileHomeActivity;
import com.kakao.story.activity.article.ArticleDetailActivity;
import com.kakao.story.analytics.AnalyticsTracker;
import com.kakao.story.analytics.FeedEvent;
import com.kakao.story.constants.AnalyticsKeys;
import com.kakao.story.layout.FeedListLayout;
import com.kakao.story.layout.FeedListLayoutListener;
import com.kakao.story.model.ArticleItem;
import com.kakao.story.model.BannerItem;
import com.kakao.story.model.FeedItem;
import com.kakao.story.model.FeedListPresenter;
import com.kakao.story.model.LikeProfileEvent;
import com.kakao.story.model.ProfileType;
import com.kakao.story.util.ActivityTransition;
import com.kakao.story.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class FeedListFragment extends BaseFragment implements FeedListLayoutListener, MainTabPage {
    /**
     * Set only in onCreateView, so it is null until the view exists; scrollToTop checks for that.
     */
    FeedListLayout feedLayout;
    /**
     * Created in onViewCreated after feedLayout exists, because setView binds it to the layout;
     * the refresh, load-more and item methods below all call it without a null check.
     */
    FeedListPresenter feedPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.feedLayout = new FeedListLayout(inflater.getContext());
        this.feedLayout.setListener(this);
        return this.feedLayout.getView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.feedPresenter = new FeedListPresenter();
        this.feedPresenter.setView(this.feedLayout);
        // The first load passes true, while the menu refresh and the pull refresh both pass false.
        this.feedPresenter.load(true);
        broadcastManager.registerReceiver(this.articleDetailReceiver, new IntentFilter("NOTIFICATION_ARTICLE_DETAIL_CHANGED"));
        // One receiver serves three actions, each registered with its own filter.
        broadcastManager.registerReceiver(this.listChangeReceiver, new IntentFilter("NOTIFICATION_FEED_LIST_CHANGED"));
        broadcastManager.registerReceiver(this.listChangeReceiver, new IntentFilter("NOTIFICATION_PROFILE_CHANGED"));
        broadcastManager.registerReceiver(this.listChangeReceiver, new IntentFilter("NOTIFICATION_FONT_SIZE_CHANGED"));
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        this.ownerActivity.getMenuInflater().inflate(R.menu.feed_list_fragment, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the refresh item is consumed; returning false leaves any other item unhandled here.
        if (item.getItemId() != R.id.refresh) {
            return false;
        }
        AnalyticsTracker.getInstance().track(FeedEvent.MENU_REFRESH);
        this.feedPresenter.load(false);
        return true;
    }

    @Override
    public void onDestroyView() {
        this.broadcastManager.unregisterReceiver(this.listChangeReceiver);
        this.broadcastManager.unregisterReceiver(this.articleDetailReceiver);
        super.onDestroyView();
    }

    @Override
    public final void onLoadMore() {
        // Each request for older items is logged before the presenter fetches them.
        AnalyticsTracker.getInstance().track(FeedEvent.REQUEST_OLDER_FEED);
        this.feedPresenter.loadMore();
    }

    @Override
    public final void onProfileClicked(LikeProfileEvent event) {
        FeedEvent ev;
        Map kvNameValues = new HashMap<>();
        // Official profiles are logged under their own event, and both kinds then open the profile
        // home for the event's profile id.
        if (event.getProfileType() == ProfileType.OFFICIAL) {
            ev = FeedEvent.TAP_STORYPLUS_FEED_PROPAGATION;
            kvNameValues.put(AnalyticsKeys.PROFILE_ID, Integer.toString(event.getProfileId()));
        } else {
            ev = FeedEvent.TAP_PROFILE;
        }
        AnalyticsTracker.getInstance().track(ev);
        startActivityWithTransition(ProfileHomeActivity.newIntent(getActivity(), event.getProfileId()), ActivityTransition.FORWARD);
    }

    @Override
    public final void onArticleClicked(ArticleItem item) {
        AnalyticsTracker.getInstance().track(FeedEvent.TAP_CONTENT);
        // Opens the detail screen for the tapped article's id with the forward transition.
        startActivityWithTransition(ArticleDetailActivity.newIntent(getActivity(), item.getArticleId()), ActivityTransition.FORWARD);
    }

    @Override
    public final void onRefresh() {
        AnalyticsTracker.getInstance().track(FeedEvent.REFRESH_FEED);
        this.feedPresenter.load(false);
    }

    @Override
    public final void scrollToTop() {
        // feedLayout is null until onCreateView runs, so an earlier call does nothing.
        if (this.feedLayout != null) {
            this.feedLayout.scrollToTop();
        }
    }

    @Override
    public final void onItemUpdate(FeedItem feedItem) {
        this.feedPresenter.update(feedItem);
    }

    @Override
    public final void onItemRemove(FeedItem feedItem) {
        this.feedPresenter.remove(feedItem);
    }

    @Override
    public final void onBannerClicked(BannerItem bannerEvent) {
        // A null banner is ignored; otherwise the tracking hit below is sent whatever the banner
        // type turns out to be.
        if (bannerEvent != null) {
            Intent intent = null;
            // The tracking hit is sent off the main thread, where network calls are not allowed. A
            // failure is only logged and never stops the navigation.
            if (!TextUtils.isEmpty(bannerEvent.getTrackingUrl())) {
                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet(bannerEvent.getTrackingUrl());
                new Thread(() -> {
                    try {
                        client.execute(get);
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                }).start();
            }
            // A failing check returns early and nothing opens. A STORYPLUS banner needs a profile,
            // and an APPLICATION or PLUSFRIENDS banner needs a link URL that some installed
            // activity can handle. An UNKNOWN banner never navigates.
            switch (bannerEvent.getType()) {
                case STORYPLUS:
                    if (bannerEvent.getProfile() != null) {
                        intent = ProfileHomeActivity.newIntent(getActivity(), bannerEvent.getProfile().getId());
                        break;
                    }
                    return;
                case APPLICATION:
                case PLUSFRIENDS:
                    if (bannerEvent.getLinkUrl() != null) {
                        // The link opens as a VIEW intent in a new task.
                        intent = new Intent("android.intent.action.VIEW", Uri.parse(bannerEvent.getLinkUrl())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (!AppUtils.isIntentAvailable(getActivity(), intent)) {
                            return;
                        }
                        break;
                    }
                    return;
                case UNKNOWN:
                    return;
            }
            // A type not listed in the switch leaves intent null and reaches here without starting
            // anything.
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    /**
     * Each receiver is built with this fragment as its argument; they are registered in
     * onViewCreated and unregistered in onDestroyView.
     */
    private BroadcastReceiver listChangeReceiver = new FeedListChangedReceiver(this);
    private BroadcastReceiver articleDetailReceiver = new ArticleDetailChangedReceiver(this);
}
