/*
 * Holds a root ViewGroup and three child views with a type tag that decides whether getRoot reads
 * the root as a RelativeLayout or a LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class ViewGroupVariantHolder implements ViewBinding {

   public final ViewGroup rootGroup;
   public final View firstView;
   public final View secondView;
   public final View thirdView;
   public final int type; // 타입 변수

   /**
    * Stores type as given, so the caller must pass a RelativeLayout root for type 1 and a
    * LinearLayout for any other type.
    */
   public ViewGroupVariantHolder(ViewGroup group_, View view_, View view2_, View view3_, int type) {

      super();

      this.type = type;
      this.rootGroup = group_;
      this.firstView = view_;
      this.secondView = view2_;
      this.thirdView = view3_;

   }

   /**
    * Type 1 casts to RelativeLayout, and 0 or any other value casts to LinearLayout; a mismatch
    * throws ClassCastException.
    */
   @Override
   public final View getRoot() { // getRoot 오버라이트

      ViewGroup root = this.rootGroup;

      switch(this.type) {

         case 0:
            LinearLayout linearRoot;
            switch(this.type) {
               case 0: linearRoot = (LinearLayout)root;
                     break;

               default: linearRoot = (LinearLayout)root;
            }
            return (View)linearRoot;

         case 1:
            return (View)((RelativeLayout)root);

         default:
            LinearLayout linearRoot2;
            switch(this.type) {
               case 0: linearRoot2 = (LinearLayout)root;
                     break;

               default: linearRoot2 = (LinearLayout)root;
            }
            return (View)linearRoot2;
      }
   }
}
