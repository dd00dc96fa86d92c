/*
 * Builds one page per category for a horizontal pager, taking count, ids and order from the shared
 * CategoryAdapter. Binding a page creates a fresh inner adapter over the view model's sticker list
 * for that category. Stickers are filtered by the render version 4.0. Recent pages use
 * RecentStickerListAdapter with an impression cap, while other pages use StickerListAdapter with
 * usage tracing on. An optional postBinding callback runs after each bind until it reports
 * success.
 */
package com.kakao.ricotta.filter.sticker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.filter.databinding.StickerPageBinding;
import app.common.util.ext.collections.IterableUtils;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class StickerPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final int getTYPE_PAGE() {
            return TYPE_PAGE;
        }

        public final int getTYPE_RECENT() {
            return TYPE_RECENT;
        }
    }

    /**
     * Both constants come from holder class hash codes; any type other than TYPE_RECENT is built
     * as a normal page.
     */
    private static final int TYPE_RECENT = RecentPageViewHolder.class.hashCode();
    private static final int TYPE_PAGE = PageViewHolder.class.hashCode();
    public static final StickerPagerAdapter.Companion Companion = new StickerPagerAdapter.Companion(null);

    private final CategoryAdapter categoryAdapter;
    private final LifecycleOwner owner;
    private final StickerViewModel viewModel;

    /**
     * Parsed once from "4.0" in the constructor, giving [4, 0].
     */
    private final List<Integer> renderVersion;

    /**
     * Keeps only stickers whose isSupported accepts renderVersion; the same instance is handed to
     * every getStickerList call.
     */
    private final Function1<StickerItem, Boolean> stickerFilter;
    private final int maxRecentImpressionCounts;

    /**
     * Not final because onBindViewHolder clears it once it returns true, making it a one-shot
     * hook.
     */
    private Function2<? super Integer, ? super View, Boolean> postBinding;

    public StickerPagerAdapter(
            CategoryAdapter categoryAdapter,
            LifecycleOwner owner,
            StickerViewModel viewModel,
            int maxRecentImpressionCounts,
            Function2<? super Integer, ? super View, Boolean> postBinding) {
        Intrinsics.checkNotNullParameter(categoryAdapter, "categoryAdapter");
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        this.categoryAdapter = categoryAdapter;
        this.owner = owner;
        this.viewModel = viewModel;
        this.maxRecentImpressionCounts = maxRecentImpressionCounts;
        this.postBinding = postBinding;
        // Splits on "." with no limit; capacity is set from the part count, 2 here, with 10 used
        // only for non-collections.
        List<String> versionParts = StringsKt.split("4.0", new String[]{"."}, false, 0);
        renderVersion = new ArrayList<>(IterableUtils.collectionSizeOrDefault(versionParts, 10));
        for (final String it : versionParts) {
            this.renderVersion.add(Integer.parseInt(it));
        }
        final class SupportedStickerFilter extends Lambda<Boolean> implements Function1<StickerItem, Boolean> {
            SupportedStickerFilter() {
                super(1);
            }

            @Override
            public final Boolean invoke(StickerItem it) {
                Intrinsics.checkNotNullParameter(it, "item");
                // Reads renderVersion through the outer instance, so the list must be filled
                // before this filter is first called, which the constructor order ensures.
                return it.isSupported(StickerPagerAdapter.this.renderVersion);
            }
        }
        this.stickerFilter = new SupportedStickerFilter();
    }

    // postBinding defaults to null when bit 0x10 of the mask is set
    public StickerPagerAdapter(CategoryAdapter categoryAdapter, LifecycleOwner owner, StickerViewModel viewModel,
            int maxRecentImpressionCounts, Function2 postBinding, int mask, DefaultConstructorMarker marker) {
        // Kotlin's default-argument entry point: mask bit 0x10 selects the default for the fifth
        // parameter.
        this(categoryAdapter, owner, viewModel, maxRecentImpressionCounts, (mask & 0x10) != 0 ? null : postBinding);
    }

    @Override
    public int getItemCount() {
        return categoryAdapter.getItemCount();
    }

    @Override
    public long getItemId(int position) {
        // Pages are keyed by category _id, so a page id follows its category when categories move.
        return categoryAdapter.getItem(position).get_id();
    }

    @Override
    public int getItemViewType(int position) {
        // Recent pages are chosen by category class, not by position.
        return categoryAdapter.getItem(position) instanceof RecentCategory ? TYPE_RECENT : TYPE_PAGE;
    }

    public final Function2<Integer, View, Boolean> getPostBinding() {
        return (Function2<Integer, View, Boolean>) postBinding;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Category category = categoryAdapter.getItem(position);
        // The tag records which category the page last showed. On a rebind to the same category,
        // tagChanged is false and swapAdapter keeps existing views. A different category recycles
        // them.
        boolean tagChanged = !Intrinsics.areEqual(holder.itemView.getTag(), category);
        holder.itemView.setTag(category);
        if (holder instanceof RecentPageViewHolder) {
            RecyclerView recyclerView = ((RecentPageViewHolder) holder).getBinding().recyclerView;
            // A new adapter is built on every bind, so the sticker list reflects the view model at
            // bind time.
            RecentStickerListAdapter recentStickerListAdapter = new RecentStickerListAdapter(
                    viewModel.getStickerList(category, stickerFilter),
                    owner,
                    viewModel,
                    maxRecentImpressionCounts);
            // Unfreezing first ensures the swap and following layout request are not held back by
            // a previously frozen state.
            recyclerView.setLayoutFrozen(false);
            recyclerView.swapAdapter(recentStickerListAdapter, tagChanged);
            recyclerView.requestLayout();
        } else if (holder instanceof PageViewHolder) {
            RecyclerView recyclerView2 = ((PageViewHolder) holder).getBinding().recyclerView;
            // traceUsage is fixed to true for normal pages.
            StickerListAdapter stickerListAdapter = new StickerListAdapter(
                    viewModel.getStickerList(category, stickerFilter),
                    owner,
                    viewModel,
                    true);
            recyclerView2.setLayoutFrozen(false);
            recyclerView2.swapAdapter(stickerListAdapter, tagChanged);
            recyclerView2.requestLayout();
        }

        // postBinding receives the bound position and page view; any false result keeps it for the
        // next bind.
        boolean performed = false;
        if (postBinding != null) {
            View itemView = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
            performed = postBinding.invoke(position, itemView);
        }
        // Clearing after success stops later binds from repeating the action.
        if (performed) {
            postBinding = null;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Both branches inflate the same page layout; only the holder class differs, which later
        // decides the inner adapter in onBindViewHolder.
        if (viewType == TYPE_RECENT) {
            StickerPageBinding pageBinding = StickerPageBinding.inflate(inflater, parent, false);
            Intrinsics.checkNotNullExpressionValue(pageBinding, "inflate(inflater, parent, false)");
            return new RecentPageViewHolder(pageBinding);
        } else {
            StickerPageBinding pageBinding2 = StickerPageBinding.inflate(inflater, parent, false);
            Intrinsics.checkNotNullExpressionValue(pageBinding2, "inflate(inflater, parent, false)");
            return new PageViewHolder(pageBinding2);
        }
    }

    public final void setPostBinding(Function2<? super Integer, ? super View, Boolean> postBinding) {
        this.postBinding = postBinding;
    }

    public static final class PageViewHolder extends RecyclerView.ViewHolder {

        private final StickerPageBinding binding;

        public PageViewHolder(StickerPageBinding binding) {
            super(binding.rootView);
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final StickerPageBinding getBinding() {
            return binding;
        }
    }

    public static final class RecentPageViewHolder extends RecyclerView.ViewHolder {

        private final StickerPageBinding binding;

        public RecentPageViewHolder(StickerPageBinding binding) {
            super(binding.rootView);
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final StickerPageBinding getBinding() {
            return binding;
        }
    }
}
