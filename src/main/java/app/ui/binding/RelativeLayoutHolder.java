package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding with only a RelativeLayout root and no other view references.
 */
public final class RelativeLayoutHolder implements ViewBinding {

   public final RelativeLayout rootLayout;

   public RelativeLayoutHolder(RelativeLayout layout) { this.rootLayout = layout; } // 생성자

   @Override
   public final View getRoot() { return (View)rootLayout; }

}
