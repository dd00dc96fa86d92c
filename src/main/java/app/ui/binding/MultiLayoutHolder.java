/*
 * Stores up to three views of one of several layouts with a type tag and exposes the same views
 * under extra alias fields. getRoot always reads layoutView and casts it to the class that type
 * selects: RelativeLayout, ConstraintLayout, LinearLayout or CardView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class MultiLayoutHolder implements ViewBinding {

   public final View layoutView;
   public final View secondView;
   public final View thirdView;
   /**
    * Fixed by the constructor; it only chooses the cast getRoot applies.
    */
   public final int type;
   // The same views under the names the layouts' callers read: the root (rootView, root, and
   // tooltip for the finger draw tooltip), the second view (imageView, viewPager) and the third
   // (frameView)
   public final View rootView;
   public final View root;
   public final View tooltip;
   public final View imageView;
   public final View viewPager;
   public final View frameView;

   /**
    * Every alias is copied from one of the three arguments, so each alias points at the same view
    * as its source slot.
    */
   public MultiLayoutHolder(View layoutView_, View secondView_, View thirdView_, int type) {

      super();

      this.type = type;
      this.layoutView = layoutView_;
      this.secondView = secondView_;
      this.thirdView = thirdView_;
      this.rootView = layoutView_;
      this.root = layoutView_;
      this.tooltip = layoutView_;
      this.imageView = secondView_;
      this.viewPager = secondView_;
      this.frameView = thirdView_;

   }

   /**
    * Types 0 and 5 give a RelativeLayout, 1 a ConstraintLayout, 2 and 4 a LinearLayout, 3 the view
    * uncast, and any other value a CardView; a layoutView of another class throws
    * ClassCastException.
    */
   @Override
   public final View getRoot() {

      View root;
      switch (this.type) {

         case 0:
            root = this.layoutView;

            RelativeLayout relativeRoot;

            switch(this.type) {
               case 0:
                  relativeRoot = (RelativeLayout)root;
                  break;

               default:
                  relativeRoot = (RelativeLayout)root;
            }

            return (View)relativeRoot;

         case 1:
            return (View)((ConstraintLayout)this.layoutView);

         case 2:
            root = this.layoutView;

            LinearLayout linearRoot;

            switch(this.type) {
               case 2:
                  linearRoot = (LinearLayout)root;
                  break;

               default:
                  linearRoot = (LinearLayout)root;
            }

            return (View)linearRoot;

         case 3:
            return this.layoutView;

         case 4:
            root = this.layoutView;

            LinearLayout linearRoot2;

            switch(this.type) {
               case 2:
                  linearRoot2 = (LinearLayout)root;
                  break;

               default:
                  linearRoot2 = (LinearLayout)root;
            }

            return (View)linearRoot2;

         case 5:
            root = this.layoutView;

            RelativeLayout relativeRoot2;

            switch(this.type) {
               case 0:
                  relativeRoot2 = (RelativeLayout)root;
                  break;

               default:
                  relativeRoot2 = (RelativeLayout)root;
            }

            return (View)relativeRoot2;

         default:
            return (View)((CardView)this.layoutView);
      }
   }
}
