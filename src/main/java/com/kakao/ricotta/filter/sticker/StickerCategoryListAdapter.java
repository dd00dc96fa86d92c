/*
 * Shows sticker categories in a RecyclerView by mirroring a CategoryAdapter, which supplies the
 * item count, the items and the ids, while this adapter only picks and fills row views. Position 0
 * gets the recent-stickers row and every later position gets a regular category row.
 * onCreateViewHolder inflates the matching data-binding layout and gives it the shared lifecycle
 * owner and StickerViewModel. onBindViewHolder then sets the category object for that position.
 */
package com.kakao.ricotta.filter.sticker;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.kakao.ricotta.databinding.RctItemStickerCategoryBinding;
import com.kakao.ricotta.databinding.RctItemStickerRecentBinding;
import com.kakao.story.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StickerCategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final Companion Companion = new Companion(null);
    /**
     * View type ids are the hash codes of the two holder classes; onCreateViewHolder compares
     * against these exact values, and the Companion exposes them to other code.
     */
    private static final int TYPE_RECENT = RecentViewHolder.class.hashCode();
    private static final int TYPE_CATEGORY = CategoryViewHolder.class.hashCode();
    /**
     * Source of truth for count and items; this adapter keeps no list of its own.
     */
    private final CategoryAdapter categoryAdapter;
    private final LifecycleOwner owner;
    private final StickerViewModel viewModel;

    /**
     * Keeps the binding for the recent-stickers row so onBindViewHolder can set its category
     * without looking views up again.
     */
    public static final class RecentViewHolder extends RecyclerView.ViewHolder {
        private final RctItemStickerRecentBinding binding;

        public RecentViewHolder(RctItemStickerRecentBinding binding) {
            Intrinsics.checkNotNullParameter(binding, "binding");
            super(binding.getRoot());
            this.binding = binding;
        }

        public final RctItemStickerRecentBinding getBinding() {
            return this.binding;
        }
    }

    public static final class CategoryViewHolder extends RecyclerView.ViewHolder {
        private final RctItemStickerCategoryBinding binding;

        public CategoryViewHolder(RctItemStickerCategoryBinding binding) {
            Intrinsics.checkNotNullParameter(binding, "binding");
            super(binding.getRoot());
            this.binding = binding;
        }

        public final RctItemStickerCategoryBinding getBinding() {
            return this.binding;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final int getTYPE_CATEGORY() {
            return StickerCategoryListAdapter.TYPE_CATEGORY;
        }

        public final int getTYPE_RECENT() {
            return StickerCategoryListAdapter.TYPE_RECENT;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public StickerCategoryListAdapter(CategoryAdapter categoryAdapter, LifecycleOwner owner, StickerViewModel stickerViewModel) {
        Intrinsics.checkNotNullParameter(categoryAdapter, "categoryAdapter");
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(stickerViewModel, "viewModel");
        super();
        this.categoryAdapter = categoryAdapter;
        this.owner = owner;
        this.viewModel = stickerViewModel;
    }

    @Override
    public int getItemCount() {
        return this.categoryAdapter.getItemCount();
    }

    @Override
    public long getItemId(int i) {
        // Ids come from the category's hashCode widened to long, so two categories with equal hash
        // codes share an id.
        return (long) this.categoryAdapter.getItem(i).hashCode();
    }

    // The first position always holds the recent stickers category.
    @Override
    public int getItemViewType(int i) {
        return i == 0 ? TYPE_RECENT : TYPE_CATEGORY;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // Expects the item at position 0 to be a RecentCategory and every other item to be a
        // StickerCategory, matching getItemViewType; any other mix makes the casts below throw
        // ClassCastException.
        Category item = this.categoryAdapter.getItem(i);
        if (viewHolder instanceof RecentViewHolder) {
            ((RecentViewHolder) viewHolder).getBinding().setCategory((RecentCategory) item);
        } else if (viewHolder instanceof CategoryViewHolder) {
            ((CategoryViewHolder) viewHolder).getBinding().setCategory((StickerCategory) item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        RecyclerView.ViewHolder viewHolder;
        if (i == TYPE_RECENT) {
            RctItemStickerRecentBinding inflate = (RctItemStickerRecentBinding) ViewDataBinding.inflateInternal(from,
                    R.layout.rct_item_sticker_recent, viewGroup, false, null);
            // Owner and view model are set once at creation, not on each bind, since every row
            // shares the same pair; binding only swaps the category.
            inflate.setLifecycleOwner(this.owner);
            inflate.setViewModel(this.viewModel);
            Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, parent\u2026= viewModel\n            }");
            viewHolder = new RecentViewHolder(inflate);
        } else if (i == TYPE_CATEGORY) {
            RctItemStickerCategoryBinding inflate2 = (RctItemStickerCategoryBinding) ViewDataBinding.inflateInternal(from,
                    R.layout.rct_item_sticker_category, viewGroup, false, null);
            inflate2.setLifecycleOwner(this.owner);
            inflate2.setViewModel(this.viewModel);
            Intrinsics.checkNotNullExpressionValue(inflate2, "inflate(inflater, parent\u2026= viewModel\n            }");
            viewHolder = new CategoryViewHolder(inflate2);
        } else {
            // Only the two ids from getItemViewType are valid here; any other value fails fast.
            throw new IllegalArgumentException("Unknown category type!");
        }
        return viewHolder;
    }
}
