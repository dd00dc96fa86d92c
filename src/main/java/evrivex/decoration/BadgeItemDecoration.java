/*
 * Keeps a separate anchor view pinned near the top of a RecyclerView while it scrolls.
 * getItemOffsets reserves space under the badge row so the list leaves room for the anchor.
 * onDrawOver moves the anchor with setY on each frame, based on the first visible child. Both
 * methods query the adapter through ItemTypeAdapter and share tmpRect for margins, so each margin
 * read overwrites the one before it.
 */
package evrivex.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.ui.evrivex.ProfileHomeAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class BadgeItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * View moved in onDrawOver; its height and margins also set the size of the gap under the
     * badge row.
     */
    public final View anchorView;

    public final ItemTypeAdapter<RecyclerView.ViewHolder> adapter;

    /**
     * Reused margin buffer that holds whichever view readMargins read last.
     */
    public final Rect tmpRect;

    /**
     * Action bar height plus the extra pixels passed to the constructor.
     */
    public final int topOffset;

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(rect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        super.getItemOffsets(rect, view, recyclerView, state);
        int position = recyclerView.getChildAdapterPosition(view);
        // 103 is the view type of the badge row
        if (position != -1 && position >= 0 && position < this.adapter.getItemCount() && this.adapter.getItemViewType2(position) == 103) {
            View view2 = this.anchorView;
            readMargins(view2, this.tmpRect);
            // Before layout the anchor's height is 0, so a fixed dimension is used instead.
            // Example: height 120 with margins top 8 and bottom 4 gives a 132 pixel gap.
            int height = view2.getHeight() != 0 ? view2.getHeight() : GlobalApplication.Companion.getAppContext().getResources().getDimensionPixelOffset(R.dimen.story_home_badge_view_height);
            rect.bottom = height + this.tmpRect.bottom + this.tmpRect.top;
        }
    }

    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(canvas, "c");
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        if (recyclerView.getChildCount() <= 0 || this.adapter.getItemCount() <= 0) {
            return;
        }
        View childAt = recyclerView.getChildAt(0);
        if (childAt == null) {
            return;
        }
        int position = recyclerView.getChildAdapterPosition(childAt);
        if (position != -1) {
            // The first child's margins are read first because the condition compares its top with
            // its own top margin, before tmpRect is reused for the anchor.
            readMargins(childAt, this.tmpRect);
            // Pins when the first visible child is past position 0 and has scrolled up to its top
            // margin, or when that child is the badge row itself.
            if ((childAt.getTop() <= this.tmpRect.top && this.adapter.getItemViewType2(position) >= 0 && position > 0) || (position >= 0 && position < this.adapter.getItemCount() && this.adapter.getItemViewType2(position) == 103)) {
                Rect rect = new Rect();
                View view = this.anchorView;
                readMargins(view, this.tmpRect);
                int left = childAt.getLeft() + this.tmpRect.left;
                int bottom = childAt.getBottom() + this.tmpRect.bottom;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Parent top padding counts only when clipping to padding. Example: padding 0,
                // anchor top margin 8 and topOffset 150 give y 158.
                int paddingTop = (layoutManager != null && layoutManager.getClipToPadding() ? recyclerView.getPaddingTop() : 0) + this.tmpRect.top + this.topOffset;
                // At position 0 the anchor follows the first child's bottom until that passes the
                // pinned line. With bottom 300 and margin 4, y is 304.
                if (position <= 0) {
                    paddingTop = Math.max(bottom, paddingTop);
                }
                rect.set(left, paddingTop, view.getWidth() + left, view.getHeight() + paddingTop);
                view.setY(rect.top);
            }
        }
    }

    /**
     * Copies the four margins into rect, or zeros them when the layout params carry no margins.
     */
    public static void readMargins(View view, Rect rect) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            rect.set(marginLayoutParams.leftMargin, marginLayoutParams.topMargin, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
        } else {
            rect.set(0, 0, 0, 0);
        }
    }


    public BadgeItemDecoration(LinearLayout linearLayout, ProfileHomeAdapter profileHomeAdapter, int i) {
        this.anchorView = linearLayout;
        this.adapter = profileHomeAdapter;
        this.tmpRect = new Rect();
        this.topOffset = GlobalApplication.Companion.getAppContext().getResources().getDimensionPixelOffset(R.dimen.actionbar_height) + i;
    }
}
