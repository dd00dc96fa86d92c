/*
 * Forwards every scroll event of the horizontal related-content list to the owning layout's action
 * tracker, passing the recycler view and the scroll deltas through unchanged.
 */
package com.kakao.story.ui.layout.article;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager;

public final class ArticleMoreLayout$1 extends RecyclerView.OnScrollListener {
    final ArticleMoreLayout layout;

    public ArticleMoreLayout$1(ArticleMoreLayout articleMoreLayout) {
        layout = articleMoreLayout;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The cast expects a SafeLinearLayoutManager, the kind the ArticleMoreLayout constructor
        // installs. Any other manager type would throw ClassCastException here.
        SafeLinearLayoutManager layoutManager = (SafeLinearLayoutManager) recyclerView.getLayoutManager();
        layoutManager.findFirstVisibleItemPosition();
        layout.tracker.onScrolled(recyclerView, dx, dy);
    }
}
