/*
 * Pairs a LinearLayout root with a TextView and returns the layout from getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class LinearTextHolder implements ViewBinding {

   public final LinearLayout rootLayout;
   public final TextView textView;

   /**
    * Stores both references as given; neither is looked up or checked for null.
    */
   public LinearTextHolder(LinearLayout layout, TextView textView_) {

      super();

      this.rootLayout = layout;
      this.textView = textView_;

   }

   @Override
   public final View getRoot() {
      return (View)this.rootLayout;
   }
}
