/*
 * Shows the favorite categories as a grid of icon-and-name cells, tints the selected cells, and
 * sets a submit button whose state depends on whether the screen came from login. The view
 * observes a FavoriteCategoryListModel: onUpdated stores the model in categoryData, and the inner
 * adapter reads that field on every call, so the grid stays empty until the first LOADED update.
 * Cell icons load through ImageLoader, and CategoryImageLoadListener sets each bitmap and calls
 * bindModel again to reapply the tint. Load errors go to the SelectCategoryListener, which the
 * owner assigns after construction.
 */
package com.kakao.story.ui.category;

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

import androidx.viewbinding.ViewBindings;
import binding.CategorySelectItemBinding;
import binding.SelectCategoryLayoutBinding;

import kakao.channel.category.ClickHandler;
import kakao.channel.category.FavoriteCategoryListModel;

import app.clicks.ClickRouter;

import com.kakao.story.R;
import com.kakao.story.data.model.BaseModel;
import com.kakao.story.data.model.FavoriteCategoryModel;
import com.kakao.story.data.model.ModelParam;
import com.kakao.story.ui.widget.StoryLoadingProgress;
import com.kakao.story.ui.widget.morefunction.ExpandableHeightGridView;

import compat.ColorResources;

import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;

import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;

import app.feed.LoadState;

import app.feed.ui.BaseLayout;
import kotlin.LazyKt;

public final class SelectCategoryView extends BaseLayout<SelectCategoryLayoutBinding> implements BaseModel.ModelListener {

      public final CategoryAdapter adapter;
      /**
       * Null until the first onUpdated call; the adapter and updateSubmitButton treat null as an
       * empty list.
       */
      public FavoriteCategoryListModel categoryData;
      /**
       * Assigned by the owner after construction; onUpdated and CategoryApiCallback both check it
       * for null before use.
       */
      public SelectCategoryListener listener;


      /**
       * Resolves to the binding's pb_loading view on first use; CategoryApiCallback hides it after
       * a result.
       */
      public final Lazy progressLazy;
      /**
       * Used by bindModel for the icon tint and name color of selected cells; unselectedColor is
       * used for the name of every other cell.
       */
      public final int selectedColor;
      public final Lazy submitButtonLazy;
      public final int unselectedColor;
      /**
       * Set from the activity's from_login extra; only updateSubmitButton reads it.
       */
      public final boolean isFromLogin;

      /**
       * The adapter must exist before it is attached to the grid. updateSubmitButton runs while
       * categoryData is still null, so in login mode the button starts unselected with the
       * after-choice text.
       */
      public SelectCategoryView(final Context context, boolean isFromLogin) {
            super(context, inflateBinding(context));
            this.isFromLogin = isFromLogin;
            final Lazy gridViewLazy = LazyKt.lazy(() -> ((SelectCategoryLayoutBinding) getBinding()).gridView);
            Lazy submitButtonLazy = LazyKt.lazy(() -> ((SelectCategoryLayoutBinding) getBinding()).bSubmit);
            this.submitButtonLazy = submitButtonLazy;
            Lazy progressLazy = LazyKt.lazy(() -> ((SelectCategoryLayoutBinding) getBinding()).pbLoading);
            this.progressLazy = progressLazy;
            Object colorLock = ColorResources.LOCK;
            this.selectedColor = ColorResources.ColorResolver.getColor(context, R.color.purple);
            this.unselectedColor = ColorResources.ColorResolver.getColor(context, R.color.text_type2);
            this.adapter = new CategoryAdapter();
            Object value = gridViewLazy.getValue();
            ((GridView) value).setAdapter(this.adapter);
            updateSubmitButton();
            getSubmitButton().setOnClickListener(new ClickRouter(9, this));
      }

