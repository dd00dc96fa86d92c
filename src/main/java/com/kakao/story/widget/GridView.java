/*
 * Keeps its own choice-mode state for a grid: checked positions, checked item ids when the adapter
 * has stable ids, and a count. It pushes that state onto Checkable children. setChoiceMode and
 * setAdapter create or clear the stores, and performItemClick and setItemChecked update them.
 * layoutChildren copies the state onto the visible children after each layout. The in-layout flags
 * let setItemChecked skip requestLayout while a layout pass is running.
 */
package com.kakao.story.widget;

import android.content.Context;
import androidx.collection.LongSparseArray;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Checkable;
import android.widget.ListAdapter;

public class GridView extends android.widget.GridView {
    private ListAdapter adapter;
    /**
     * True only while the superclass onLayout or layoutChildren is running; setItemChecked reads
     * these flags.
     */
    private boolean inLayout;
    private boolean inLayoutChildren;

    /**
     * Kept in step by hand with the checked entries; it is never recomputed from checkedStates.
     */
    private int checkedCount;
    private boolean adapterHasStableIds;
    /**
     * Maps position to checked flag. It is created on the first non-NONE choice mode and is null
     * before that.
     */
    private SparseBooleanArray checkedStates;
    /**
     * Maps item id to position. It exists only if the adapter had stable ids when the choice mode
     * or adapter was set.
     */
    private LongSparseArray checkedIdStates;
    private int choiceMode;

