/*
 * Wraps a RelativeLayout root with no child references; it is built directly or by inflating the
 * common list layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class RelativeLayoutHolder implements ViewBinding {

   public final RelativeLayout rootLayout;

   public RelativeLayoutHolder(RelativeLayout layout) { this.rootLayout = layout; } // 생성자

   /** Inflates the list screens' common layout (common_recyclerview_layout) without a parent. */
   public static RelativeLayoutHolder inflate(android.view.LayoutInflater inflater) {
      // The inflated root is cast to RelativeLayout, which throws ClassCastException for another
      // class.
      return new RelativeLayoutHolder((RelativeLayout) inflater.inflate(com.kakao.story.R.layout.common_recyclerview_layout, null, false));
   }

   @Override
   public final View getRoot() { return (View)rootLayout; }

}
