/*
 * Keeps its own choice-mode bookkeeping in place of the superclass's: a mode value, a
 * position-to-checked SparseBooleanArray, an ID-to-position LongSparseArray that exists only while
 * the adapter reports stable IDs, and a running checked count. Item clicks and setItemChecked
 * update these structures. updateCheckedViews then copies the position map onto the visible
 * Checkable children. layoutChildren repeats that copy after every layout pass, so recycled views
 * show the right state. The maps are created only once a mode other than CHOICE_MODE_NONE is set,
 * and onSaveInstanceState/onRestoreInstanceState carry copies of them through a SavedState parcel.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.collection.LongSparseArray;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ListAdapter;

/**
 * GridView that keeps track of the choice mode and the checked items itself.
 */
public class GridView extends android.widget.GridView {

    /**
     * Last adapter passed to setAdapter; it supplies hasStableIds and getItemId whenever checks
     * are mirrored into the ID map.
     */
    private ListAdapter adapter;
    /*
     * Controls if/how the user may choose/check items in the list
     */
    private int checkedItemStates;
    /*
     * CHOICE_MODE_MULTIPLE states, which positions are currently checked
     */
    private SparseBooleanArray checkedItemStates2;
    /*
     * CHOICE_MODE_MULTIPLE states, which IDs are currently checked.
     * { @link #checkedItemStates2} is needed at the moment because without stable
     * IDs we have no other option.
     */
    private LongSparseArray checkedIdStates;
	/*
	 * Running count of how many items are currently checked
	 */
    private int checkedItemCount;

    /**
     * True only while onLayout runs; setItemChecked reads it with inLayoutChildren so a check made
     * during layout does not request another layout.
     */
    private boolean inLayout;
    /**
     * True only while layoutChildren runs, for the same check in setItemChecked.
     */
    private boolean inLayoutChildren;
    /**
     * Captured in setAdapter, where it decides whether the ID map must be created for a mode set
     * earlier.
     */
    private boolean adapterHasStableIds;

    public GridView(Context context) {
        this(context, null);
    }

