/*
 * Shows a grid of categories the user can select, with a submit button and a loading view, all
 * taken from one inflated layout. onUpdated stores the incoming CategoryListModel in
 * categoryModel. GridViewAdapter reads its categories for the count, the items and the cells, and
 * updateButtonState reads them to decide the submit button's look. A LOADED update redraws the
 * grid and the button and tells the listener, and an ERROR update only tells the listener. Each
 * grid cell is a CategoryItemLayout that is kept in the cell view's tag, so a recycled view is
 * rebound rather than inflated again.
 */
package com.kakao.story.ui.category;

import am.f_2;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import binding.CategorySelectItemBinding;
import binding.SelectCategoryBinding;

import click.ClickListenerWrapper;

import com.kakao.story.R;
import com.kakao.story.data.model.BaseModel;
import com.kakao.story.data.model.FavoriteCategoryModel;
import com.kakao.story.data.model.ModelParam;
import com.kakao.story.ui.layout.BaseLayout;
import com.kakao.story.ui.widget.StoryLoadingProgress;
import com.kakao.story.ui.widget.morefunction.ExpandableHeightGridView;

import favorite.CategoryItemClickListener;
import favorite.CategoryListModel;

import image.ImageLoadOptions;
import image.ImageLoader;

import java.util.List;

import loading.LoadState;

import kotlin.jvm.internal.Lambda;

