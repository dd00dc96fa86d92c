/*
 * Wraps a root ViewGroup, a text view and an extra object slot. type decides whether the root is
 * read as a LinearLayout or a RelativeLayout. getRoot passes the call to getLinearLayout or
 * getRelativeLayout, and each of those casts rootGroup whatever the type.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class LayoutVariantHolder implements ViewBinding {

   public final ViewGroup rootGroup;
   /**
    * Typed as Object; the type 3 constructor stores a second TextView here.
    */
   public final Object dataObject;
   public final View textView;
   public final int type; // 타입 변수

   public LayoutVariantHolder(ViewGroup layout, Object obj, View view, int type) {

      super();

      this.type = type;
      this.rootGroup = layout;
      this.dataObject = obj;
      this.textView = view;

   }

      /**
       * Type 3, whose root getRoot reads through getRelativeLayout.
       */
      public LayoutVariantHolder(RelativeLayout layout, TextView textView_, TextView textView2_) {

         super();

         this.type = 3;
         this.rootGroup = layout;
         this.textView = textView_;
         this.dataObject = textView2_;

      }

      /**
       * Casts rootGroup to RelativeLayout for every type, so it throws ClassCastException when the
       * group is a LinearLayout.
       */
      public final RelativeLayout getRelativeLayout() {

         ViewGroup root = this.rootGroup;

         RelativeLayout relativeRoot;
         switch(this.type) {
            case 1:
               relativeRoot = (RelativeLayout)root;
               break;

            case 3:
               relativeRoot = (RelativeLayout)root;
               break;

            default:
               relativeRoot = (RelativeLayout)root;
         }

         return relativeRoot;
      }

      public final LinearLayout getLinearLayout() {

         ViewGroup root = this.rootGroup;

         LinearLayout linearRoot;
         switch(this.type) {
            case 0:
               linearRoot = (LinearLayout)root;
               break;

            case 2:
               linearRoot = (LinearLayout)root;
               break;

            default:
               linearRoot = (LinearLayout)root;
         }

         return linearRoot;
      }

      /**
       * Types 1, 3 and 4 give a RelativeLayout root, while 0, 2 and any other value give a
       * LinearLayout, so the general constructor's group must match that class.
       */
      @Override
      public final View getRoot() {
         switch(this.type) {
            case 0:
               return (View)this.getLinearLayout();
            case 1:
               return (View)this.getRelativeLayout();
            case 2:
               return (View)this.getLinearLayout();
            case 3:
               return (View)this.getRelativeLayout();
            case 4:
               return (View)this.getRelativeLayout();
            default:
               return (View)this.getLinearLayout();
         }
      }
}
