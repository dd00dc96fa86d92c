/*
 * Inflates one settings row and binds its views under a frame-layout root. These are a badge, a
 * checkbox, extra-info text and icon, content and title sections, a summary, a title and a
 * top-margin view. inflate checks each required ID in a fixed order inside a labelled block and
 * stops at the first missing one, reporting it by resource name in a NullPointerException. On
 * success it passes the root and nine children to the constructor, and callers then read the
 * fields directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;

import androidx.viewbinding.ViewBinding;

public final class SettingChildItemBinding implements ViewBinding {
  public final ImageView badge;

  public final CheckBox checkBox;

  public final TextView extraInfo;

  public final ImageView extraInfoIcon;

  public final LinearLayout typeContent;

  public final LinearLayout typeTitle;

  public final TextView summary;

  public final TextView title;

  public final View marginTop;

  public final FrameLayout root;

  public SettingChildItemBinding(FrameLayout root, ImageView badge, CheckBox checkBox,
      TextView extraInfo, ImageView extraInfoIcon, LinearLayout typeContent,
      LinearLayout typeTitle, TextView summary, TextView title, View marginTop) {
    this.root = root;
    this.badge = badge;
    this.checkBox = checkBox;
    this.extraInfo = extraInfo;
    this.extraInfoIcon = extraInfoIcon;
    this.typeContent = typeContent;
    this.typeTitle = typeTitle;
    this.summary = summary;
    this.title = title;
    this.marginTop = marginTop;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /**
   * Inflate the view with the given inflater, and bind to this object.
   */
  public static SettingChildItemBinding inflate(LayoutInflater inflater, ViewGroup viewGroup) {
    // Passing the parent with attachToRoot false lets that parent generate the row's layout params
    // while leaving the row detached; the caller must add it itself.
    View rootView = inflater.inflate(R.layout.setting_child_item, viewGroup, false);
    // Set before each search so that a break reports exactly the view that failed, not an earlier
    // one that was found.
    int id;
    missingId: {
      id = R.id.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, R.id.badge);
      if (badge == null) break missingId;

      id = R.id.checkbox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, R.id.checkbox);
      if (checkBox == null) break missingId;

      id = R.id.extra_info;
      TextView extraInfo = ViewBindings.findChildViewById(rootView, R.id.extra_info);
      if (extraInfo == null) break missingId;

      id = R.id.iv_icon_extra_info;
      ImageView extraInfoIcon = ViewBindings.findChildViewById(rootView, R.id.iv_icon_extra_info);
      if (extraInfoIcon == null) break missingId;

      id = R.id.ll_type_content;
      LinearLayout typeContent = ViewBindings.findChildViewById(rootView, R.id.ll_type_content);
      if (typeContent == null) break missingId;

      id = R.id.ll_type_title;
      LinearLayout typeTitle = ViewBindings.findChildViewById(rootView, R.id.ll_type_title);
      if (typeTitle == null) break missingId;

      id = R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, R.id.summary);
      if (summary == null) break missingId;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) break missingId;

      // Every ID checked in this block, including tv_group_title, is required: removing any of
      // them from the layout makes inflate throw instead of returning a binding.
      id = R.id.tv_group_title;
      TextView groupTitle = ViewBindings.findChildViewById(rootView, R.id.tv_group_title);
      if (groupTitle == null) break missingId;

      id = R.id.v_margin_top;
      View marginTop = ViewBindings.findChildViewById(rootView, R.id.v_margin_top);
      if (marginTop == null) break missingId;

      // The cast requires the layout's top element to be a FrameLayout; otherwise
      // ClassCastException is thrown here.
      return new SettingChildItemBinding((FrameLayout) rootView, badge, checkBox, extraInfo,
        extraInfoIcon, typeContent, typeTitle, summary, title, marginTop);
    }
    // Example: if summary is missing, id holds R.id.summary, and the message becomes the fixed
    // prefix plus a resource name of the form package:id/summary.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
