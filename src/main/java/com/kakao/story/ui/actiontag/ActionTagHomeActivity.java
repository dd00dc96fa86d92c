/*
 * Hosts the action tag list. onCreate reads the tag name and request code from the launching
 * intent and asks the view listener to load tags. The adapter renders the tags with spacing,
 * centre-item scroll tracking and video recycling. The notify methods update rows one position at
 * a time, and picking a tag returns its name to the caller as the activity result.
 */
package com.kakao.story.ui.actiontag;

import android.content.Intent;
import android.os.Bundle;

import app.ui.binding.RecyclerViewLayoutBinding;

import bitmap.CenterItemScrollListener;

import com.kakao.story.R;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.common.recyclerview.CommonRecyclerActivity;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;

import androidx.viewbinding.ViewBinding;

import kotlin.Lazy;

import app.widget.adapter.FooterAdapter;

import kotlin.LazyKt;
import taglist.ActionTagListModel;
import app.actiontag.list.ActionTagSpacingDecoration;
import app.actiontag.list.ActionTagVideoRecycleListener;

@PageCodeTag(LogPageType.ActionTagHome)
public final class ActionTagHomeActivity extends CommonRecyclerActivity implements ActionTagView {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Inflated on the first getBinding call, so the layout is built when it is first asked for.
     */
    public final Lazy binding = LazyKt.lazy(() -> RecyclerViewLayoutBinding.inflate(this.getLayoutInflater()));

    public String actionTagName;

    public int requestCode;

    @Override
    public final CommonView.Presenter createPresenter() {
        return (new ActionTagPresenter(this, new ActionTagListModel()));
    }

    @Override
    public final ViewBinding getBinding() {
        return (RecyclerViewLayoutBinding) binding.getValue();

    }

    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setSwipeRefreshEnabled(false);
        actionTagName = getIntent().getStringExtra("actiontag_name");
        // Falls back to -999 when the intent carries no request code.
        requestCode = getIntent().getIntExtra("key_request_code", -999);
        ActionTagViewListener viewListener = (ActionTagViewListener) getViewListener();
        viewListener.loadTags(requestCode, actionTagName);
        int actionTagHomeDividerSize = getResources().getDimensionPixelSize(R.dimen.action_tag_home_divider);

        getListView().addItemDecoration(new ActionTagSpacingDecoration(actionTagHomeDividerSize));
        getListView().addOnScrollListener(new CenterItemScrollListener());
        getListView().setRecyclerListener(new ActionTagVideoRecycleListener());

    }

    @Override
    public final FooterAdapter createAdapter() {
        return new ActionTagAdapter(this, (ActionTagViewListener) getViewListener());
    }

    /**
     * Scrolls so the new row sits one parent item height below the top. For example, with a 200 px
     * item height the row is placed 200 px down.
     */
    @Override
    public final void notifyItemInserted(int position) {
        getAdapter().notifyContentItemInserted(position);
        int actionTagHomeItemHeight = getResources().getDimensionPixelSize(R.dimen.action_tag_home_parent_item_height);
        getLayoutManager()
                .scrollToPositionWithOffset(position, actionTagHomeItemHeight);

    }

    @Override
    public final void notifyItemRemoved(int position) {
        getAdapter().notifyContentItemRemoved(position);
    }

    /**
     * Applies the same scroll as after an insert, so the changed row is brought into view.
     */
    @Override
    public final void notifyItemChanged(int position) {
        getAdapter().notifyContentItemChanged(position);
        int actionTagHomeItemHeight = getResources().getDimensionPixelSize(R.dimen.action_tag_home_parent_item_height);
        getLayoutManager()
                .scrollToPositionWithOffset(position, actionTagHomeItemHeight);
    }

    /**
     * Returns the chosen name under key_action_tag_name with RESULT_OK and closes, so the screen
     * that started this one receives it.
     */
    @Override
    public final void openTagSearch(String selectedTagName) {
        Intent intent = new Intent();
        intent.putExtra("key_action_tag_name", selectedTagName);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Closes the screen; the presenter calls this after a post sends the user to the main tab.
     */
    @Override
    public final void close() {
        finish();
    }
}
