/*
 * Holds a RelativeLayout root, an inner RelativeLayout and a RecyclerView, exposing the last two
 * under category-list field names; getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class RelativeRecyclerHolder implements ViewBinding {

   public final RelativeLayout rootLayout;
   public final RelativeLayout rlStoryTellerCategoryLayout;
   public final RecyclerView rvStoryTellerCategoryList;

   /**
    * The second argument fills rlStoryTellerCategoryLayout and the RecyclerView fills
    * rvStoryTellerCategoryList.
    */
   public RelativeRecyclerHolder(RelativeLayout rootLayout_, RelativeLayout secondLayout_, RecyclerView recyclerView_) {

      super();

      this.rootLayout = rootLayout_;
      this.rlStoryTellerCategoryLayout = secondLayout_;
      this.rvStoryTellerCategoryList = recyclerView_;

   }

   @Override
   public final View getRoot() {
      return (View)this.rootLayout;
   }
}
