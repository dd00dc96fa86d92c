/*
 * Holds seven views of a layout in ordered slots with a type tag; only firstView acts as the root,
 * and the other slots are kept for callers.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ChildrenHolder implements ViewBinding {

   public final int type; // 타입 변수
   public final View firstView;
   public final ViewGroup secondGroup;
   public final View thirdView;
   public final ViewGroup fourthGroup;
   public final View fifthView;
   public final View sixthView;
   public final View seventhView;

   public ChildrenHolder(View view_, ViewGroup group_, View view_2, ViewGroup group_2, View view_3, View view_4, View view_5, int type) {

      super();

      this.type = type;
      this.firstView = view_;
      this.secondGroup = group_;
      this.thirdView = view_2;
      this.fourthGroup = group_2;
      this.fifthView = view_3;
      this.sixthView = view_4;
      this.seventhView = view_5;

   }

   /**
    * Type 0 casts firstView to LinearLayout, which throws ClassCastException for another class;
    * any other type returns firstView uncast.
    */
   @Override
   public final View getRoot() {

      View root = this.firstView;

      LinearLayout linearRoot;

      switch(this.type) {

         case 0:
            linearRoot = (LinearLayout)root;
            return (View)linearRoot;

         default:
            return root;
      }
   }
}
