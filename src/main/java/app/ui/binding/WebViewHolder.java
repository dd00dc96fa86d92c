/*
 * Pairs a LinearLayout root with a CustomWebView and returns the layout from getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.kakao.story.ui.widget.CustomWebView;

import androidx.viewbinding.ViewBinding;

public final class WebViewHolder implements ViewBinding {

   public final LinearLayout rootLayout;
   public final CustomWebView webView;

   /**
    * Stores both references as given; the web view is reached only through its field.
    */
   public WebViewHolder(LinearLayout layout, CustomWebView view) {

      super();

      this.rootLayout = layout;
      this.webView = view;

   }
   @Override
   public final View getRoot() {
      return (View)this.rootLayout;
   }
}
