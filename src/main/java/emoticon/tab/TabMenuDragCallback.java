/*
 * Drives long-press dragging of emoticon tabs in a RecyclerView through ItemTouchHelper, with a
 * trash target shown during the drag. At drag start onSelectedChanged enlarges the item, shows the
 * trash and computes its bounds; onChildDraw then checks on each frame whether the item overlaps
 * those bounds and toggles the hover state, while onMove swaps tab items of the same view type. On
 * release a hover becomes pendingPosition, and a plain reorder is reported through onItemDropped.
 * clearView then restores the item, hides the trash and, for a pending EmoticonTab, hides the item
 * and reports onItemPlaced.
 */
package emoticon.tab;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.RectF;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.kakao.story.R;

public final class TabMenuDragCallback extends ItemTouchHelper.Callback {

    /**
     * Shared by all instances; shapes the autoscroll used when an item is dragged past the list's
     * edge.
     */
    public static final ScrollInterpolator scrollInterpolator = new ScrollInterpolator();

    public final TrashController trashController;
    public final TabMenuListener listener;

    /**
     * Trash target rectangle, set at each drag start and compared with the dragged item's x/y on
     * each frame.
     */
    public final RectF trashBounds = new RectF();
    /**
     * hoverPosition is the item now over the trash, pendingPosition the item released over it
     * awaiting clearView, and targetPosition the last swap target, reported on release;
     * NO_POSITION (-1) means none.
     */
    public int hoverPosition = RecyclerView.NO_POSITION;
    public int pendingPosition = RecyclerView.NO_POSITION;
    public int targetPosition = RecyclerView.NO_POSITION;

    public final RecyclerView recyclerView;

    /**
     * trashActive records that show succeeded for this drag; outOfBounds means the item extends
     * past the list's left or right edge; maxScrollPerFrame stays -1 until read from resources.
     */
    public boolean trashActive;
    public boolean outOfBounds;
    public int maxScrollPerFrame = -1;

    public TabMenuDragCallback(RecyclerView recyclerView, EmoticonTabAdapter listener, EmoticonTabTrash trashController) {
        this.listener = listener;
        this.recyclerView = recyclerView;
        this.trashController = trashController;
    }

    /**
     * Items of any other TabItem type can be neither dragged nor used as swap targets.
     */
    public static boolean isTabItem(TabItem item) {
        return item instanceof EmoticonTab || item instanceof ExpiredEmoticonTab;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Looked up by the holder's current adapter position, which after swaps differs from where
        // the drag began.
        TabItem item = ((EmoticonTabAdapter) this.recyclerView.getAdapter()).getTab(viewHolder.getAdapterPosition());

        // A tab other than the selected one gets its icon switched back off; the selected tab
        // keeps the on icon set at drag start.
        if (((EmoticonTabAdapter) this.recyclerView.getAdapter()).getTab(((EmoticonTabAdapter) this.recyclerView.getAdapter()).selectedPosition) != null && item != null && !item.getKey().equals(((EmoticonTabAdapter) this.recyclerView.getAdapter()).getTab(((EmoticonTabAdapter) this.recyclerView.getAdapter()).selectedPosition).getKey())) {
            ((EmoticonTabAdapter) this.recyclerView.getAdapter()).getTab(viewHolder.getAdapterPosition()).loadIconOff(((EmoticonTabAdapter.TabViewHolder) viewHolder).icon);
        }

        viewHolder.itemView.setAlpha(1);
        viewHolder.itemView.setScaleX(1);
        viewHolder.itemView.setScaleY(1);
        viewHolder.itemView.setBackgroundResource(R.drawable.emoticon_bottom);

        // Hidden at every drag end, including when show failed at drag start.
        trashController.hide();

        // Only an EmoticonTab released over the trash is left invisible and passed to
        // onItemPlaced; an ExpiredEmoticonTab is simply restored. pendingPosition is reset at the
        // next drag start, not here.
        if (pendingPosition > -1 && item instanceof EmoticonTab) {
            viewHolder.itemView.setAlpha(0);
            listener.onItemPlaced(pendingPosition);
        } else {
            viewHolder.itemView.setAlpha(1);
        }
    }

    @Override
    public int getBoundingBoxMargin() {
        // While the item sticks out sideways, the margin ItemTouchHelper adds around it when
        // searching for swap targets grows to the list's height.
        return recyclerView != null && outOfBounds ? recyclerView.getHeight() : 0;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 15 is UP|DOWN|LEFT|RIGHT for dragging; 0 turns swiping off.
        return ItemTouchHelper.Callback.makeMovementFlags(15, 0);
    }