    public GridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        inLayout = true;
        super.onLayout(changed, left, top, right, bottom);
        inLayout = false;
    }

    @Override
    protected void layoutChildren() {
        inLayoutChildren = true;
        super.layoutChildren();
        // Runs after super.layoutChildren so it sees the final child list and first visible
        // position for this pass.
        updateCheckedViews();
        inLayoutChildren = false;
    }

    @Override
    public int getChoiceMode() {
        // Returns the value stored by setChoiceMode below, which does not call super.
        return checkedItemStates;
    }

    @Override
    public void setChoiceMode(int choiceMode) {
        checkedItemStates = choiceMode;
        // The maps are created lazily and only for an active mode; switching back to
        // CHOICE_MODE_NONE keeps them and their contents. The ID map is made here only if a
        // stable-ID adapter is already set, otherwise setAdapter creates it later.
        if (checkedItemStates != CHOICE_MODE_NONE) {
            if (checkedItemStates2 == null) {
                checkedItemStates2 = new SparseBooleanArray();
            }
            if (checkedIdStates == null && adapter != null && adapter.hasStableIds()) {
                checkedIdStates = new LongSparseArray();
            }
        }

        // Refreshes visible children so they match the stored state under the new mode.
        updateCheckedViews();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);

        this.adapter = adapter;
        if (this.adapter != null){
            adapterHasStableIds = this.adapter.hasStableIds();
            // Covers the order where the mode was set before any adapter, so the ID map exists
            // once stable IDs are known.
            if (checkedItemStates != CHOICE_MODE_NONE && adapterHasStableIds && checkedIdStates == null) {
                checkedIdStates = new LongSparseArray();
            }
        }
        // Positions and IDs from the previous adapter no longer apply, so both maps are emptied.
        if (checkedItemStates2 != null) {
            checkedItemStates2.clear();
        }
        if (checkedIdStates != null) {
            checkedIdStates.clear();
        }

        updateCheckedViews();
    }

    @Override
    public boolean performItemClick(View v, final int position, final long id) {
        boolean handled = false;

        if (this.checkedItemStates != CHOICE_MODE_NONE) {
            if (this.checkedItemStates == CHOICE_MODE_MULTIPLE) {
                // A position never touched reads as false through the default argument, so the
                // first click checks it.
                boolean newValue = !this.checkedItemStates2.get(position, false);
                // Unchecking stores false rather than removing the key, so the position map can
                // hold false entries. Example: clicking position 3 twice leaves {3=false}, an ID
                // map without item 3's ID, and the count back where it started.
                this.checkedItemStates2.put(position, newValue);
                if (this.checkedIdStates != null && this.adapter.hasStableIds()) {
                    if (newValue) {
                        this.checkedIdStates.put(this.adapter.getItemId(position), position);
                    } else {
                        this.checkedIdStates.delete(this.adapter.getItemId(position));
                    }
                }
                if (newValue) {
                    this.checkedItemCount++;
                } else {
                    this.checkedItemCount--;
                }
                handled = true;
            } else if (checkedItemStates == CHOICE_MODE_SINGLE) {
                // Clicking an unchecked item clears every other entry, checks this one and sets
                // the count to 1. Clicking the item that is already checked leaves both maps
                // unchanged; the count becomes 0 only if the map is empty or its first entry is
                // false.
                boolean newValue = !this.checkedItemStates2.get(position, false);
                if (newValue) {
                    this.checkedItemStates2.clear();
                    this.checkedItemStates2.put(position, true);
                    if (this.checkedIdStates != null && this.adapter.hasStableIds()) {
                        this.checkedIdStates.clear();
                        this.checkedIdStates.put(this.adapter.getItemId(position), position);
                    }
                    this.checkedItemCount = 1;
                } else if (this.checkedItemStates2.size() == 0
                        || !this.checkedItemStates2.valueAt(0)) {
                    this.checkedItemCount = 0;
                }
                handled = true;
            }
            // handled is set only for the multiple and single modes, so any other mode value skips
            // the refresh.
            if (handled) {
                updateCheckedViews();
            }
        }

        // Any active choice mode counts the click as handled
        return super.performItemClick(v, position, id) || this.checkedItemStates != CHOICE_MODE_NONE;
    }

    /**
     * Child i is matched to adapter position firstPos + i. Example: with first visible position
     * 12, the third child (i = 2) takes the state of position 14. Children that are not Checkable
     * are left alone. It does nothing until a choice mode has created the position map.
     */
    private void updateCheckedViews() {
        if (this.checkedItemStates2 == null) {
            return;
        }
        final int firstPos = getFirstVisiblePosition();
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            final int position = firstPos + i;
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(this.checkedItemStates2.get(position));
            }
        }
    }

    @Override
    public int getCheckedItemCount() {
        // Maintained step by step by the click and setItemChecked paths, not recounted from the
        // map.
        return this.checkedItemCount;
    }

    @Override
    public void setItemChecked(final int position, final boolean value) {
        if (this.checkedItemStates != CHOICE_MODE_NONE) {
            if (this.checkedItemStates == CHOICE_MODE_MULTIPLE) {
                // The old value is compared so repeating a call does not skew the count. Example:
                // setItemChecked(5, true) twice on an unchecked item raises the count only once,
                // to 1.
                final boolean oldValue = this.checkedItemStates2.get(position);
                this.checkedItemStates2.put(position, value);
                if (this.checkedIdStates != null && this.adapter.hasStableIds()) {
                    if (value) {
                        this.checkedIdStates.put(this.adapter.getItemId(position), position);
                    } else {
                        this.checkedIdStates.delete(this.adapter.getItemId(position));
                    }
                }
                if (oldValue != value) {
                    if (value) {
                        this.checkedItemCount++;
                    } else {
                        this.checkedItemCount--;
                    }
                }
            } else {
                // Every mode other than multiple takes this single-choice path; the ID map is
                // touched only when it exists and the adapter still has stable IDs.
                final boolean updateIds = this.checkedIdStates != null && this.adapter.hasStableIds();
                // Clear all values if we're checking something, or unchecking the currently
                // selected item
                if (value || isItemChecked(position)) {
                    this.checkedItemStates2.clear();
                    if (updateIds) {
                        this.checkedIdStates.clear();
                    }
                }
                // this may end up selecting the value we just cleared but this way
                // we ensure length of checkedItemStates2 is 1, a fact getCheckedItemPosition relies on
                if (value) {
                    this.checkedItemStates2.put(position, true);
                    if (updateIds) {
                        this.checkedIdStates.put(this.adapter.getItemId(position), position);
                    }
                    this.checkedItemCount = 1;
                } else if (this.checkedItemStates2.size() == 0 || !this.checkedItemStates2
                        .valueAt(0)) {
                    this.checkedItemCount = 0;
                }
            }
            // requestLayout leads to layoutChildren, which refreshes the children; during a layout
            // pass that refresh already follows, so no new request is made.
            if (!inLayout && !inLayoutChildren) {
                requestLayout();
            }
        }
    }

    @Override
    public boolean isItemChecked(int position) {
        // Returns false with no active mode or before the position map exists.
        if (this.checkedItemStates != CHOICE_MODE_NONE && this.checkedItemStates2 != null) {
            return this.checkedItemStates2.get(position);
        }

        return false;
    }

    @Override
    public int getCheckedItemPosition() {
        // Relies on the single-choice paths leaving exactly one entry after clear and put; any
        // other size gives INVALID_POSITION.
        if (this.checkedItemStates == CHOICE_MODE_SINGLE && this.checkedItemStates2 != null
                && this.checkedItemStates2.size() == 1) {
            return this.checkedItemStates2.keyAt(0);
        }

        return INVALID_POSITION;
    }

    @Override
    public SparseBooleanArray getCheckedItemPositions() {
        if (this.checkedItemStates != CHOICE_MODE_NONE) {
            // Hands back the live map itself, so changes made by the caller change this view's
            // checked state.
            return this.checkedItemStates2;
        }

        return null;
    }

    @Override
    public long[] getCheckedItemIds() {
        // An empty array, never null, when there is no mode, no ID map or no adapter.
        if (this.checkedItemStates == CHOICE_MODE_NONE || this.checkedIdStates == null || this.adapter == null) {
            return new long[0];
        }

        final LongSparseArray idStates = this.checkedIdStates;
        final int count = idStates.size();
        final long[] ids = new long[count];

        // LongSparseArray keeps its keys sorted, so the IDs come out in ascending order.
        for (int i = 0; i < count; i++) {
            ids[i] = idStates.keyAt(i);
        }

        return ids;
    }

    @Override
    public void clearChoices() {
        if (this.checkedItemStates2 != null) {
            this.checkedItemStates2.clear();
        }
        if (this.checkedIdStates != null) {
            this.checkedIdStates.clear();
        }
        // Resets the count together with the maps; the choice mode itself is kept.
        this.checkedItemCount = 0;

        updateCheckedViews();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        SavedState ss = new SavedState(superState);

        // Copies entries into a new array so the saved state does not share the live map.
        if (this.checkedItemStates2 != null) {
            SparseBooleanArray checkState = new SparseBooleanArray();
            synchronized (this.checkedItemStates2) {
                for (int i = 0; i < checkedItemStates2.size(); i++) {
                    checkState.append(checkedItemStates2.keyAt(i), checkedItemStates2.valueAt(i));
                }
            }
            ss.checkedItemStates = checkState;
        }

        // The ID map is copied entry by entry for the same reason.
        if (this.checkedIdStates != null) {
            LongSparseArray idState = new LongSparseArray();
            final int count = checkedIdStates.size();
            for (int i = 0; i < count; i++) {
                idState.put(checkedIdStates.keyAt(i), checkedIdStates.valueAt(i));
            }
            ss.checkedIdStates = idState;
        }

        ss.checkedItemCount = this.checkedItemCount;

        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Assumes the state was produced by onSaveInstanceState here; any other Parcelable type
        // throws ClassCastException on this cast.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        // A saved null leaves the current map in place. The layout request lets layoutChildren
        // apply the restored checks to the children.
        if (ss.checkedItemStates != null) {
            this.checkedItemStates2 = ss.checkedItemStates;
        }
        if (ss.checkedIdStates != null){
            this.checkedIdStates = ss.checkedIdStates;
        }
        this.checkedItemCount = ss.checkedItemCount;
        requestLayout();
    }

    /**
     * The parcel holds, in order: the superclass state, the count, the position map, the ID-entry
     * count N, then N pairs of long ID and int position. The Parcel constructor reads in this
     * exact order, so the two must change together.
     */
    static class SavedState extends BaseSavedState {
        SparseBooleanArray checkedItemStates;

        LongSparseArray checkedIdStates;
        int checkedItemCount;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            this.checkedItemCount = in.readInt();
            this.checkedItemStates = in.readSparseBooleanArray();
            int N = in.readInt();
            // When N is 0 the ID map stays null, so an empty saved ID map comes back as null.
            if (N > 0) {
                this.checkedIdStates = new LongSparseArray();
                for (int i = 0; i < N; i++) {
                    long key = in.readLong();
                    int value = in.readInt();
                    checkedIdStates.put(key, value);
                }
            }
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(checkedItemCount);
            out.writeSparseBooleanArray(checkedItemStates);
            // A null ID map is written as a count of 0 with no pairs.
            final int N = checkedIdStates != null ? checkedIdStates.size() : 0;
            out.writeInt(N);
            for (int i = 0; i < N; i++) {
                out.writeLong(checkedIdStates.keyAt(i));
                out.writeInt((Integer) checkedIdStates.valueAt(i));
            }
        }

        @Override
        public String toString() {
            return "AbsListView.SavedState{" + Integer.toHexString(System.identityHashCode(this)) +
                    " checkState=" + checkedItemStates + "}";
        }

        /**
         * Android looks up this static CREATOR field when it rebuilds a SavedState from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new GridViewSavedStateCreator();
    }
}
