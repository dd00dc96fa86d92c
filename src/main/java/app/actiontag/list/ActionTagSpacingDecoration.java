package app.actiontag.list;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.ui.actiontag.ActionTagAdapter;

import km.k_2;

/**
 * Adds a fixed top gap between tag rows.
 */
public final class ActionTagSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public ActionTagSpacingDecoration(int spacing) {
        super();
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        k_2.f("outRect", outRect);
        k_2.f("view", view);
        k_2.f("parent", parent);
        k_2.f("state", state);
        // Tag rows get spacing pixels of top offset unless the static O lookup for the view
        // returns 0. Every other holder type gets no offset at all.
        if (parent.getChildViewHolder(view) instanceof ActionTagAdapter.TagViewHolder) {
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
