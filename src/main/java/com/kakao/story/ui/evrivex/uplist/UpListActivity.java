/*
 * Shows a profile's post list as a two-column grid with the same setup as the tagged list, and
 * also gives the adapter the settings flag and shows a confirm dialog before deletions. It is
 * registered on the default EventBus from onCreate to onDestroy and asks the presenter to refresh
 * whenever a delete, merge or feed-update event arrives. Profile, content, location and title
 * taps, the settings icon and errors go to the view listener or the retry view.
 */
package com.kakao.story.ui.evrivex.uplist;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.t0_2;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.widget.adapter.FooterAdapter;
import app.ui.binding.RecyclerViewLayoutBinding;
import de.greenrobot.event.EventBus;
import event.ActivityDeleteEvent;
import event.ActivityMergeEvent;
import event.FeedUpdateEvent;
import app.feed.ui.ActivityItemView;
import app.feed.ui.EmptyView2;
import app.prefs.AccountPreference;
import bookmark.DialogClickListener;
import app.activity.ActivityListAdapter;
import app.evrivex.uplist.UpListLoader;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ErrorModel;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.common.recyclerview.CommonRecyclerActivity;
import com.kakao.story.ui.common.recyclerview.SafeGridLayoutManager;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.taghome.SpacingItemDecoration;

import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;

@PageCodeTag(LogPageType.HighlightUpPostList)
public final class UpListActivity extends CommonRecyclerActivity implements UpListView, ActivityItemView.ActivityActionListener {
    public static final int INITIAL_VALUE = 0;
    public final Lazy binding$delegate = LazyKt.lazy(new BindingInflater());
    public boolean showSettingsMenu;
    public int profileId;

    public static final class IntentFactory {
        public static Intent newIntent(Context context, int i) {
            Intent putExtra = t0_2.c("context", context, context, UpListActivity.class).putExtra("profile_id", i);
            Intrinsics.checkNotNullExpressionValue(putExtra, "putExtra(...)");
            return putExtra;
        }
    }

    @Override
    public final void showDeleteConfirm(Runnable deleteAction) {
        // OK hands deleteAction to the dialog listener; Cancel has no listener, so it only
        // dismisses the dialog and nothing is deleted.
        new AlertDialog.Builder(this, R.style.StoryAlertDialog).setMessage(R.string.confirm_delete_up_item).setPositiveButton(android.R.string.ok, new DialogClickListener(0, deleteAction)).setNegativeButton(android.R.string.cancel, null).show();
    }

    @Override
    public final void onArticleDeleted(ActivityModel activityModel) {
    }

    @Override
    public final void onProfileClick(ActivityModel activityModel) {
        UpListView.UpListViewListener viewListener = (UpListView.UpListViewListener) getViewListener();
        // A null model returns without any call; otherwise the tap goes to onActivityLike.
        if (activityModel == null) {
            return;
        }
        viewListener.onActivityLike(activityModel);
    }

    @Override
    public final void onContentClick(ActivityModel activityModel) {
        ((UpListView.UpListViewListener) getViewListener()).onActivityDetail(activityModel);
    }

    @Override
    public final void showError(ErrorModel errorModel) {
        Intrinsics.checkNotNullParameter(errorModel, "errorModel");
        getRetryView().showError(errorModel);
    }

    @Override
    public final void onLocationClick(ActivityModel activityModel) {
        Intrinsics.checkNotNullParameter(activityModel, "model");
        ((UpListView.UpListViewListener) getViewListener()).onActivityOpen(activityModel);
    }

    @Override
    public final void onTitleClick(String str) {
        ((UpListView.UpListViewListener) getViewListener()).onKeywordChanged(str);
    }

    @Override
    public final androidx.viewbinding.ViewBinding getBinding() {
        return (RecyclerViewLayoutBinding) this.binding$delegate.getValue();
    }

