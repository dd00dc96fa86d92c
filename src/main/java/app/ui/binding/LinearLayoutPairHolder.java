/*
 * Holds two LinearLayouts, using the first as the root and keeping the second for callers.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class LinearLayoutPairHolder implements ViewBinding {

   public final LinearLayout firstLayout;
   public final LinearLayout secondLayout;

   public LinearLayoutPairHolder(LinearLayout lin1, LinearLayout lin2) {

      super();

      this.firstLayout = lin1;
      this.secondLayout = lin2;

   }

   /**
    * Returns only the first layout; the second is reached through its field.
    */
   @Override
   public final View getRoot() {
      return (View)this.firstLayout;
   }
}
