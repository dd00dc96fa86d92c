/*
 * Shows a profile's bookmarked posts in a two-column grid. The presenter is a BookmarkPresenter
 * over a BookmarkList for the profile id taken from the intent. The activity mainly forwards: item
 * callbacks from ActivityItemView, menu taps and EventBus events are cast to BookmarkViewListener
 * and passed on. onCreate fills profileId and showSettingIcon before calling super.onCreate, and
 * createAdapter and createPresenter read those fields.
 */
package com.kakao.story.ui.evrivex.bookmark;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.e_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.widget.adapter.FooterAdapter;
import app.ui.binding.RecyclerViewLayoutBinding;
import bookmark.BookmarkAdapter;
import bookmark.BookmarkList;
import bookmark.DialogClickListener;
import compat.ColorResources;
import event.ActivityDeleteEvent;
import event.FetchNeededEvent;
import de.greenrobot.event.EventBus;
import app.feed.ui.ActivityItemView;
import app.feed.ui.EmptyView2;
import kotlin.Lazy;
import app.prefs.AccountPreference;
import androidx.viewbinding.ViewBinding;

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

@PageCodeTag(LogPageType.InterestPost)
public final class BookmarkListActivity extends CommonRecyclerActivity implements BookmarkView, ActivityItemView.ActivityActionListener {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Read from the "profile_id" extra, defaulting to 0 when absent. It decides which profile's
     * bookmarks BookmarkList loads.
     */
    public int profileId;
    /**
     * Gates the settings menu item and is also passed to BookmarkAdapter.
     */
    public boolean showSettingIcon;
    /**
     * The binding is inflated on first getValue, which getBinding triggers.
     */
    public final Lazy bindingLazy = LazyKt.lazy(() -> RecyclerViewLayoutBinding.inflate(getLayoutInflater()));

    public static final class Launcher {
        /**
         * The extra key must match the one onCreate reads, or profileId falls back to 0.
         */
        public static Intent createIntent(Context context, int profileId) {
            return new Intent(context, BookmarkListActivity.class).putExtra("profile_id", profileId);
        }
    }

    @Override
    public void onArticleDeleted(ActivityModel item) {
    }

    @Override
    public void showDeleteDialog(final Runnable item) {
        // Cancel has a null listener, so only OK can lead to the runnable, through the
        // DialogClickListener it is wrapped in.
        new AlertDialog.Builder(this, R.style.StoryAlertDialog)
                .setMessage(R.string.confirm_delete_bookmark_item)
                .setPositiveButton(android.R.string.ok, new DialogClickListener(0, item))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void showError(ErrorModel errorModel) {
        getRetryView().showError(errorModel);
    }

    @Override
    public void onProfileClick(ActivityModel activityModel) {
        // The cast runs before the null check, so the presenter must be a BookmarkViewListener
        // even for a null model. A null model is then ignored.
        BookmarkView.BookmarkViewListener viewListener = (BookmarkView.BookmarkViewListener) getViewListener();
        if (activityModel == null) {
            return;
        }
        viewListener.onBookmarkSelected(activityModel);
    }

    /**
     * Item callbacks are renamed on the way to the presenter: location click becomes onItemRemove,
     * title click becomes onTagClick, and content click becomes onItemMenuClick.
     */
    @Override
    public void onLocationClick(ActivityModel model) {
        ((BookmarkView.BookmarkViewListener) getViewListener()).onItemRemove(model);
    }

    @Override
    public void onTitleClick(String tagTitle) {
        ((BookmarkView.BookmarkViewListener) getViewListener()).onTagClick(tagTitle);
    }

    @Override
    public void onContentClick(ActivityModel activityModel) {
        ((BookmarkView.BookmarkViewListener) getViewListener()).onItemMenuClick(activityModel);
    }

    @Override
    public ViewBinding getBinding() {
        return (RecyclerViewLayoutBinding) bindingLazy.getValue();
    }

    @Override
    public void initEmptyView(EmptyView2 emptyView) {
        // The base setup runs first so these three settings override it, and apply is called once
        // all three are set.
        super.initEmptyView(emptyView);
        emptyView.setDisplayMode(EmptyView2.DisplayMode.MESSAGE_WITH_IMAGE);
        emptyView.setImageRes(R.drawable.img_fail_inapp_save);
        emptyView.setMessageRes(R.string.bookmark_list_empty_text);
        emptyView.apply();
    }

    @Override
    public void onCreate(Bundle bundle) {
        profileId = getIntent().getIntExtra("profile_id", 0);
        showSettingIcon = AccountPreference.Companion.isAccountId(profileId);
        super.onCreate(bundle);
        ((BookmarkView.BookmarkViewListener) getViewListener()).onInit();
        getListView().addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.hashtag_vertical_margin)));
        getListView().setBackgroundColor(ColorResources.ColorResolver.getColor(this, R.color.stroke_type3));
        // Paired with the unregister in onDestroy. greenrobot EventBus finds the two
        // onEventMainThread methods by name and calls them on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (showSettingIcon) {
            getMenuInflater().inflate(R.menu.common_setting_icon, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public final void onEventMainThread(FetchNeededEvent event) {
        ((BookmarkView.BookmarkViewListener) getViewListener()).onEventBusFetchNeededEvent(event);
    }

    /**
     * Any delete event restarts the whole list through onInit rather than removing a single row.
     */
    public final void onEventMainThread(ActivityDeleteEvent event) {
        ((BookmarkView.BookmarkViewListener) getViewListener()).onInit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This item exists only when showSettingIcon caused the menu to be inflated.
        if (item.getItemId() == R.id.action_go_settings) {
            ((BookmarkView.BookmarkViewListener) getViewListener()).onSettingsClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public FooterAdapter createAdapter() {
        return new BookmarkAdapter(this, showSettingIcon, this);
    }

    @Override
    public LinearLayoutManager createLayoutManager() {
        // Two columns: view type 0 takes one span and every other type spans both. For example,
        // two consecutive type-0 items sit side by side, while any other item fills a row alone.
        GridLayoutManager gridLayoutManager = new SafeGridLayoutManager(self, 2);
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public final int getSpanSize(int position) {
                return getAdapter().getContentItemViewType(position) == 0 ? 1 : 2;
            }
        };
        // Caching span indexes assumes each position keeps its view type until the adapter
        // changes.
        spanSizeLookup.setSpanIndexCacheEnabled(true);
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        return gridLayoutManager;
    }

    @Override
    public CommonView.Presenter createPresenter() {
        return new BookmarkPresenter(this, new BookmarkList(profileId));
    }
}
