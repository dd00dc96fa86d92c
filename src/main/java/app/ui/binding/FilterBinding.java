/*
 * Binds a filter panel, or wraps views passed in, into five slots whose meaning depends on type.
 * bind checks for the cancel button, the OK button and the intensity seek bar in that order, then
 * builds a type 0 holder. A missing view makes it throw with that view's id. getRoot picks
 * rootView for types 0 and 1 and secondView for type 2.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.kakao.story.R;
import com.kakao.story.ui.widget.rollingviewpager.IndicatorView;

import androidx.viewbinding.ViewBinding;

public final class FilterBinding implements ViewBinding { // 뷰 바인딩

   public final View rootView;
   public final View secondView;
   public final View thirdView;
   public final View fourthView;
   public final View fifthView;
   public final int type; // 타입 변수

   public static FilterBinding bind(View view) {

      // idx follows each lookup so the exception names the first view not found.
      int idx = R.id.ib_filter_cancel;
      ImageButton cancel = ViewBindings.findChildViewById(view, R.id.ib_filter_cancel);

      if (cancel != null) {
         idx = R.id.ib_filter_ok;
         ImageButton confirm = ViewBindings.findChildViewById(view, R.id.ib_filter_ok);

         if (confirm != null) {
            // The cast runs only after both buttons are found, so a root that is not a
            // LinearLayout throws ClassCastException here, not a missing-id error.
            LinearLayout root = (LinearLayout)view;
            idx = R.id.sb_intensity;
            SeekBar progress = ViewBindings.findChildViewById(view, R.id.sb_intensity);

            if (progress != null) {
               // The root is passed twice, so it fills both rootView and secondView.
               return new FilterBinding(root, cancel, confirm, root, progress);
            }
         }
      }

      String missingId = view.getResources().getResourceName(idx);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public FilterBinding(View view, View second, View third, View fourth, View fifth, int type) {

      super();

      this.type = type;
      this.rootView = view;
      this.secondView = second;
      this.thirdView = third;
      this.fourthView = fourth;
      this.fifthView = fifth;

   }

   /**
    * Type 0 slots: cancel in thirdView, confirm in fourthView, the root again in secondView, the
    * seek bar in fifthView.
    */
   public FilterBinding(LinearLayout root_, ImageButton cancel_, ImageButton confirm_, LinearLayout progress_, SeekBar seekBar_) {

      super();

      this.type = 0;
      this.rootView = root_;
      this.thirdView = cancel_;
      this.fourthView = confirm_;
      this.secondView = progress_;
      this.fifthView = seekBar_;

   }

   /**
    * Type 2: the RelativeLayout in secondView is the root, while rootView holds the inner
    * LinearLayout.
    */
   public FilterBinding(RelativeLayout root_, IndicatorView indicator_, LinearLayout layout_, TextView title_, ViewPager pager_) {

      super();

      this.type = 2;
      this.secondView = root_;
      this.thirdView = indicator_;
      this.rootView = layout_;
      this.fourthView = title_;
      this.fifthView = pager_;

   }

   /**
    * For types above 2, rootView is returned without a cast.
    */
   @Override
   public final View getRoot() {

      View root = this.rootView;

      LinearLayout linearRoot;
      RelativeLayout relativeRoot;

      switch (this.type) {
         case 0:

            switch (this.type) {

               case 0: linearRoot = (LinearLayout)root;
                  break;

               default: linearRoot = (LinearLayout)root;
            }
            return (View) linearRoot;

         case 1:

            switch (this.type) {

               case 0: linearRoot = (LinearLayout)root;
                  break;

               default:
                  linearRoot = (LinearLayout)root;
            }
            return (View) linearRoot;

         case 2: relativeRoot = (RelativeLayout) this.secondView;
            return (View) relativeRoot;

         default: return root;
      }
   }
}
