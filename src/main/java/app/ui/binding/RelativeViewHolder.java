/*
 * Pairs a RelativeLayout root with one other view and returns the layout from getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class RelativeViewHolder implements ViewBinding {

   public final RelativeLayout rootLayout;
   public final View contentView;

   /**
    * Stores both references as given, without lookup.
    */
   public RelativeViewHolder(RelativeLayout layout, View view) {

      super();

      this.rootLayout = layout;
      this.contentView = view;

   }

   @Override
   public final View getRoot() {
      return (View)this.rootLayout;
   }
}
