/*
 * Extends the sticker list adapter with one reserved first cell and a cap on how many stickers are
 * shown. Position 0 shows either a RecycleCanViewHolder cell or an EmptyViewHolder cell, chosen
 * once in the constructor from whether the sticker list is empty. Every other position is passed
 * to the parent shifted down by one. View types for the two reserved cells come from their holder
 * classes' hash codes, and the parent creates holders for any other type.
 */
package com.kakao.ricotta.filter.sticker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ui.databinding.ItemStickerCanBinding;
import app.core.ui.databinding.ItemStickerEmptyBinding;

import com.kakao.story.R;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RecentStickerListAdapter extends StickerListAdapter {

    public static final Companion Companion = new Companion(null);
    public static final int RESERVED_ITEM_COUNTS = 1;
    public static final int RESERVED_ITEM_POS = 0;
    private static final int TYPE_CAN = RecycleCanViewHolder.class.hashCode();
    private static final int TYPE_EMPTY = EmptyViewHolder.class.hashCode();
    private final int maxImpressionCounts;
    private final int reservedItemType;

    public RecentStickerListAdapter(List<StickerItem> stickerItems, LifecycleOwner owner, StickerViewModel stickerViewModel, int maxImpressionCounts2) {
        super(stickerItems, owner, stickerViewModel, false);
        this.maxImpressionCounts = maxImpressionCounts2;
        // Fixed at construction, so a list that later empties or fills keeps its first cell until
        // a new adapter is made.
        this.reservedItemType = stickerItems.isEmpty() ? TYPE_EMPTY : TYPE_CAN;
    }

    public int getItemCount() {
        // Shows at most maxImpressionCounts stickers plus the reserved cell: with a cap of 20 and
        // 5 stickers the count is 6, with 30 stickers it is 21, and with no stickers or a cap of 0
        // it is 1.
        int impressionCounts = Math.min(this.maxImpressionCounts, super.getItemCount());
        return impressionCounts > 0 ? impressionCounts + 1 : 1;
    }

    public long getItemId(int i) {
        // The reserved cell reuses its view type as its id; other positions take the parent's id
        // for position i - 1, so ids stay stable despite the offset.
        return i == 0 ? (long) this.reservedItemType : super.getItemId(i - 1);
    }

    public int getItemViewType(int i) {
        return i == 0 ? this.reservedItemType : super.getItemViewType(i - 1);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The reserved cell has nothing to bind; sticker cells bind to the parent's position i -
        // 1, so position 1 shows the parent's first item.
        if (i != 0) {
            super.onBindViewHolder(holder, i - 1);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater instance = LayoutInflater.from(viewGroup.getContext());
        // The can and empty layouts are inflated directly, and their root views are cast to
        // ImageView and TextView to build the bindings.
        if (i == TYPE_CAN) {
            View view = instance.inflate(R.layout.rct_item_sticker_can, viewGroup, false);
            Objects.requireNonNull(view, "rootView");
            ItemStickerCanBinding inflate = new ItemStickerCanBinding((ImageView) view);
            Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, parent, false)");
            return new RecycleCanViewHolder(inflate);
        } else if (i == TYPE_EMPTY) {
            View view = instance.inflate(R.layout.rct_item_sticker_empty, viewGroup, false);
            Objects.requireNonNull(view, "rootView");
            ItemStickerEmptyBinding inflate2 = new ItemStickerEmptyBinding((TextView) view);
            Intrinsics.checkNotNullExpressionValue(inflate2, "inflate(inflater, parent, false)");
            return new EmptyViewHolder(inflate2);
        } else {
            // Types that are not reserved here fall through to the parent.
            RecyclerView.ViewHolder onCreateViewHolder = super.onCreateViewHolder(viewGroup, i);
            return onCreateViewHolder;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final int getTYPE_CAN() {
            return RecentStickerListAdapter.TYPE_CAN;
        }

        public final int getTYPE_EMPTY() {
            return RecentStickerListAdapter.TYPE_EMPTY;
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public static final class RecycleCanViewHolder extends RecyclerView.ViewHolder {
        private final ItemStickerCanBinding binding;

        public RecycleCanViewHolder(ItemStickerCanBinding itemStickerCanBinding) {
            super(itemStickerCanBinding.rootView);
            Intrinsics.checkNotNullParameter(itemStickerCanBinding, "binding");
            this.binding = itemStickerCanBinding;
        }

        public final ItemStickerCanBinding getBinding() {
            return this.binding;
        }
    }

    public static final class EmptyViewHolder extends RecyclerView.ViewHolder {
        private final ItemStickerEmptyBinding binding;

        public EmptyViewHolder(ItemStickerEmptyBinding itemStickerEmptyBinding) {
            super(itemStickerEmptyBinding.rootView);
            Intrinsics.checkNotNullParameter(itemStickerEmptyBinding, "binding");
            this.binding = itemStickerEmptyBinding;
        }

        public final ItemStickerEmptyBinding getBinding() {
            return this.binding;
        }
    }
}
