/*
 * Holds the views of a friend request section row (a count, a name and a divider) plus an int
 * variant that tells getRoot which stored view is the root. inflate builds the row from its layout
 * and looks up the three children by id. If a child is absent, it fails with that view's resource
 * name; otherwise it returns a variant 1 binding. The second constructor stores a RelativeLayout
 * in tvSectionCount, and getRoot returns that view for variant 0.
 */
package ui.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;

public final class FriendRequestSectionBinding implements ViewBinding {
  /**
   * Must match the constructor used, or the cast in getRoot fails with ClassCastException.
   */
  public final int variant;

  public final ViewGroup rootView;

  public final View tvSectionCount;

  public final View tvSectionName;

  public final View vDivider;

  public FriendRequestSectionBinding(LinearLayout rootView,
      View tvSectionCount, View tvSectionName, View vDivider, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.tvSectionCount = tvSectionCount;
    this.tvSectionName = tvSectionName;
    this.vDivider = vDivider;
  }

  /**
   * Here the first argument, a RelativeLayout, is kept as tvSectionCount and is what getRoot
   * returns for variant 0 and for any variant of 3 or more.
   */
  public FriendRequestSectionBinding(RelativeLayout tvSectionCount,
      View tvSectionName, ViewGroup rootView, View vDivider, int variant) {
    this.variant = variant;
    this.tvSectionCount = tvSectionCount;
    this.tvSectionName = tvSectionName;
    this.rootView = rootView;
    this.vDivider = vDivider;
  }

  @Override
  public final View getRoot() {
    ViewGroup rootView = this.rootView;
    View tvSectionCount = this.tvSectionCount;
    int variant = this.variant;
    // Variants 0 and 3 are rooted at a RelativeLayout, variants 1 and 2 at a LinearLayout.
    switch (variant) {
      case 0:
        {
          RelativeLayout layout;
          switch (variant) {
            case 0:
              layout = (RelativeLayout) tvSectionCount;
              break;
            default:
              layout = (RelativeLayout) tvSectionCount;
              break;
          }
          return layout;
        }
      case 1:
        {
          LinearLayout layout;
          switch (variant) {
            case 1:
              layout = (LinearLayout) rootView;
              break;
            default:
              layout = (LinearLayout) rootView;
              break;
          }
          return layout;
        }
      case 2:
        {
          LinearLayout layout;
          switch (variant) {
            case 1:
              layout = (LinearLayout) rootView;
              break;
            default:
              layout = (LinearLayout) rootView;
              break;
          }
          return layout;
        }
      default:
        {
          RelativeLayout layout;
          switch (variant) {
            case 0:
              layout = (RelativeLayout) tvSectionCount;
              break;
            default:
              layout = (RelativeLayout) tvSectionCount;
              break;
          }
          return layout;
        }
    }
  }

  public static FriendRequestSectionBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the returned root has no parent yet.
    View rootView = inflater.inflate(R.layout.friend_request_section_item, null, false);
    int id;
    // id is set before each lookup, so on breaking out it names the view that was missing. For
    // example, if tv_section_name is absent, the exception carries the resource name of
    // R.id.tv_section_name.
    missingId: {
      id = R.id.tv_section_count;
      TextView tvSectionCount = ViewBindings.findChildViewById(rootView, R.id.tv_section_count);
      if (tvSectionCount == null) {
        break missingId;
      }

      id = R.id.tv_section_name;
      TextView tvSectionName = ViewBindings.findChildViewById(rootView, R.id.tv_section_name);
      if (tvSectionName == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, R.id.v_divider);
      if (vDivider == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root has another type throws
      // ClassCastException here; variant 1 makes getRoot return this same root.
      return new FriendRequestSectionBinding((LinearLayout) rootView, tvSectionCount, tvSectionName,
          vDivider, 1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
