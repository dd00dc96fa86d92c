/*
 * Inflates the relation list pager layout with no parent and binds its view pager and tab strip.
 * It throws with the missing id if either one is absent. getRoot returns the LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;
import com.astuetz.PagerSlidingTabStrip;
import com.kakao.story.R;
import com.kakao.story.ui.widget.SafeViewPager;

import androidx.viewbinding.ViewBinding;

public final class RelationListPagerBinding implements ViewBinding {

   public final LinearLayout rootLayout;
   public final SafeViewPager pager;
   public final PagerSlidingTabStrip tabStrip;

   public RelationListPagerBinding(LinearLayout rootLayout_, SafeViewPager pager_, PagerSlidingTabStrip tabStrip_) {

      super();

      this.rootLayout = rootLayout_;
      this.pager = pager_;
      this.tabStrip = tabStrip_;

   }

   @Override
   public final View getRoot() {
      return this.rootLayout;
   }
 // 뷰 인플레이션

   public static RelationListPagerBinding inflate(LayoutInflater inflater) {

      // A null parent with no attach leaves the root unattached and without container layout
      // params until a caller adds it.
      View rootView = inflater.inflate(R.layout.relation_list_pager_layout, null, false);

      // The pager is checked before the tabs, and idx names whichever lookup returned null.
      int idx = R.id.pager;
      SafeViewPager pager = ViewBindings.findChildViewById(rootView, R.id.pager);

      if (pager != null) {
         idx = R.id.tabs;

         PagerSlidingTabStrip tabs = ViewBindings.findChildViewById(rootView, R.id.tabs);

         if (tabs != null) {
            return new RelationListPagerBinding((LinearLayout)rootView, pager, tabs);
         }
      }

      String missingId = rootView.getResources().getResourceName(idx);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
