/*
 * RecyclerView adapter that shows a fixed list of stickers as thumbnail rows of a single view
 * type. Each row's data binding gets the lifecycle owner and the shared selection list when it is
 * created, and its sticker when it is bound, with Glide loading the thumbnail image. Item ids come
 * from each sticker's _id and are declared stable, so the view can track rows across adapter
 * changes.
 */
package com.kakao.ricotta.filter.sticker;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ui.databinding.ItemManageStickerThumbnailBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.kakao.story.R;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ManageStickerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final Companion Companion = new Companion(null);
    /**
     * Every position reports this one type, which comes from the holder class's hash code, so
     * onCreateViewHolder ignores its type argument.
     */
    private static final int TYPE_THUMBNAIL = ThumbnailViewHolder.class.hashCode();

    private final List<StickerItem> stickers;
    private final LifecycleOwner owner;
    private final ObservableArrayList<StickerItem> selectedStickers;

    public ManageStickerListAdapter(List<StickerItem> stickers2, LifecycleOwner owner2, ObservableArrayList<StickerItem> selectedStickers2) {
        Intrinsics.checkNotNullParameter(stickers2, "stickers");
        Intrinsics.checkNotNullParameter(owner2, "owner");
        Intrinsics.checkNotNullParameter(selectedStickers2, "selectedStickers");
        this.stickers = stickers2;
        this.owner = owner2;
        this.selectedStickers = selectedStickers2;
        // Stable ids rely on getItemId, so two stickers with the same _id would be treated as the
        // same row.
        setHasStableIds(true);
    }

    public int getItemCount() {
        return this.stickers.size();
    }

    public long getItemId(int i) {
        return this.stickers.get(i).get_id();
    }

    public int getItemViewType(int i) {
        return TYPE_THUMBNAIL;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Holders of any other class are left unbound; this adapter only creates
        // ThumbnailViewHolder.
        if (holder instanceof ThumbnailViewHolder) {
            StickerItem stickerItem = this.stickers.get(i);
            ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder) holder;
            ItemManageStickerThumbnailBinding binding = thumbnailViewHolder.getBinding();
            // The binding gets the sticker for its layout expressions, then Glide loads the
            // sticker's thumbnail into the thumbnail view and passes a background drawable in the
            // chain before into.
            binding.setItem(stickerItem);
            ((RequestBuilder) Glide.with(binding.thumbnail).load(stickerItem.getThumbnail()).A(R.drawable.rct_item_filter_sticker_thumbnail_background)).into(binding.thumbnail);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater instance = LayoutInflater.from(viewGroup.getContext());
        ItemManageStickerThumbnailBinding inflate = (ItemManageStickerThumbnailBinding) ViewDataBinding.inflateInternal(instance, R.layout.rct_item_managesticker_thumbnail, viewGroup, false, null);
        // The owner and the selection are the same for every row, so they are set once per holder
        // here rather than on each bind.
        inflate.setLifecycleOwner(this.owner);
        inflate.setSelectedItems(this.selectedStickers);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, parent…electedStickers\n        }");
        return new ThumbnailViewHolder(inflate);
    }

    public static final class Companion {
        private Companion() {
        }

        public final int getTYPE_THUMBNAIL() {
            return ManageStickerListAdapter.TYPE_THUMBNAIL;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Keeps the inflated binding so onBindViewHolder can reach it without looking up views again.
     */
    public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder {

        private final ItemManageStickerThumbnailBinding binding;

        public ThumbnailViewHolder(ItemManageStickerThumbnailBinding itemManageStickerThumbnailBinding) {
            super(itemManageStickerThumbnailBinding.getRoot());
            Intrinsics.checkNotNullParameter(itemManageStickerThumbnailBinding, "binding");
            this.binding = itemManageStickerThumbnailBinding;
        }

        public final ItemManageStickerThumbnailBinding getBinding() {
            return this.binding;
        }
    }
}
