/*
 * Adds vertical spacing between tag rows in a RecyclerView. An item whose holder is a
 * TagViewHolder gets a top offset of spacing pixels, unless it is at adapter position 0. Every
 * other item gets no offset.
 */
package app.actiontag.list;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.ui.actiontag.ActionTagAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class ActionTagSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public ActionTagSpacingDecoration(int spacing) {
        super();
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        if (parent.getChildViewHolder(view) instanceof ActionTagAdapter.TagViewHolder) {
            // Position 0 gets no gap. Any other position gets the gap, including the -1 that
            // RecyclerView reports for an item being removed.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, spacing, 0, 0);
            }
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
