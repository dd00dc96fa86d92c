/*
 * Pairs a LinearLayout root with a RecyclerView and returns the layout from getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class LinearRecyclerHolder implements ViewBinding {

   public final LinearLayout rootLayout;
   public final RecyclerView recyclerView;

   /**
    * Stores both references as given, with no lookup or null check.
    */
   public LinearRecyclerHolder(LinearLayout rootLayout_, RecyclerView recyclerView_) {

      super();

      this.rootLayout = rootLayout_;
      this.recyclerView = recyclerView_;

   }

   @Override
   public final View getRoot() {
      return (View)this.rootLayout;
   }
}