public final class SelectCategoryLayout extends BaseLayout<binding.SelectCategoryBinding>
        implements BaseModel.ModelListener {

    /**
     * When true, the submit button stays unselected with a prompt text until at least one category
     * is selected. When false, it always shows the confirm state.
     */
    public final boolean requireSelection;
    /**
     * May stay null. Every call through it is null-checked, so no callbacks happen until a
     * listener is set.
     */
    public CategoryListener listener;
    /**
     * Null until the first onUpdated. Until then the adapter reports 0 items and updateButtonState
     * sees no selection.
     */
    public CategoryListModel categoryModel;
    /**
     * Resolved through SubmitButtonProvider, which returns the binding's bSubmit, so
     * getSubmitButton always yields the same button.
     */
    public final f_2 submitButton$delegate = g9.b_2.A(new SubmitButtonProvider());
    public final f_2 pbLoading$delegate = g9.b_2.A(new ProgressProvider());
    /**
     * Tint for selected cells. textColor is the colour that unselected cells go back to in
     * bindModel.
     */
    public final int purpleColor;
    public final int textColor;
    /**
     * One adapter instance is attached to the grid here and notified from onUpdated, so both
     * places act on the same grid.
     */
    public final GridViewAdapter gridAdapter = new GridViewAdapter();

    public SelectCategoryLayout(Context context, boolean requireSelection) {
        super(context, inflateBinding(context));
        this.requireSelection = requireSelection;
        // The grid delegate is read only here, to attach the adapter, so it is not kept as a
        // field.
        f_2 gridView$delegate = g9.b_2.A(new GridViewProvider());
        this.purpleColor = d0.a_2.d_2.a(context, R.color.purple);
        this.textColor = d0.a_2.d_2.a(context, R.color.text_type2);

        GridView gv = (GridView) gridView$delegate.getValue();
        gv.setAdapter(gridAdapter);
        // Runs before any model exists. With requireSelection set, the button starts unselected
        // with the after-choice prompt. Without it, the button starts in the confirm state.
        updateButtonState();
        getSubmitButton().setOnClickListener(new ClickListenerWrapper(6, this));
    }

    // Inflates the layout and checks that every required child view is present.
    private static SelectCategoryBinding inflateBinding(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.select_category_layout, null, false);
        // id tracks the view being checked. If grid_view is absent, for example, the chain falls
        // through with id set to grid_view, and the exception names that view.
        int id = R.id.b_submit;
        Button button = (Button) a2.a_2.S(R.id.b_submit, view);
        if (button != null) {
            id = R.id.contents;
            // contents is only checked for presence and is not handed to the binding.
            if ((RelativeLayout) a2.a_2.S(R.id.contents, view) != null) {
                id = R.id.grid_view;
                ExpandableHeightGridView gridView = (ExpandableHeightGridView) a2.a_2.S(R.id.grid_view, view);
                if (gridView != null) {
                    id = R.id.pb_loading;
                    StoryLoadingProgress progress = (StoryLoadingProgress) a2.a_2.S(R.id.pb_loading, view);
                    if (progress != null) {
                        // The layout's root must be a FrameLayout, or this cast fails.
                        return new SelectCategoryBinding((FrameLayout) view, button, gridView, progress);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // Inflates a grid item and checks that every required child view is present.
    private static CategorySelectItemBinding inflateItemBinding(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.category_select_item, null, false);
        // The same id tracking as inflateBinding applies, so the exception names the first missing
        // child.
        int id = R.id.iv_category_icon;
        ImageView icon = (ImageView) a2.a_2.S(R.id.iv_category_icon, view);
        if (icon != null) {
            id = R.id.tv_category_name;
            TextView name = (TextView) a2.a_2.S(R.id.tv_category_name, view);
            if (name != null) {
                // The item layout's root must be a LinearLayout.
                return new CategorySelectItemBinding((LinearLayout) view, icon, name);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    public final Button getSubmitButton() {
        return (Button) submitButton$delegate.getValue();
    }

    /**
     * The loop stops at the first selected category. For example, with [unselected, selected] it
     * stops at index 1 and the button shows confirm. A null model, a null list or an empty list
     * counts as nothing selected.
     */
    public final void updateButtonState() {
        if (requireSelection) {
            CategoryListModel model = this.categoryModel;
            boolean anySelected = false;
            if (model != null) {
                List<FavoriteCategoryModel> list = model.categories;
                if (list != null) {
                    for (FavoriteCategoryModel item : list) {
                        if (item.getSelected()) {
                            anySelected = true;
                            break;
                        }
                    }
                }
            }
            if (anySelected) {
                getSubmitButton().setSelected(true);
                getSubmitButton().setText(R.string.text_confirm);
            } else {
                getSubmitButton().setSelected(false);
                getSubmitButton().setText(R.string.desc_category_select_btn_after_choice);
            }
        } else {
            getSubmitButton().setSelected(true);
            getSubmitButton().setText(R.string.text_confirm);
        }
    }

    @Override
    public final void registerEventBus() {}

    @Override
    public final void unRegisterEventBus() {}

    @Override
    public final void onUpdated(BaseModel model, ModelParam param) {
        // Assumes only a CategoryListModel notifies this layout. Any other BaseModel fails the
        // cast. The model is stored before the state check, so even an ignored state replaces the
        // data the adapter reads the next time the grid redraws.
        CategoryListModel catModel = (CategoryListModel) model;
        this.categoryModel = catModel;
        // LOADED refreshes the grid and the button and notifies the listener, and ERROR notifies
        // the listener. Every other state is ignored, and the previous items stay on screen.
        LoadState state = catModel.loadState;
        if (state == LoadState.LOADED) {
            gridAdapter.notifyDataSetChanged();
            // Selection flags may differ in the freshly loaded list, so the button is recomputed
            // after the grid refresh.
            updateButtonState();
            CategoryListener loadedListener = this.listener;
            if (loadedListener != null) {
                loadedListener.onCategoriesLoaded();
            }
        } else if (state == LoadState.ERROR) {
            CategoryListener l = this.listener;
            if (l != null) {
                l.onLoadFailed();
            }
        }
    }

    /**
     * Every method reads categoryModel at call time rather than a copy, so the grid follows
     * whichever model was stored last.
     */
    public final class GridViewAdapter extends BaseAdapter {

        @Override
        public final int getCount() {
            CategoryListModel model = categoryModel;
            if (model != null) {
                List<FavoriteCategoryModel> list = model.categories;
                if (list != null) {
                    return list.size();
                }
            }
            return 0;
        }

        @Override
        public final Object getItem(int position) {
            CategoryListModel model = categoryModel;
            if (model != null) {
                List<FavoriteCategoryModel> list = model.categories;
                if (list != null) {
                    // list.get throws for an out-of-range position. The grid only asks for
                    // positions below getCount.
                    return list.get(position);
                }
            }
            // With no model, a null item reaches getView, which then binds a null target.
            return null;
        }

        @Override
        public final long getItemId(int position) {
            // The id is the position itself, not the category's id.
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // A new cell stores its CategoryItemLayout as the view's tag, so a recycled
            // convertView can be rebound without inflating again.
            if (view == null) {
                CategoryItemLayout widget = new CategoryItemLayout(getContext());
                view = widget.getView();
                view.setTag(widget);
            }

            Object layout = view.getTag();
            CategoryItemLayout layoutCast = null;
            // A convertView whose tag is not a CategoryItemLayout is returned without being
            // rebound.
            if (layout instanceof CategoryItemLayout) {
                layoutCast = (CategoryItemLayout) layout;
            }

            CategoryItemLayout owner = layoutCast;
            if (owner != null) {
                Object item = getItem(position);
                FavoriteCategoryModel catModel = null;
                if (item instanceof FavoriteCategoryModel) {
                    catModel = (FavoriteCategoryModel) item;
                }

                FavoriteCategoryModel target = catModel;
                if (target != null) {
                    target.getId();
                }

                ImageLoader.load(
                        ImageLoader.INSTANCE,
                        owner.getContext(),
                        target != null ? target.getImageUrl() : null,
                        owner.iconView,
                        ImageLoadOptions.DEFAULT,
                        new CategoryImageCallback(owner, target),
                        96);

                // A null target gives null text, which clears the name.
                String nameText = target != null ? target.getName() : null;
                owner.nameView.setText(nameText);
                // bindModel tints whatever drawable the icon holds at this moment, and the image
                // callback is given the same owner and target.
                owner.bindModel(target);

                // A new listener is made on each bind so that a recycled cell acts on the category
                // now at this position, not the old one.
                CategoryItemClickListener clickItem = new CategoryItemClickListener(
                        0, target, (GridViewAdapter) this, SelectCategoryLayout.this);
                owner.getView().setOnClickListener(clickItem);
            }

            return view;
        }

        /**
         * An inner class, so bindModel can read the outer layout's purpleColor and textColor.
         */
        public final class CategoryItemLayout extends BaseLayout<CategorySelectItemBinding> {

            public final ImageView iconView;
            public final TextView nameView;

            public CategoryItemLayout(Context context) {
                super(context, inflateItemBinding(context));
                this.iconView = getBinding().ivCategoryIcon;
                this.nameView = getBinding().tvCategoryName;
            }

            @Override
            public final boolean hasObserver() {
                return false;
            }

            @Override
            public final void registerEventBus() {}

            @Override
            public final void unRegisterEventBus() {}

            public final void bindModel(FavoriteCategoryModel model) {
                // A null model is treated as unselected.
                boolean selected = model != null && model.getSelected();
                if (selected) {
                    Drawable drawable = iconView.getDrawable();
                    if (drawable != null) {
                        // SRC_IN paints the drawable purple while keeping its own alpha shape.
                        drawable.setColorFilter(purpleColor, PorterDuff.Mode.SRC_IN);
                    }
                    nameView.setTextColor(purpleColor);
                } else {
                    Drawable drawable = iconView.getDrawable();
                    if (drawable != null) {
                        // Clearing matters for recycled cells: a cell that showed a selected
                        // category would otherwise keep the purple filter.
                        drawable.clearColorFilter();
                    }
                    nameView.setTextColor(textColor);
                }
            }
        }
    }

    /**
     * Called only from onUpdated, once for each LOADED or ERROR update after a listener is set.
     */
    public interface CategoryListener {
        void onCategoriesLoaded();
        void onLoadFailed();
    }

    /**
     * Each provider returns one view from the outer binding when its delegate is first read.
     */
    private final class GridViewProvider extends Lambda implements kotlin.jvm.functions.Function0 {
        GridViewProvider() {
            super(0);
        }
        @Override
        public final Object invoke() {
            return ((SelectCategoryBinding) SelectCategoryLayout.this.getBinding()).gridView;
        }
    }

    private final class SubmitButtonProvider extends Lambda implements kotlin.jvm.functions.Function0 {
        SubmitButtonProvider() {
            super(0);
        }
        @Override
        public final Object invoke() {
            Button result = ((SelectCategoryBinding) SelectCategoryLayout.this.getBinding()).bSubmit;
            return result;
        }
    }

    private final class ProgressProvider extends Lambda implements kotlin.jvm.functions.Function0 {
        ProgressProvider() {
            super(0);
        }
        @Override
        public final Object invoke() {
            return ((SelectCategoryBinding) SelectCategoryLayout.this.getBinding()).pbLoading;
        }
    }
}
