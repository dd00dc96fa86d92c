/*
 * Lets the user reorder the filter list of a FilterOrderAdapter in a RecyclerView by long-press
 * drag, through ItemTouchHelper callbacks. Each move swaps two entries of the adapter's filters
 * list and then notifies the adapter, so the list and the rows on screen stay in step.
 */
package com.kakao.story.ui.widget;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FilterOrderAdapter;
import com.kakao.story.media.filter.Filter;

import java.util.ArrayList;
import java.util.Collections;

public final class FilterTouchCallback extends ItemTouchHelper.Callback {
  /**
   * Declared as FilterAdapter, but the constructor only ever sets it from a FilterOrderAdapter,
   * which is why the callbacks can cast it back.
   */
  public final FilterAdapter adapter;

  public FilterTouchCallback(FilterOrderAdapter adapter) {
      this.adapter = adapter;
  }

  @Override
  public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
      // Up and down are the drag directions; start and end are given as swipe directions, although
      // isItemViewSwipeEnabled returns false.
      return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
  }

  @Override
  public final boolean isItemViewSwipeEnabled() {
      return false;
  }

  @Override
  public final boolean isLongPressDragEnabled() {
      return true;
  }

    // Swaps the two filters when an item is dragged over another
    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int fromPosition = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        FilterOrderAdapter adapter = (FilterOrderAdapter) this.adapter;
        // A drag across several rows arrives as a series of moves; dragging item 0 down two rows
        // swaps 0 with 1, then 1 with 2, and leaves it at position 2.
        Collections.swap(adapter.filters, fromPosition, toPosition);
      adapter.notifyItemMoved(fromPosition, toPosition);
      return true;
  }

    // Removes the swiped filter
    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        FilterOrderAdapter adapter = (FilterOrderAdapter) this.adapter;
        ArrayList<Filter> list = adapter.filters;
      // An out-of-range position, such as 5 in a list of 5, removes nothing and only refreshes the
      // whole list.
      if (list.size() <= position) {
        adapter.notifyDataSetChanged();
      } else {
        list.remove(position);
          adapter.notifyItemRemoved(position);
      }
  }

  public interface FilterAdapter {

  }

  public interface ItemMoveListener {

  }
}