      // Inflates the layout and fails with the missing view's name when a required child is absent.
      private static SelectCategoryLayoutBinding inflateBinding(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.select_category_layout, null, false);
            int i = R.id.b_submit;
            Button button = ViewBindings.findChildViewById(view, R.id.b_submit);
            if (button != null) {
                  i = R.id.contents;
                  if ((RelativeLayout) ViewBindings.findChildViewById(view, R.id.contents) != null) {
                        i = R.id.grid_view;
                        ExpandableHeightGridView gridView = ViewBindings.findChildViewById(view, R.id.grid_view);
                        if (gridView != null) {
                              i = R.id.pb_loading;
                              StoryLoadingProgress progress = ViewBindings.findChildViewById(view, R.id.pb_loading);
                              if (progress != null) {
                                    return new SelectCategoryLayoutBinding((FrameLayout) view, button, gridView, progress);
                              }
                        }
                  }
            }
            String resourceName = view.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }

      // Inflates a grid item and fails with the missing view's name when a required child is absent.
      private static CategorySelectItemBinding inflateItemBinding(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.category_select_item, null, false);
            int i = R.id.iv_category_icon;
            ImageView iconImg = ViewBindings.findChildViewById(view, R.id.iv_category_icon);
            if (iconImg != null) {
                  i = R.id.tv_category_name;
                  TextView tv = ViewBindings.findChildViewById(view, R.id.tv_category_name);
                  if (tv != null) {
                        return new CategorySelectItemBinding((LinearLayout) view, iconImg, tv);
                  }
            }
            String resourceName = view.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }

      /**
       * Login mode needs at least one selected category, and the loop stops at the first model
       * whose getSelected is true. For example, categories [A unselected, B selected] find B, so
       * the button is selected with the confirm text. With none selected, or no data yet, it is
       * unselected with the after-choice text. Outside login mode the button is always selected
       * with the confirm text.
       */
      public final void updateSubmitButton() {
            if (isFromLogin) {
                  FavoriteCategoryListModel favoriteCategoryListModel = this.categoryData;
                  Object selectedCategory = null;
                  if (favoriteCategoryListModel != null) {
                        List<FavoriteCategoryModel> list = favoriteCategoryListModel.favoriteCategories;
                        if (list != null) {
                              Iterator it = list.iterator();
                              while (true) {
                                    if (it.hasNext()) {
                                          Object next = it.next();
                                          if (((FavoriteCategoryModel) next).getSelected()) {
                                                selectedCategory = next;
                                                break;
                                          }
                                    } else {
                                          break;
                                    }
                              }
                              selectedCategory = (FavoriteCategoryModel) selectedCategory;
                        }
                  }
                  if (selectedCategory != null) {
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
      public final boolean hasObserver() {
            return false;
      }

      /**
       * categoryData is stored before the adapter is notified because getCount and getItem read
       * that field. Only LOADED and ERROR trigger any work; any other state, such as LOADING, only
       * stores the model.
       */
      @Override
      public final void onUpdated(BaseModel model, ModelParam modelParam) {
            FavoriteCategoryListModel favoriteCategoryListModel = (FavoriteCategoryListModel) model;
            this.categoryData = favoriteCategoryListModel;
            LoadState loadState = favoriteCategoryListModel.loadState;
            if (loadState == LoadState.LOADED) {
                  this.adapter.notifyDataSetChanged();
                  updateSubmitButton();
            } else if (loadState == LoadState.ERROR) {
                  SelectCategoryListener selectCategoryListener = this.listener;
                  if (selectCategoryListener != null) {
                        // On ERROR the grid is left as it is and the listener decides;
                        // SelectCategoryActivity closes the screen.
                        selectCategoryListener.onLoadError();
                  }
            }
      }

      @Override
      public final void registerEventBus() {
      }

      @Override
      public final void unRegisterEventBus() {
      }

      /**
       * The lazy resolves bSubmit from the binding once and returns the same button on later
       * calls.
       */
      public final Button getSubmitButton() {
            return (Button) submitButtonLazy.getValue();
      }


      public interface SelectCategoryListener {
            void onCategorySaved();
            void onLoadError();
      }

      /**
       * Reads SelectCategoryView.this.categoryData on each call, so it must be notified after that
       * field changes.
       */
      public final class CategoryAdapter extends BaseAdapter {

            @Override
            public final int getCount() {
                  List<FavoriteCategoryModel> list;
                  FavoriteCategoryListModel favoriteCategoryListModel = SelectCategoryView.this.categoryData;
                  // Zero until a model with a non-null list has arrived.
                  if (favoriteCategoryListModel == null || (list = favoriteCategoryListModel.favoriteCategories) == null) {
                        return 0;
                  }
                  return list.size();
            }

            @Override
            public final Object getItem(final int n) {
                  List<FavoriteCategoryModel> list;
                  FavoriteCategoryListModel favoriteCategoryListModel = SelectCategoryView.this.categoryData;
                  if (favoriteCategoryListModel == null || (list = favoriteCategoryListModel.favoriteCategories) == null) {
                        return null;
                  }
                  // An n outside the list's range makes List.get throw IndexOutOfBoundsException.
                  return list.get(n);
            }

            @Override
            public final long getItemId(final int n) {
                  // The position doubles as the id, so ids change when the list is reordered.
                  return n;
            }

            /**
             * A null convertView gets a new holder stored as its tag, and a recycled view reuses
             * the holder from its tag. A view whose tag is not a CategoryItemHolder is returned
             * unbound. A null item loads a null url, sets no name and shows the unselected look.
             */
            @Override
            public final View getView(final int n, View view, final ViewGroup viewGroup) {
                  int i = 0;
                  if (view == null) {
                        CategoryItemHolder categoryItemHolder = new CategoryItemHolder(SelectCategoryView.this.getContext());
                        view = categoryItemHolder.getView();
                        view.setTag(categoryItemHolder);
                  }
                  Object tag = view.getTag();
                  if (tag instanceof CategoryItemHolder) {
                        i = 1;
                  }
                  CategoryItemHolder categoryItemHolder2;
                  categoryItemHolder2 = null;
                  if (i != 0) {
                        categoryItemHolder2 = (CategoryItemHolder) tag;
                  }
                  if (categoryItemHolder2 != null) {
                        Object item = getItem(n);
                        FavoriteCategoryModel favoriteCategoryModel = item instanceof FavoriteCategoryModel ? (FavoriteCategoryModel) item : null;
                        if (favoriteCategoryModel != null) {
                              favoriteCategoryModel.getId();
                        }
                        ImageLoader imageLoader = ImageLoader.INSTANCE;
                        Context context = categoryItemHolder2.getContext();
                        String imageUrl = favoriteCategoryModel != null ? favoriteCategoryModel.getImageUrl() : null;
                        ImageLoader.loadImageDefaults(imageLoader, context, imageUrl, categoryItemHolder2.iconView, ImageOptions.rgb565CenterOptions, new CategoryImageLoadListener(categoryItemHolder2, favoriteCategoryModel), 96);
                        categoryItemHolder2.nameView.setText(favoriteCategoryModel != null ? favoriteCategoryModel.getName() : (String) null);
                        // This tints whatever drawable the icon holds now, which may be a recycled
                        // cell's old image; CategoryImageLoadListener binds again once the new
                        // bitmap arrives.
                        categoryItemHolder2.bindModel(favoriteCategoryModel);
                        // A new click handler is made on each bind, so it always carries the item
                        // currently shown in this cell.
                        categoryItemHolder2.getView().setOnClickListener(new ClickHandler(0, favoriteCategoryModel, this, SelectCategoryView.this));
                  }
                  return view;
            }


            /**
             * Wraps one grid cell's binding, taking iconView and nameView from it once in the
             * constructor.
             */
            public final class CategoryItemHolder extends BaseLayout<CategorySelectItemBinding> {

                  public final ImageView iconView;
                  public final TextView nameView;

                  public CategoryItemHolder(Context context) {
                        super(context, inflateItemBinding(context));

                        final ImageView imageView = getBinding().ivCategoryIcon;
                        this.iconView = imageView;
                        final TextView textView = getBinding().tvCategoryName;
                        this.nameView = textView;
                  }

                  @Override
                  public final boolean hasObserver() {
                        return false;
                  }

                  /**
                   * Selected items get an SRC_IN color filter, which paints the icon's opaque
                   * pixels in selectedColor, and the name gets the same color. Other items have
                   * the filter cleared and use unselectedColor. A null model counts as unselected,
                   * and a cell with no drawable yet changes only its text color.
                   */
                  public final void bindModel(FavoriteCategoryModel favoriteCategoryModel) {
                        TextView textView = this.nameView;
                        ImageView imageView = this.iconView;
                        if (favoriteCategoryModel != null && favoriteCategoryModel.getSelected()) {
                              Drawable drawable = imageView.getDrawable();
                              if (drawable != null) {
                                    drawable.setColorFilter(SelectCategoryView.this.selectedColor, PorterDuff.Mode.SRC_IN);
                              }
                              textView.setTextColor(SelectCategoryView.this.selectedColor);
                        } else {
                              Drawable drawable2 = imageView.getDrawable();
                              if (drawable2 != null) {
                                    drawable2.clearColorFilter();
                              }
                              textView.setTextColor(SelectCategoryView.this.unselectedColor);
                        }
                  }

                  @Override
                  public final void registerEventBus() {
                  }

                  @Override
                  public final void unRegisterEventBus() {
                  }
            }
      }
}