    @Override
    public int interpolateOutOfBoundsScroll(RecyclerView recyclerView, int orientationSize, int scrollDelta, int totalSize, long touchScrollingDuration) {
        if (maxScrollPerFrame == -1) {
            maxScrollPerFrame = recyclerView.getResources().getDimensionPixelSize(R.dimen.item_touch_helper_max_drag_scroll_per_frame);
        }

        int maxScroll = maxScrollPerFrame;
        int direction = (int) Math.signum(scrollDelta);
        // Example: maxScroll 20, scrollDelta 50, orientationSize 200 and 250 ms of dragging give
        // interpolation 0.25, a time factor of 0.5, an inner value of 5 and an offset of 2; past
        // 500 ms the factor stays at 1.
        float interpolation = Math.min(1f, (Math.abs(scrollDelta) * 1f) / orientationSize);

        float duration = touchScrollingDuration > 500 ? 1f : touchScrollingDuration / 500f;
        int offset = (int) (duration * (int) (scrollInterpolator.getInterpolation(interpolation) * (direction * maxScroll)));

        // Truncation can yield 0; a single pixel is then returned, 1 for a positive delta and -1
        // otherwise, so the scroll keeps moving.
        if (offset == 0) {
            return scrollDelta > 0 ? 1 : -1;
        }

        return offset;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Hover tracking runs only while the trash is up, in action state 2, with no drop pending,
        // and for tab items. Otherwise super.onChildDraw is not called either.
        if (!trashActive || actionState != 2 || pendingPosition != RecyclerView.NO_POSITION || !isTabItem(((EmoticonTabAdapter) this.recyclerView.getAdapter()).getTab(viewHolder.getAdapterPosition()))) {
            return;
        }

        // An overlap marks the item as hovering and clears targetPosition, so that a release here
        // goes to the trash instead of being reported as a reorder.
        if (trashBounds.intersects(viewHolder.itemView.getX(), viewHolder.itemView.getY(), viewHolder.itemView.getX() + viewHolder.itemView.getWidth(), viewHolder.itemView.getY() + viewHolder.itemView.getHeight())) {
            trashController.setHovered(true);
            viewHolder.itemView.setAlpha(0.9f);

            hoverPosition = viewHolder.getAdapterPosition();
            targetPosition = RecyclerView.NO_POSITION;
        } else {
            trashController.setHovered(false);
            hoverPosition = RecyclerView.NO_POSITION;
            viewHolder.itemView.setAlpha(1f);
        }

        // Read by getBoundingBoxMargin on the next search for swap targets.
        outOfBounds = viewHolder.itemView.getX() + viewHolder.itemView.getWidth() > recyclerView.getRight() || viewHolder.itemView.getX() < recyclerView.getLeft();

        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, 2, isCurrentlyActive);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Different view types never swap, so rows of other types stay in place.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        TabItem dragItem = ((EmoticonTabAdapter) this.recyclerView.getAdapter()).getTab(source.getAdapterPosition());
        TabItem targetItem = ((EmoticonTabAdapter) this.recyclerView.getAdapter()).getTab(target.getAdapterPosition());

        if (isTabItem(dragItem) && isTabItem(targetItem)) {
            // Kept for the release; onItemMoved receives the positions at the moment of the swap.
            targetPosition = target.getAdapterPosition();
            listener.onItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // A non-zero action state means a drag begins; zero means it has ended, and that branch
        // does not read viewHolder.
        if (actionState != 0) {
            if (!(viewHolder instanceof EmoticonTabAdapter.TabViewHolder) || !isTabItem(((EmoticonTabAdapter) recyclerView.getAdapter()).getTab(viewHolder.getAdapterPosition()))) {
                return;
            }

            outOfBounds = false;

            pendingPosition = RecyclerView.NO_POSITION;
            hoverPosition = RecyclerView.NO_POSITION;

            ((EmoticonTabAdapter) recyclerView.getAdapter()).getTab(viewHolder.getAdapterPosition()).loadIconOn(((EmoticonTabAdapter.TabViewHolder) viewHolder).icon);
            viewHolder.itemView.setAlpha(1f);
            // Enlarged 1.3 times with the selection background; clearView undoes all of this.
            viewHolder.itemView.setScaleX(1.3f);
            viewHolder.itemView.setScaleY(1.3f);
            viewHolder.itemView.setBackgroundResource(R.drawable.tab_menu_select);

            // If the trash can't be added, the item is restored at once and onChildDraw skips
            // hover tracking for this drag.
            if (trashController.show()) {
                trashActive = true;

                Resources resources = recyclerView.getContext().getResources();
                // Bounds span ±emoticon_tab_height around the list's horizontal centre, e.g. a
                // 1080 px list and 48 px give 492 to 588, and a trash_btn_height band centred
                // vertically in the list, offset by its top.
                float left = recyclerView.getWidth() / 2f - resources.getDimension(R.dimen.emoticon_tab_height);
                float right = recyclerView.getWidth() / 2f + resources.getDimension(R.dimen.emoticon_tab_height);
                float top = recyclerView.getTop() + (recyclerView.getHeight() - resources.getDimension(R.dimen.emoticon_tab_trash_btn_height)) / 2f;
                float bottom = top + resources.getDimension(R.dimen.emoticon_tab_trash_btn_height);

                trashBounds.set(left, top, right, bottom);
            } else {
                clearView(recyclerView, viewHolder);
                trashActive = false;
            }

            // Reported whether or not the trash appeared.
            listener.onItemSelected(viewHolder.getAdapterPosition());
        } else {
            // A release over the trash takes precedence over a reorder: the hovered position is
            // kept for clearView and onItemDropped is not called.
            if (hoverPosition > RecyclerView.NO_POSITION) {
                pendingPosition = hoverPosition;
                hoverPosition = RecyclerView.NO_POSITION;
            } else if (targetPosition > RecyclerView.NO_POSITION) {
                listener.onItemDropped(targetPosition);
                targetPosition = RecyclerView.NO_POSITION;
            }
        }
    }
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) { }
}
