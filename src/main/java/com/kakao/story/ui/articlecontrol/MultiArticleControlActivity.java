/*
 * Screen for managing many posts at once in a three-column grid, with a permission spinner in the
 * action bar. Grid taps, spinner picks and the menu button go to the presenter's
 * ArticleControlListener. The presenter calls back to update the selected count, empty-view art,
 * dialogs and result toasts. selectedCount links showPermissionDialog to the menu:
 * invalidateOptionsMenu triggers onPrepareOptionsMenu, which enables the setting item only when
 * posts are selected.
 */
package com.kakao.story.ui.articlecontrol;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.activity.permission.ArticleMenuDialog;
import app.activity.permission.ArticleMenuItemClickListener;
import app.activity.permission.PermissionActivityList;
import app.activity.permission.TextItemAdapter;
import app.feed.ui.EmptyView2;
import kotlin.LazyKt;
import text.StringFormatter;
import app.ui.binding.RecyclerViewLayoutBinding;
import app.ui.permission.PermissionSpinnerView;
import app.widget.adapter.FooterAdapter;

import com.kakao.story.R;
import com.kakao.story.data.response.PermissionType;
import com.kakao.story.ui.common.recyclerview.CommonRecyclerActivity;
import com.kakao.story.ui.common.recyclerview.SafeGridLayoutManager;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.taghome.SpacingItemDecoration;
import com.kakao.story.util.DialogUtilsKt;
import com.kakao.story.util.ToastUtils;

import kotlin.jvm.internal.Lambda;

import kotlin.NoWhenBranchMatchedException;

import kotlin.Lazy;

@PageCodeTag(LogPageType.PostManage)
public final class MultiArticleControlActivity extends CommonRecyclerActivity implements ArticleControlView {
    public EmptyView2 emptyView;

    /**
     * The layout binding, the spinner view and its adapter are each built on first use and then
     * reused.
     */
    public final Lazy binding = LazyKt.lazy(new BindingLazyInitializer()),
            contentView = LazyKt.lazy(new ContentViewLazyInitializer()),
            permissionAdapter = LazyKt.lazy(new AdapterLazyInitializer());

    /**
     * The number of selected posts last reported by the presenter. It is 0 until the first report.
     */
    public int selectedCount;

