/*
 * Holds a RelativeLayout root, a nested ActionTagItemBinding and one more view, and returns the
 * RelativeLayout from getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class RelativeIndicatorHolder implements ViewBinding {

   public final RelativeLayout rootLayout;
   public final ActionTagItemBinding indicatorItem;
   public final View contentView;

   /**
    * Keeps the nested binding object itself, not its root view.
    */
   public RelativeIndicatorHolder(RelativeLayout root, ActionTagItemBinding indicator, View view) {

      super();

      this.rootLayout = root;
      this.indicatorItem = indicator;
      this.contentView = view;

   }

   @Override
   public final View getRoot() {
      return (View)this.rootLayout;
   }
}
