/*
 * Shows one category's stickers in a RecyclerView, one thumbnail cell per StickerItem. Cells are
 * created from a data-bound layout that carries the lifecycle owner, the shared StickerViewModel
 * and the traceUsage flag. Each bind attaches the sticker to its cell. Stable ids come from each
 * sticker's database _id. The sticker list is held by reference and read on every call.
 */
package com.kakao.ricotta.filter.sticker;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.common.filter.databinding.RctItemStickerThumbnailBinding;
import b.d.a.c;
import b.d.a.h;

import com.kakao.story.R;

import java.util.List;

import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class StickerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final int getTYPE_THUMBNAIL() {
            return TYPE_THUMBNAIL;
        }
    }

    /**
     * The only view type; derived from the holder class's hash code, so it is a fixed but
     * arbitrary int.
     */
    private static final int TYPE_THUMBNAIL = ThumbnailViewHolder.class.hashCode();
    public static final StickerListAdapter.Companion Companion = new StickerListAdapter.Companion(null);

    private final StickerViewModel viewModel;
    private final LifecycleOwner owner;
    private final List<StickerItem> stickers;
    private final boolean traceUsage;

    public StickerListAdapter(
            List<StickerItem> stickers,
            LifecycleOwner owner,
            StickerViewModel viewModel,
            boolean traceUsage) {
        Intrinsics.checkNotNullParameter(stickers, "stickers");
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        this.stickers = stickers;
        this.owner = owner;
        this.viewModel = viewModel;
        this.traceUsage = traceUsage;
        // Stable ids have to be set before the adapter gains observers, which RecyclerView would
        // otherwise reject; doing it in the constructor meets that.
        super.setHasStableIds(true);
    }

    // traceUsage defaults to true when bit 8 of the mask is set
    public StickerListAdapter(List stickers, LifecycleOwner owner, StickerViewModel viewModel, boolean traceUsage, int mask,
            DefaultConstructorMarker marker) {
        this(stickers, owner, viewModel, (mask & 8) != 0 ? true : traceUsage);
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    @Override
    public long getItemId(int position) {
        // Stable ids assume each sticker's _id is unique within the list; duplicates would confuse
        // item animations.
        return stickers.get(position).get_id();
    }

    /**
     * Linear scan comparing the string id, not _id; returns the first match, or -1 when no sticker
     * has that id or the list is empty.
     */
    public final int getItemPosition(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        int position = 0;
        for (StickerItem sticker : stickers) {
            if (Intrinsics.areEqual(sticker.getId(), id)) {
                return position;
            }
            ++position;
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_THUMBNAIL;
    }

    public final List<StickerItem> getStickers() {
        return stickers;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Holders of any other type are left untouched.
        if (!(holder instanceof ThumbnailViewHolder)) {
            return;
        }
        // Throws IndexOutOfBoundsException if position exceeds the list, since the list is read
        // directly.
        StickerItem sticker = stickers.get(position);
        RctItemStickerThumbnailBinding thumbnailBinding = ((ThumbnailViewHolder) holder).getBinding();
        thumbnailBinding.setItem(sticker);
        ((h) c.h(thumbnailBinding.thumbnailImage)
                .m(sticker.getThumbnail())
                .A(R.drawable.rct_item_filter_sticker_thumbnail_background))
                .V(thumbnailBinding.thumbnailImage);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Each new cell receives the adapter-wide owner, view model and traceUsage once here, so
        // only the item changes on rebinding.
        RctItemStickerThumbnailBinding thumbnailBinding = (RctItemStickerThumbnailBinding) ViewDataBinding.m(
                LayoutInflater.from(parent.getContext()), R.layout.rct_item_sticker_thumbnail, parent, false, null);
        thumbnailBinding.u(owner);
        thumbnailBinding.setViewModel(viewModel);
        thumbnailBinding.setTraceUsage(traceUsage);
        Intrinsics.checkNotNullExpressionValue(thumbnailBinding, "inflate(inflater, parent\u2026ge = traceUsage\n        }");
        return new ThumbnailViewHolder(thumbnailBinding);
    }

    public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder {

        private final RctItemStickerThumbnailBinding binding;

        public ThumbnailViewHolder(RctItemStickerThumbnailBinding binding) {
            super(binding.n);
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final RctItemStickerThumbnailBinding getBinding() {
            return binding;
        }
    }
}
