/*
 * One class serves several layouts, told apart by layoutType, and the same four fields hold
 * different views for each. The three typed constructors fix layoutType at 4, 2 or 3, while the
 * general constructor takes it as an argument. getRoot reads layoutType to pick which field is the
 * root. inflate builds the action-tag parent layout, requires its three children and stores them
 * with layoutType 0.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;

import androidx.viewbinding.ViewBinding;

public final class ActionTagParentItemBinding implements ViewBinding {
  public final int layoutType;
  public final ViewGroup container;
  public final View ivArrow;
  public final View ivIcon;
  public final View tvHashtag;

  /**
   * Type 4: container is the root, and the text, view and layout fill tvHashtag, ivArrow and
   * ivIcon.
   */
  public ActionTagParentItemBinding(LinearLayout container, TextView textView,
      View view, LinearLayout layout) {
    this.layoutType = 4;
    this.container = container;
    this.tvHashtag = textView;
    this.ivArrow = view;
    this.ivIcon = layout;
  }

  /**
   * Type 2 holds a LinearLayout in container, so container is not the root for this form.
   */
  public ActionTagParentItemBinding(RelativeLayout root, TextView textView,
      View view, LinearLayout layout) {
    this.layoutType = 2;
    this.ivArrow = root;
    this.tvHashtag = textView;
    this.ivIcon = view;
    this.container = layout;
  }

  /**
   * Type 3 puts a RecyclerView in ivIcon, so ivIcon is not an image view for this form.
   */
  public ActionTagParentItemBinding(RelativeLayout root, LinearLayout layout,
      RecyclerView recyclerView, TextView textView) {
    this.layoutType = 3;
    this.ivArrow = root;
    this.container = layout;
    this.ivIcon = recyclerView;
    this.tvHashtag = textView;
  }

  public ActionTagParentItemBinding(ViewGroup container, ImageView ivArrow, ImageView ivIcon,
      View tvHashtag, int layoutType) {
    this.layoutType = layoutType;
    this.container = container;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.tvHashtag = tvHashtag;
  }

  @Override
  public View getRoot() {
    // Layout types 2 and 3 keep their RelativeLayout root in the ivArrow slot.
    switch (this.layoutType) {
      // Any type other than 2 and 3, including the 0 set by inflate, returns container.
      default:
        return this.container;
      case  2:
        return this.ivArrow;
      case  3:
        return this.ivArrow;
      case  4:
        return this.container;
    }
  }

  public static ActionTagParentItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // With attachToRoot false, parent only supplies layout params; the caller must add the view
    // itself.
    View view = inflater.inflate(R.layout.action_tag_parent_item, parent, false);
    int id = R.id.iv_arrow;
    ImageView ivArrow = ViewBindings.findChildViewById(view, id);
    if (ivArrow != null) {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(view, id);
      if (ivIcon != null) {
        id = R.id.tv_hashtag;
        TextView tvHashtag = ViewBindings.findChildViewById(view, id);
        if (tvHashtag != null) {
          // layoutType 0 falls to the default branch of getRoot, which returns this LinearLayout
          // root.
          return new ActionTagParentItemBinding((LinearLayout) view, ivArrow, ivIcon, tvHashtag, 0);
        }
      }
    }

    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
