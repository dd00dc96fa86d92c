/*
 * Pairs a ScrollView root with a CheckBox and returns the scroll view from getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

public final class ScrollCheckBoxHolder implements ViewBinding {

   public final ScrollView scrollView;
   public final CheckBox checkBox;

   /**
    * Stores both references as given, without lookup or null check.
    */
   public ScrollCheckBoxHolder(ScrollView scroll, CheckBox check) {

      super();

      this.scrollView = scroll;
      this.checkBox = check;

   }

   @Override
   public final View getRoot() {
      return (View)this.scrollView;
   }
}