    private final class BindingLazyInitializer extends Lambda implements kotlin.jvm.functions.Function0 {
        public BindingLazyInitializer() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return RecyclerViewLayoutBinding.inflate(getLayoutInflater());
        }
    }

    private final class ContentViewLazyInitializer extends Lambda implements kotlin.jvm.functions.Function0 {
        public ContentViewLazyInitializer() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new PermissionSpinnerView(MultiArticleControlActivity.this);
        }
    }

    private final class AdapterLazyInitializer extends Lambda implements kotlin.jvm.functions.Function0 {
        public AdapterLazyInitializer() {
            super(0);
        }

        @Override
        public final Object invoke() {
            MultiArticleControlActivity context = MultiArticleControlActivity.this;
            return new TextItemAdapter(context);
        }
    }

    public static final int DEFAULT_COUNT = 0;

    @Override
    public void updateItemCount(int total, int failCount) {
        // The toast counts failures when there are any, otherwise the total. For example, total 5
        // with 2 failures gives the failure message with 2, while 0 failures gives the success
        // message with 5.
        int resId = failCount > 0 ? R.string.message_multi_permission_change_fail : R.string.message_multi_permission_change_success;
        StringFormatter format = StringFormatter.from(getResources(), resId);
        format.put(failCount > 0 ? failCount : total, "count");
        ToastUtils.showTextToast(format.format().toString());
    }

    @Override
    public void showLoading() {
        // Shows the toast for the selected-count limit.
        ToastUtils.showResourceToast(R.string.message_selected_count_limit);
    }

    @Override
    public void showPermissionDialog(int count) {
        selectedCount = count;
        invalidateOptionsMenu();
        PermissionSpinnerView contentView = getContentView();
        // With posts selected, the spinner gives way to a "selected count" label. For example,
        // count 3 hides the spinner and shows the label with "3" in purple, while count 0 brings
        // the spinner back.
        contentView.setSpinnerVisibility(count > 0 ? View.INVISIBLE : View.VISIBLE);
        contentView.setAlternativeTextVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        StringFormatter stringFormatter = StringFormatter.from(contentView.getResources(), R.string.label_for_selected_count);
        stringFormatter.putColored(ContextCompat.getColor(this, R.color.purple), String.valueOf(count), "count", false);
        contentView.setAlternativeText(stringFormatter.format());
    }

    @Override
    public void updatePermission(int position, PermissionType permission) {
        // Keeps the spinner on the filter in use and matches the empty-view art and text to it. A
        // null permission means the unfiltered list.
        getContentView().setSelection(position);

        if (emptyView != null) {
            if (permission == null) {
                emptyView.setImageRes(R.drawable.img_empty_all);
                emptyView.setMessage(getString(R.string.label_for_empty_all_permission_articles));
            } else {
                switch (permission) {
                    case All:
                        emptyView.setImageRes(R.drawable.img_empty_public);
                        emptyView.setMessage(getString(R.string.label_for_empty_public_permission_articles));
                        break;
                    case Partial:
                        emptyView.setImageRes(R.drawable.img_empty_friends_choice);
                        emptyView.setMessage(getString(R.string.label_for_empty_partial_permission_articles));
                        break;
                    case Me:
                        emptyView.setImageRes(R.drawable.img_empty_me);
                        emptyView.setMessage(getString(R.string.label_for_empty_only_me_permission_articles));
                        break;
                    case Friend:
                        emptyView.setImageRes(R.drawable.img_empty_friends);
                        emptyView.setMessage(getString(R.string.label_for_empty_friend_permission_articles));
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            }
        }
    }

    public final void showChangePermissionDialog(final int total, final int failCount, final PermissionType permission) {
        int msgId = 0;
        // Public, friend-only and only-me each pick their own confirmation text with the count
        // filled in.
        switch (permission) {
            case All:
                msgId = R.string.message_for_change_permission_to_public;
                break;
            case Friend:
                msgId = R.string.message_for_change_permission_to_friend;
                break;
            case Me:
                msgId = R.string.message_for_change_permission_to_me;
                break;
            default:
                break;
        }
        StringFormatter stringFormatter = StringFormatter.from(getResources(), msgId);
        stringFormatter.put(total, "count");

        String message = stringFormatter.format().toString();
        // If some posts could not be changed, a second line with their number is added below the
        // message.
        if (failCount > 0) {
            StringFormatter stringFormatter2 = StringFormatter.from(getResources(), R.string.format_partial_friend_change_warning);
            stringFormatter2.put(failCount, "count");
            message = message + "\n" + stringFormatter2.format();
        }

        // The confirm action is built from this screen and the chosen permission; the remaining
        // arguments are left at defaults by the given mask.
        DialogUtilsKt.showConfirmDialog(this, null, message, new androidx.fragment.app.e_2(this, 10, permission), null, null, null, null, null, false, null, 8176);
    }

    @Override
    public void updateItemPosition(int total, int failCount) {
        // Same count rule as updateItemCount, applied to the delete messages.
        int resId = failCount > 0 ? R.string.message_multi_delete_fail : R.string.message_multi_delete_success;
        StringFormatter format = StringFormatter.from(getResources(), resId);
        format.put(failCount > 0 ? failCount : total, "count");
        ToastUtils.showTextToast(format.format().toString());
    }

    @Override
    public FooterAdapter createAdapter() {
        // Footer off, next-page loading on, footer hiding on, as the constructor flags name them.
        // The listener is attached so card taps reach this screen.
        ArticleControlAdapter adapter = new ArticleControlAdapter(this, false, true, true);
        adapter.listener = new MultiArticleListener(this);
        return adapter;
    }

    @Override
    public LinearLayoutManager createLayoutManager() {
        // Grid of 3 columns.
        SafeGridLayoutManager layoutManager = new SafeGridLayoutManager(self, 3);
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Rows whose view type is -2 fill the whole row; every other row takes one column.
                if (getAdapter().getItemViewType(position) == -2) {
                    int numColumns = layoutManager.getSpanCount();
                    return numColumns;
                }
                return 1;
            }
        };
        // Caches span indexes, which the lookup can allow because span sizes depend only on view
        // type.
        spanSizeLookup.setSpanIndexCacheEnabled(true);
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        return layoutManager;
    }

    @Override
    public com.kakao.story.ui.common.CommonView.Presenter createPresenter() {
        // The presenter is given this view and a fresh PermissionActivityList as its model.
        return new ArticleControlPresenter(this, new PermissionActivityList());
    }

    @Override
    public androidx.viewbinding.ViewBinding getBinding() {
        return (RecyclerViewLayoutBinding) binding.getValue();
    }

    @Override
    public void initEmptyView(EmptyView2 view) {
        view.setDisplayMode(EmptyView2.DisplayMode.MESSAGE_WITH_IMAGE);
        view.setMessage(getString(R.string.label_for_empty_all_permission_articles));
        // Kept so updatePermission and hideLoading can later change or hide it.
        this.emptyView = view;
    }

    @Override
    public void hideLoading() {
        if (emptyView != null) {
            emptyView.hide();
        }
    }

    @Override
    public void updateItemState(final int id, final int permissionType, final int friendCount, boolean isDeleted) {
        // Deleted posts get the blind menu; the others get the normal item menu. The id,
        // permission type and friend count are passed into the dialog.
        ArticleMenuDialog dialog = new ArticleMenuDialog(this, isDeleted ? R.menu.multi_article_control_item_blind : R.menu.multi_article_control_item, id, permissionType, friendCount);
        dialog.setOnItemClickListener(new ArticleMenuItemClickListener(dialog, friendCount, this));
        dialog.show();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The presenter is given the spinner's permission list first, and the same list then fills
        // the spinner adapter before it is attached.
        super.onCreate(bundle);
        ((ArticleControlListener) getViewListener()).onListLoaded(getContentView().getPermissionList());
        ((TextItemAdapter) permissionAdapter.getValue()).items = getContentView().getPermissionList();
        ((TextItemAdapter) permissionAdapter.getValue()).notifyDataSetChanged();

        PermissionSpinnerView contentView = getContentView();
        contentView.setAdapter((TextItemAdapter) permissionAdapter.getValue());
        contentView.setOnSelectListener(new PermissionSpinnerListener(this));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            // The spinner replaces the title in the action bar.
            supportActionBar.setCustomView(getContentView());
            supportActionBar.setDisplayShowCustomEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
        // Pull-to-refresh is disabled on this screen.
        setSwipeRefreshEnabled(false);
        getListView().addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.hashtag_vertical_margin)));
        // The decoration pulls the outer columns out by its spacing: the list is inset by as much
        // and draws there, so the grid starts and ends at the screen's edges.
        int spacing = getResources().getDimensionPixelSize(R.dimen.hashtag_vertical_margin);
        getListView().setPadding(spacing, 0, spacing, 0);
        getListView().setClipToPadding(false);
        getListView().setBackgroundColor(ContextCompat.getColor(this, R.color.stroke_type3));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_setting_text, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // The setting item sends the presenter's onRetry; other items fall through to the default
        // handling.
        if (menuItem.getItemId() == R.id.setting) {
            ((ArticleControlListener) getViewListener()).onRetry();

            return true;
        }

        boolean handled = super.onOptionsItemSelected(menuItem);

        return handled;

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = null;
        if (menu != null) {

            item = menu.findItem(R.id.setting);
        }

        if (item != null) {

            // The item stays disabled until at least one post is selected.
            item.setEnabled(selectedCount > 0);
        }

        boolean result = super.onPrepareOptionsMenu(menu);

        return result;
    }

    public final PermissionSpinnerView getContentView() {
        return (PermissionSpinnerView) contentView.getValue();
    }
}
