/*
 * Shows the channel categories as a row of tabs and highlights the one whose id matches the
 * current category. setCategories copies the list and stores the current id. onBindViewHolder
 * compares each category's id with that stored id, and the holder paints the name and icon purple
 * when selected, or the name in text_type3 with no icon filter otherwise. Tapping a tab sends its
 * id, iid and section to ViewListener.onTabSelected. findPositionByCategoryId maps an id back to a
 * tab position.
 */
package com.kakao.story.ui.activity.friend.recommend.channel;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.data.model.Hardware;
import com.kakao.story.data.model.PlusDisplayCategoryModel;
import com.kakao.story.ui.activity.friend.recommend.channel.ChannelCategoriesView.ViewListener;
import com.kakao.adfit.common.inappbrowser.widget.JellyBeanSpanFixTextView;

import app.ui.binding.TabCategoryItemBinding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;

public final class TabAdapter extends RecyclerView.Adapter<TabAdapter.CategoryViewHolder> {

    private final ViewListener listener;
    private final Context context;

    /**
     * The adapter's own list; setCategories replaces its contents, not the reference.
     */
    private List<PlusDisplayCategoryModel> categories;

    /**
     * Compared only at bind time, so tabs that are already bound keep their old highlight until
     * they are bound again.
     */
    private int currentCategoryId;

    public TabAdapter(Context context, ViewListener viewListener) {
        this.context = context;
        this.listener = viewListener;
        this.categories = new ArrayList();
    }

    /**
     * A null list leaves no tabs. The id is stored even when no category has it, and then no tab
     * is highlighted.
     */
    public final void setCategories(List<PlusDisplayCategoryModel> categories, int categoryId) {
        this.categories.clear();
        if (categories != null) {
            this.categories.addAll(categories);
        }
        this.currentCategoryId = categoryId;
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder categoryViewHolder, int position) {
        categoryViewHolder.bind(this.categories.get(position), this.categories.get(position).getId() == this.currentCategoryId);
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every tab uses the same holder type, so viewType is ignored.
        return CategoryViewHolder.Companion.create(this.context, this.listener);
    }

    // Falls back to the first tab when no category has the given id
    public final int findPositionByCategoryId(int categoryId) {
        // Example: with category ids 5, 7 and 9, id 7 gives 1, while id 4 ends the loop at -1,
        // which Math.max turns into 0.
        int index;
        Iterator<PlusDisplayCategoryModel> iterator = this.categories.iterator();
        int index2 = 0;
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }
            if (iterator.next().getId() == categoryId) {
                index = index2;
                break;
            }
            index2++;
        }
        return Math.max(index, 0);
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    public static final class CategoryViewHolder extends RecyclerView.ViewHolder {

        public static final class Companion {
            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
                this();
            }

            private Companion() {
            }

            public final CategoryViewHolder create(Context context, ViewListener viewListener) {
                LayoutInflater layoutInflaterFrom = LayoutInflater.from(context);
                View viewInflate = layoutInflaterFrom.inflate(R.layout.channel_category_tab_item_layout, null, false);
                // missingId is updated before each lookup, so the exception below names the first
                // child view that was not found.
                int missingId = R.id.iv_category_thm;
                ImageView imageView = ViewBindings.findChildViewById(viewInflate, missingId);
                if (imageView != null) {
                    missingId = R.id.tv_category_name;
                    JellyBeanSpanFixTextView jellyBeanSpanFixTextView = ViewBindings.findChildViewById(viewInflate, missingId);
                    if (jellyBeanSpanFixTextView != null) {
                        // The root RelativeLayout is both the binding root and the click
                        // container.
                        TabCategoryItemBinding tabCategoryItemBinding = new TabCategoryItemBinding((RelativeLayout) viewInflate, (RelativeLayout) viewInflate, imageView, jellyBeanSpanFixTextView);
                        return new CategoryViewHolder(tabCategoryItemBinding, viewListener);
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(missingId)));
            }
        }

        public static final Companion Companion = new Companion(null);

        /**
         * Both colors are resolved once per holder from the item view's context.
         */
        private final int unselectedColor;

        private final int selectedColor;

        private final TabCategoryItemBinding binding;

        private ViewListener listener;

        public CategoryViewHolder(TabCategoryItemBinding tabCategoryItemBinding, ViewListener viewListener) {
            super(tabCategoryItemBinding.root);
            this.binding = tabCategoryItemBinding;
            this.listener = viewListener;
            Context context = this.itemView.getContext();
            this.unselectedColor = ContextCompat.getColor(context, R.color.text_type3);
            this.selectedColor = ContextCompat.getColor(this.itemView.getContext(), R.color.purple);
        }

        /**
         * The view argument is unused; only the category's id, iid and section are forwarded.
         */
        public static final void notifyTabSelected(CategoryViewHolder categoryViewHolder, PlusDisplayCategoryModel plusDisplayCategoryModel, View view) {
            categoryViewHolder.listener.onTabSelected(plusDisplayCategoryModel.getId(), plusDisplayCategoryModel.getIid(), plusDisplayCategoryModel.getSection());
        }

        private final void selected() {
            this.binding.name.setTextColor(this.selectedColor);
            this.binding.icon.setColorFilter(this.selectedColor);
        }

        private final void unselected() {
            this.binding.name.setTextColor(this.unselectedColor);
            this.binding.icon.clearColorFilter();
        }

        public final void bind(PlusDisplayCategoryModel plusDisplayCategoryModel, boolean isSelected) {
            this.binding.name.setText(plusDisplayCategoryModel.getName());
            ImageView imageView = this.binding.icon;
            // The category image is loaded again on every bind, using rgb565 options.
            ImageLoader.loadImageDefaults(ImageLoader.INSTANCE, null, plusDisplayCategoryModel.getImageUrl(), imageView, ImageOptions.rgb565DataOptions, null, 113);
            // Outside Korean, the size is set in pixels (unit 0) from R.dimen.text_1, or 11px when
            // no resources can be reached. Otherwise the size is left unchanged.
            if (!Hardware.INSTANCE.isKoreanLanauage()) {
                TextView textView = this.binding.name;
                Context context = this.itemView.getContext();
                Resources resources = context != null ? context.getResources() : null;
                textView.setTextSize(0, resources != null ? resources.getDimension(R.dimen.text_1) : 11.0f);
            }
            // Both branches set the text color and the icon filter, so a recycled holder never
            // keeps the previous tab's highlight.
            if (isSelected) {
                selected();
            } else {
                unselected();
            }
            // The click listener is replaced on each bind, so a recycled tab reports the category
            // it now shows.
            this.binding.container.setOnClickListener(view -> notifyTabSelected(this, plusDisplayCategoryModel, view));
        }
    }
}
