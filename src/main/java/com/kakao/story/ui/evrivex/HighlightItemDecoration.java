/*
 * Sets vertical offsets for rows in the layout's feed list. Activity rows get EvriVexLayout.zeroDp
 * above and below while the feed adapter's content type is STORY. For any other content type, both
 * offsets are set to 0.
 */
package com.kakao.story.ui.evrivex;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class HighlightItemDecoration extends RecyclerView.ItemDecoration {
    public final EvriVexLayout presenter;

    public HighlightItemDecoration(EvriVexLayout adapter) {
        super();
        presenter = adapter;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        // The default implementation clears outRect. Left and right therefore stay 0 in every
        // case, and only top and bottom are set below.
        super.getItemOffsets(outRect, view, parent, state);
        ProfileHomeAdapter feedAdapter = presenter.feedAdapter;
        boolean isStory = true;
        EvriVexHomePresenter.ContentType contentType;
        if (feedAdapter != null) {
            contentType = feedAdapter.contentType;
        } else {
            contentType = null;
        }

        // A null adapter or a null content type counts as not STORY, so both offsets are forced to
        // 0.
        if (contentType != EvriVexHomePresenter.ContentType.STORY)
            isStory = false;

        if (isStory) {
            // Only activity items get the vertical spacing
            if (parent.getChildViewHolder(view) instanceof ProfileHomeAdapter.ActivityViewHolder) {
                // Top and bottom get the same static zeroDp value. Other view holders in a STORY
                // list keep the zeros left by super.
                int spacing = EvriVexLayout.zeroDp;
                outRect.top = spacing;
                outRect.bottom = spacing;
            }

        } else {
            outRect.bottom = 0;
            outRect.top = 0;
        }

    }
}