    public GridView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GridView(final Context context, final AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public GridView(final Context context) {
        this(context, null);
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        this.inLayout = true;
        super.onLayout(changed, left, top, right, bottom);
        this.inLayout = false;
    }

    @Override
    protected void layoutChildren() {
        this.inLayoutChildren = true;
        super.layoutChildren();
        // Runs after the superclass has placed the children, so recycled views take on the state
        // of the position they now show.
        this.syncCheckedState();
        this.inLayoutChildren = false;
    }

    @Override
    public int getChoiceMode() {
        return this.choiceMode;
    }

    @Override
    public void setChoiceMode(final int choiceMode) {
        this.choiceMode = choiceMode;
        // The stores are created lazily and never dropped. Switching back to NONE keeps them, but
        // the getters then ignore them.
        if (this.choiceMode != AbsListView.CHOICE_MODE_NONE) {
            if (this.checkedStates == null) {
                this.checkedStates = new SparseBooleanArray();
            }
            if (this.checkedIdStates == null && this.adapter != null && this.adapter.hasStableIds()) {
                this.checkedIdStates = new LongSparseArray();
            }
        }
        this.syncCheckedState();
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;
        if (adapter != null) {
            this.adapterHasStableIds = this.adapter.hasStableIds();
            if (this.choiceMode != AbsListView.CHOICE_MODE_NONE && this.adapterHasStableIds && this.checkedIdStates == null) {
                this.checkedIdStates = new LongSparseArray();
            }
        }
        // Stored positions and ids refer to the previous data, so every check is cleared when a
        // new adapter is set.
        if (this.checkedStates != null) {
            this.checkedStates.clear();
        }
        if (this.checkedIdStates != null) {
            this.checkedIdStates.clear();
        }
        this.syncCheckedState();
    }

    @Override
    public boolean performItemClick(final View view, final int position, final long id) {
        boolean checkStateChanged = false;
        boolean handled = false;

        if (this.choiceMode == AbsListView.CHOICE_MODE_NONE) { // do nothing
        } else {
            if (this.choiceMode == AbsListView.CHOICE_MODE_MULTIPLE) {
                // Multiple mode toggles the tapped position. An unchecked item becomes checked and
                // the count rises by one; a checked item is unchecked and the count falls by one.
                final boolean checked = !this.checkedStates.get(position, false);
                this.checkedStates.put(position, checked);
                if (this.checkedIdStates != null && this.adapter.hasStableIds()) {
                    if (checked) {
                        this.checkedIdStates.put(this.adapter.getItemId(position), position);
                    } else {
                        this.checkedIdStates.delete(this.adapter.getItemId(position));
                    }
                }
                if (checked) {
                    this.checkedCount += 1;
                } else {
                    this.checkedCount -= 1;
                }
                checkStateChanged = true;
            } else if (this.choiceMode == AbsListView.CHOICE_MODE_SINGLE) {
                // Single mode: checking clears all other entries and sets the count to 1. Tapping
                // the item that is already checked leaves its entry in place, so it stays checked.
                // The count drops to 0 only if there are no entries or the first entry is false.
                final boolean checked = !this.checkedStates.get(position, false);
                if (checked) {
                    this.checkedStates.clear();
                    this.checkedStates.put(position, true);
                    if (this.checkedIdStates != null && this.adapter.hasStableIds()) {
                        this.checkedIdStates.clear();
                        this.checkedIdStates.put(this.adapter.getItemId(position), position);
                    }
                    this.checkedCount = 1;
                } else if (this.checkedStates.size() == 0 || !this.checkedStates.valueAt(0)) {
                    this.checkedCount = 0;
                }
                checkStateChanged = true;
            }
            if (checkStateChanged) {
                this.syncCheckedState();
            }
            handled = true;
        }

        // The non-short-circuit | makes the superclass click handling, including the item click
        // listener, run even when the choice was handled here.
        return handled | super.performItemClick(view, position, id);
    }

    /**
     * Maps child index i to adapter position firstVisible + i, and positions with no entry read as
     * unchecked. Returns early until a choice mode has created the store.
     */
    private void syncCheckedState() {
        if (this.checkedStates == null) {
            return;
        }
        final int firstPosition = getFirstVisiblePosition();
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            final View child = getChildAt(i);
            final int position = firstPosition + i;
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(this.checkedStates.get(position));
            }
        }
    }

    @Override
    public int getCheckedItemCount() {
        return this.checkedCount;
    }

    @Override
    public void setItemChecked(final int position, final boolean value) {
        if (this.choiceMode != AbsListView.CHOICE_MODE_NONE) {
            if (this.choiceMode == AbsListView.CHOICE_MODE_MULTIPLE) {
                // Unlike a click, the count changes only when the stored value really changes, so
                // checking an already checked position again keeps the count as it is.
                final boolean oldValue = this.checkedStates.get(position);
                this.checkedStates.put(position, value);
                if (this.checkedIdStates != null && this.adapter.hasStableIds()) {
                    if (value) {
                        this.checkedIdStates.put(this.adapter.getItemId(position), position);
                    } else {
                        this.checkedIdStates.delete(this.adapter.getItemId(position));
                    }
                }
                if (!(oldValue == value)) {
                    if (value) {
                        this.checkedCount += 1;
                    } else {
                        this.checkedCount -= 1;
                    }
                }
            } else {
                // Clear all values if we're checking something, or unchecking the currently
                // selected item
                final boolean updateIds = this.checkedIdStates != null && this.adapter.hasStableIds();
                // isItemChecked is read before anything is cleared. Unchecking a position other
                // than the checked one leaves the selection unchanged.
                if (value || this.isItemChecked(position)) {
                    this.checkedStates.clear();
                    if (updateIds) {
                        this.checkedIdStates.clear();
                    }
                }

                if (value) {
                    this.checkedStates.put(position, true);
                    if (updateIds) {
                        this.checkedIdStates.put(this.adapter.getItemId(position), position);
                    }
                    this.checkedCount = 1;
                } else if (this.checkedStates.size() == 0 || !this.checkedStates.valueAt(0)) {
                    this.checkedCount = 0;
                }
            }

            // Do not generate a data change while we are in the layout phase
            if (!this.inLayout && !this.inLayoutChildren) {
                // Visible children are refreshed only by the next layoutChildren pass, since this
                // method does not call syncCheckedState itself.
                this.requestLayout();
            }
        }
    }

    @Override
    public boolean isItemChecked(final int position) {
        if (!(this.choiceMode == AbsListView.CHOICE_MODE_NONE) && this.checkedStates != null) {
            // Positions never recorded read as false through the SparseBooleanArray default.
            return this.checkedStates.get(position);
        }

        return false;
    }

    @Override
    public int getCheckedItemPosition() {
        if (this.choiceMode == AbsListView.CHOICE_MODE_SINGLE && this.checkedStates != null && this.checkedStates.size() == 1) {
            return this.checkedStates.keyAt(0);
        }

        return AbsListView.INVALID_POSITION;
    }

    @Override
    public SparseBooleanArray getCheckedItemPositions() {
        if (!(this.choiceMode == AbsListView.CHOICE_MODE_NONE)) {
            // Returns the live array, so a caller that changes it changes this view's state
            // directly.
            return this.checkedStates;
        } else {
            return null;
        }
    }

    @Override
    public long[] getCheckedItemIds() {
        // Ids come out in ascending order because LongSparseArray keeps its keys sorted. Without
        // id tracking this returns an empty array, never null.
        if (this.choiceMode != AbsListView.CHOICE_MODE_NONE && this.checkedIdStates != null && this.adapter != null) {
            final LongSparseArray idStates = this.checkedIdStates;
            final int count = idStates.size();
            final long[] ids = new long[count];

            for (int i = 0; i < count; i++) {
                ids[i] = idStates.keyAt(i);
            }

            return ids;
        } else {
            return new long[0];
        }
    }

    @Override
    public void clearChoices() {
        if (this.checkedStates != null) {
            this.checkedStates.clear();
        }
        if (this.checkedIdStates != null) {
            this.checkedIdStates.clear();
        }
        // Unlike setItemChecked, this refreshes the visible children at once instead of waiting
        // for a layout pass.
        this.checkedCount = 0;
        this.syncCheckedState();
    }
}
