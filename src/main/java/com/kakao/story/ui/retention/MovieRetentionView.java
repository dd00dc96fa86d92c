/*
 * Retention view with a thumbnail row that opens and closes a list of hashtag media. toggleView is
 * wired to thumbnail_content by the binding. It either hides the list and close icon, or resets
 * state first and then shows both. updateThumbnailText keeps the description's selected state and
 * text in step with the direction of the toggle. The adapter, layout manager and both description
 * strings are plain fields and must be set before the first toggle that opens the list.
 */
package com.kakao.story.ui.retention;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kakao.story.R;
import com.kakao.story.data.model.HashTagModel;
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager;
import com.kakao.story.ui.layout.BaseLayout;

import app.story.shared.ui.hashtag.HashTagMediaAdapter;
import app.story.shared.ui.hashtag.HashTagMediaListener;

import java.util.List;

public class MovieRetentionView extends BaseLayout implements HashTagMediaListener {

    @BindView(R.id.iv_close)
    public ImageView ivClose;

    @BindView(R.id.rv_media_list)
    public RecyclerView rvMediaList;

    @BindView(R.id.thumbnail_type)
    public TextView thumbnailType;
    @BindView(R.id.thumbnail_desc)
    public TextView thumbnailDesc;

    public SafeLinearLayoutManager layoutManager;
    public HashTagMediaAdapter adapter;

    public String collapsedDesc;
    public String expandedDesc;

    public HashTagModel hashTag;

    protected MovieRetentionView() {
        super((Activity) null, 0, false);
    }

    /**
     * Smooth-scrolls back to position 0 only when the adapter has items, then calls addObserver
     * and drops the current hashtag. adapter, layoutManager and rvMediaList must be non-null here.
     */
    public void resetState() {
        if (adapter.getItemCount() > 0) {
            layoutManager.smoothScrollToPosition(rvMediaList, null, 0);
        }
        addObserver();
        hashTag = null;
    }

    @Override
    public boolean hasObserver() {
        return false;
    }

    /**
     * The selected flag follows expanded, and the text comes from expandedDesc or collapsedDesc;
     * an unset string shows as empty text.
     */
    public final void updateThumbnailText(boolean expanded) {
        getContext().getResources();
        thumbnailDesc.setSelected(expanded);
        if (expanded) {
            thumbnailDesc.setText(expandedDesc);
        } else {
            thumbnailDesc.setText(collapsedDesc);
        }
    }

    @Override
    public void onHashTagsLoaded(List<HashTagModel> observableTags) {
    }

    @Override
    public void onAttachHashTagMedia(HashTagModel hashTag) {
    }

    @OnClick(R.id.thumbnail_content)
    public void toggleView() {
        // isShown is also false when an ancestor is hidden, so in that case this branch opens the
        // list even if rvMediaList itself is already visible.
        if (rvMediaList.isShown()) {
            rvMediaList.setVisibility(View.GONE);
            ivClose.setVisibility(View.INVISIBLE);
            updateThumbnailText(false);
        } else {
            // The reset runs before the list is made visible, so it reopens scrolled toward the
            // first item.
            resetState();
            rvMediaList.setVisibility(View.VISIBLE);
            ivClose.setVisibility(View.VISIBLE);
            updateThumbnailText(true);
        }
    }

    @Override
    public void registerEventBus() {

    }

    @Override
    public void unRegisterEventBus() {

    }
}
