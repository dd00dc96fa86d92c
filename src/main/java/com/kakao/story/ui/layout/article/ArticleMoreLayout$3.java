/*
 * When the list recycles a holder, unregisters its item view from the layout's action tracker. The
 * call is skipped when the tracker or the holder is null.
 */
package com.kakao.story.ui.layout.article;

import androidx.recyclerview.widget.RecyclerView;

public final class ArticleMoreLayout$3 implements RecyclerView.RecyclerListener {
    final ArticleMoreLayout layout;

    public ArticleMoreLayout$3(ArticleMoreLayout articleMoreLayout) {
        this.layout = articleMoreLayout;
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        if (this.layout.tracker != null && viewHolder != null) {
            this.layout.tracker.unregisterView(viewHolder.itemView);
        }
    }
}
