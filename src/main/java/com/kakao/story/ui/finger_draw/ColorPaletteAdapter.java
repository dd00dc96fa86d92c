/*
 * Shows an array of color ints as RecyclerView cells, each inflated from a layout given by the
 * caller that must hold a ColorSetItemView with id v_item. A tap on a cell stores its adapter
 * position in selectedPosition and passes that index to the listener; setSelectedColor chooses the
 * position from a color value instead. On bind, only the cell whose position equals
 * selectedPosition is marked selected.
 */
package com.kakao.story.ui.finger_draw;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.R;

import kotlin.jvm.internal.Intrinsics;

public final class ColorPaletteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final int[] colors;

    public final int layoutResId;

    public final OnColorSelectedListener listener;

    /**
     * Starts at -1, so no cell is marked selected until a tap or setSelectedColor sets a position.
     */
    public int selectedPosition;

    public interface OnColorSelectedListener {
        void onColorSelected(int index);
    }

    public final class ColorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ColorSetItemView colorView;

        public ColorViewHolder(View view) {
            super(view);
            View found = view.findViewById(R.id.v_item);
            Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
            this.colorView = (ColorSetItemView) found;
            this.colorView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            Intrinsics.checkNotNullParameter(v, "v");
            // While a layout is pending this can be RecyclerView.NO_POSITION (-1), and that value
            // is stored and reported unchanged.
            int adapterPosition = getAdapterPosition();
            ColorPaletteAdapter colorPaletteAdapter = ColorPaletteAdapter.this;
            colorPaletteAdapter.selectedPosition = adapterPosition;
            colorPaletteAdapter.listener.onColorSelected(colorPaletteAdapter.selectedPosition);
        }
    }

    public ColorPaletteAdapter(Context context, int[] colors, int layoutResId, OnColorSelectedListener onColorSelectedListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(colors, "colors");
        this.context = context;
        this.colors = colors;
        this.layoutResId = layoutResId;
        // The listener is not null-checked here, but onClick calls it on every tap, so it must be
        // non-null for taps to work.
        this.listener = onColorSelectedListener;
        this.selectedPosition = -1;
    }

    /**
     * Scans the whole array, so with duplicate colors the last match wins. For example, colors {5,
     * 7, 5} with color 5 selects 2, and color 9 falls back to 0. It then rebinds every cell so the
     * highlight follows.
     */
    public final void setSelectedColor(int color) {
        int found = 0;
        int index = 0;
        for (int item : this.colors) {
            int next = index + 1;
            if (item == color) {
                this.selectedPosition = index;
                found = 1;
            }
            index = next;
        }
        if (found == 0) {
            this.selectedPosition = 0;
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.colors.length;
    }

    @Override
    public final long getItemId(int position) {
        // The id is just the position, so it does not follow a color if the array order changes.
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Holders of any other type are left unbound.
        ColorViewHolder colorViewHolder = holder instanceof ColorViewHolder ? (ColorViewHolder) holder : null;
        if (colorViewHolder != null) {
            int color = this.colors[position];
            ColorSetItemView colorSetItemView = colorViewHolder.colorView;
            colorSetItemView.setColor(color);
            colorSetItemView.setSelected(position == this.selectedPosition);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the view itself; the parent is still
        // passed so the layout params resolve.
        View inflate = LayoutInflater.from(this.context).inflate(this.layoutResId, parent, false);
        Intrinsics.checkNotNull(inflate);
        return new ColorViewHolder(inflate);
    }
}