    @Override
    public final void initEmptyView(EmptyView2 emptyView2) {
        Intrinsics.checkNotNullParameter(emptyView2, "emptyView");
        // The superclass runs first, then this screen's mode, image and message replace its
        // values, and getView comes last so all three show together.
        super.initEmptyView(emptyView2);
        emptyView2.setDisplayMode(EmptyView2.DisplayMode.MESSAGE_WITH_IMAGE);
        emptyView2.setImageRes(R.drawable.img_profile_fail_up);
        emptyView2.setMessageRes(R.string.up_list_empty_message);
        emptyView2.getView();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // A launch intent without the extra gives 0, and both fields are set before super.onCreate
        // because createPresenter and createAdapter read them.
        this.profileId = getIntent().getIntExtra("profile_id", 0);
        int i = AccountPreference.VERSION;
        this.showSettingsMenu = AccountPreference.Companion.isAccountId(this.profileId);
        super.onCreate(bundle);
        ((UpListView.UpListViewListener) getViewListener()).onInit();
        // Spacing between items comes from a dimension resource, and the list background is set
        // below.
        getListView().addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.hashtag_vertical_margin)));
        View listView = getListView();
        listView.setBackgroundColor(ContextCompat.getColor(this, R.color.stroke_type3));
        // Registering after onInit means events sent before this point are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in onCreate, so the bus stops holding this
        // activity and sending it events once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // Other items go to the superclass; the settings item tells the presenter and returns true
        // to mark it handled.
        if (menuItem.getItemId() != R.id.action_go_settings) {
            return super.onOptionsItemSelected(menuItem);
        }
        ((UpListView.UpListViewListener) getViewListener()).onSettingsClick();
        return true;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        if (this.showSettingsMenu) {
            getMenuInflater().inflate(R.menu.common_setting_icon, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final CommonView.Presenter createPresenter() {
        // The loader is bound to profileId as read in onCreate.
        return new UpListPresenter(this, new UpListLoader(this.profileId));
    }

    private final class BindingInflater extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        public BindingInflater() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return RecyclerViewLayoutBinding.inflate(UpListActivity.this.getLayoutInflater());
        }
    }

    @Override
    public final LinearLayoutManager createLayoutManager() {
        SafeGridLayoutManager safeGridLayoutManager = new SafeGridLayoutManager(self, 2);
        // Content items take one of the two columns, every other item spans the full width.
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public final int getSpanSize(int i) {
                // Example: two neighbouring content positions of type 0 get 1 span each and share
                // a row; a position of any other type gets 2 and fills a row alone.
                return UpListActivity.this.getAdapter().getContentItemViewType(i) == 0 ? 1 : 2;
            }
        };
        // Caching span indices saves recounting from position 0, so each position's answer must
        // stay stable until the content changes.
        spanSizeLookup.setSpanIndexCacheEnabled(true);
        safeGridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        return safeGridLayoutManager;
    }

    @Override
    public final FooterAdapter createAdapter() {
        // The adapter gets the same flag that shows the settings icon, read in onCreate before the
        // superclass setup.
        return new ActivityListAdapter(this, this.showSettingsMenu, this);
    }

    public final void onEventMainThread(ActivityDeleteEvent activityDeleteEvent) {
        // Each of the three event handlers does the same thing: it ignores the event's contents
        // and asks the presenter for a full refresh on the main thread.
        Intrinsics.checkNotNullParameter(activityDeleteEvent, "event");
        ((UpListView.UpListViewListener) getViewListener()).onRefresh();
    }

    public final void onEventMainThread(ActivityMergeEvent activityMergeEvent) {
        Intrinsics.checkNotNullParameter(activityMergeEvent, "event");
        ((UpListView.UpListViewListener) getViewListener()).onRefresh();
    }

    public final void onEventMainThread(FeedUpdateEvent feedUpdateEvent) {
        Intrinsics.checkNotNullParameter(feedUpdateEvent, "event");
        ((UpListView.UpListViewListener) getViewListener()).onRefresh();
    }
}
