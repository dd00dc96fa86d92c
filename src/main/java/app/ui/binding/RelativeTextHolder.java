/*
 * Holds a RelativeLayout root, a second RelativeLayout and a TextView; getRoot returns the first
 * layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class RelativeTextHolder implements ViewBinding {

   public final RelativeLayout rootLayout;
   public final RelativeLayout secondLayout;
   public final TextView textView;

   /**
    * Stores the references as given, with no lookup or null check; the second layout is reached
    * only through its field.
    */
   public RelativeTextHolder(RelativeLayout layout, RelativeLayout secondLayout_, TextView textView_) {
      super();

      this.rootLayout = layout;
      this.secondLayout = secondLayout_;
      this.textView = textView_;

   }

   @Override
   public final View getRoot() {
      return (View)this.rootLayout;
   }
}
