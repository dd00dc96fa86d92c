/*
 * Shows the posts a profile is tagged in as a two-column grid, with a presenter that loads them
 * through a loader built for that profile id. onCreate reads the id from the launch intent and
 * uses it to decide whether the settings icon appears, and the create* methods read those two
 * fields. Item taps, the settings icon and errors are passed to the view listener or the retry
 * view, so the presenter does all navigation.
 */
package com.kakao.story.ui.evrivex.taggedactivitylist;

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
import app.feed.ui.ActivityItemView;
import app.feed.ui.EmptyView2;
import app.prefs.AccountPreference;
import app.activity.ui.TaggedActivityAdapter;
import app.activity.ui.TaggedActivityListLoader;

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

@PageCodeTag(LogPageType.HighlightTogetherPostList)
public final class TaggedActivityListActivity extends CommonRecyclerActivity implements TaggedActivityListView, ActivityItemView.ActivityActionListener {
    public static final int INITIAL_VALUE = 0;
    /**
     * Inflated once, on the first getBinding call, from this activity's layout inflater; later
     * calls return that same binding.
     */
    public final Lazy binding$delegate = LazyKt.lazy(new BindingInflater());
    public boolean showSettingsMenu;
    public int profileId;

    public static final class IntentFactory {
        /**
         * The id is stored under "profile_id", the key onCreate reads back, so the two must stay
         * in step.
         */
        public static Intent newIntent(Context context, int i) {
            Intent putExtra = t0_2.c("context", context, context, TaggedActivityListActivity.class).putExtra("profile_id", i);
            Intrinsics.checkNotNullExpressionValue(putExtra, "putExtra(...)");
            return putExtra;
        }
    }

    @Override
    public final void onArticleDeleted(ActivityModel activityModel) {
    }

    @Override
    public final void onTitleClick(String str) {
    }

    @Override
    public final FooterAdapter createAdapter() {
        return new TaggedActivityAdapter(this, this);
    }

    @Override
    public final LinearLayoutManager createLayoutManager() {
        // Two spans per row; the lookup below decides how many of them each adapter position
        // takes.
        SafeGridLayoutManager safeGridLayoutManager = new SafeGridLayoutManager(self, 2);
        // Content items take one of the two columns, every other item spans the full width.
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public final int getSpanSize(int i) {
                // Example: two neighbouring positions whose content type is 0 get 1 span each and
                // share a row, while a position of any non-zero type gets 2 and fills a row alone.
                return TaggedActivityListActivity.this.getAdapter().getContentItemViewType(i) == 0 ? 1 : 2;
            }
        };
        // Caching span indices saves GridLayoutManager from recounting from position 0, so each
        // position's answer must stay stable until the adapter's content changes.
        spanSizeLookup.setSpanIndexCacheEnabled(true);
        safeGridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        return safeGridLayoutManager;
    }

    @Override
    public final CommonView.Presenter createPresenter() {
        // The loader is bound to profileId as it is when the presenter is created, so the id must
        // already have been read from the intent.
        return new TaggedActivityListPresenter(this, new TaggedActivityListLoader(this.profileId));
    }

    @Override
    public final void onContentClick(ActivityModel activityModel) {
        ((TaggedActivityListView.TaggedActivityListViewListener) getViewListener()).onActivityDetail(activityModel);
    }

    @Override
    public final void onLocationClick(ActivityModel activityModel) {
        // Only checks for null; location taps lead nowhere on this screen.
        Intrinsics.checkNotNullParameter(activityModel, "model");
    }

    @Override
    public final void onProfileClick(ActivityModel activityModel) {
        // A null model returns without any call; otherwise the tap goes to onActivityLike, which
        // the presenter handles by opening the article detail.
        TaggedActivityListView.TaggedActivityListViewListener viewListener = (TaggedActivityListView.TaggedActivityListViewListener) getViewListener();
        if (activityModel == null) {
            return;
        }
        viewListener.onActivityLike(activityModel);
    }

    @Override
    public final androidx.viewbinding.ViewBinding getBinding() {
        return (RecyclerViewLayoutBinding) this.binding$delegate.getValue();
    }

    @Override
    public final void initEmptyView(EmptyView2 emptyView2) {
        // The superclass setup runs first, then this screen's mode, image and message replace its
        // values. getView() is called last so all three show together.
        Intrinsics.checkNotNullParameter(emptyView2, "emptyView");
        super.initEmptyView(emptyView2);
        emptyView2.setDisplayMode(EmptyView2.DisplayMode.MESSAGE_WITH_IMAGE);
        emptyView2.setImageRes(R.drawable.img_empty_friends);
        emptyView2.setMessageRes(R.string.tagged_activity_list_empty_message);
        emptyView2.getView();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // A launch intent without the extra gives 0.
        this.profileId = getIntent().getIntExtra("profile_id", 0);
        int i = AccountPreference.VERSION;
        // isAccountId decides from this id whether onCreateOptionsMenu adds the settings icon.
        this.showSettingsMenu = AccountPreference.Companion.isAccountId(this.profileId);
        // Both fields are filled before super.onCreate, because createPresenter reads profileId
        // and the menu code reads showSettingsMenu.
        super.onCreate(bundle);
        ((TaggedActivityListView.TaggedActivityListViewListener) getViewListener()).onInit();
        // Spacing between items comes from a dimension resource, and the list background is set
        // below.
        getListView().addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.hashtag_vertical_margin)));
        View listView = getListView();
        listView.setBackgroundColor(ContextCompat.getColor(this, R.color.stroke_type3));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        // Without the flag no settings item is inflated, so onOptionsItemSelected never sees
        // action_go_settings.
        if (this.showSettingsMenu) {
            getMenuInflater().inflate(R.menu.common_setting_icon, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // Other items go to the superclass; the settings item tells the presenter and returns true
        // to mark it handled.
        if (menuItem.getItemId() != R.id.action_go_settings) {
            return super.onOptionsItemSelected(menuItem);
        }
        ((TaggedActivityListView.TaggedActivityListViewListener) getViewListener()).onSettingsClick();
        return true;
    }

    @Override
    public final void showError(ErrorModel errorModel) {
        Intrinsics.checkNotNullParameter(errorModel, "errorModel");
        // The error goes to the retry view; the presenter's onErrorState calls this after hiding
        // the other states.
        getRetryView().showError(errorModel);
    }

    private final class BindingInflater extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        public BindingInflater() {
            super(0);
        }

        @Override
        public final Object invoke() {
            // Runs only once, through binding$delegate.
            return RecyclerViewLayoutBinding.inflate(TaggedActivityListActivity.this.getLayoutInflater());
        }
    }
}
