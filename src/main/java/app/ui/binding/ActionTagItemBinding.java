/*
 * Holds typed references to the views of an action-tag row so callers can reach each child without
 * repeated lookups. bind checks each required child id in a fixed order. It stops at the first
 * missing one and throws an error naming that id's resource. On success it hands the found views
 * to the second constructor. The first constructor fills the same fields from a different set of
 * widgets.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.LikeButtonImageView;
import com.kakao.story.ui.widget.ProfileNameTextView;

import androidx.viewbinding.ViewBinding;

public final class ActionTagItemBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final ImageView ivActionTag;
  public final ImageView ivDot;
  public final View ivIcon;
  public final AppCompatImageView ivProfile;
  public final TextView tvDesc1;
  public final TextView tvDesc2;
  public final TextView tvName;

  /**
   * Arguments map to fields by position: likeButton becomes ivProfile and layout becomes ivIcon.
   * Readers of those fields get these widgets when the binding is built this way.
   */
  public ActionTagItemBinding(LinearLayout root, ImageView ivActionTag, LikeButtonImageView likeButton,
      ImageView ivDot, LinearLayout layout, TextView tvDesc1, TextView tvDesc2,
      TextView tvName) {
    this.rootView = root;
    this.ivActionTag = ivActionTag;
    this.ivProfile = likeButton;
    this.ivDot = ivDot;
    this.ivIcon = layout;
    this.tvDesc1 = tvDesc1;
    this.tvDesc2 = tvDesc2;
    this.tvName = tvName;
  }

  public ActionTagItemBinding(LinearLayout root, ImageView ivActionTag, ImageView ivDot,
      ImageView ivIcon, CircleImageView ivProfile, TextView tvDesc1, TextView tvDesc2,
      ProfileNameTextView tvName) {
    this.rootView = root;
    this.ivActionTag = ivActionTag;
    this.ivDot = ivDot;
    this.ivIcon = ivIcon;
    this.ivProfile = ivProfile;
    this.tvDesc1 = tvDesc1;
    this.tvDesc2 = tvDesc2;
    this.tvName = tvName;
  }

  @Override
  public View getRoot() {
    return this.rootView;
  }

  /**
   * Each lookup overwrites id before searching, so when a child is missing, id still holds that
   * child's id and the error after the nest reports it. For example, if iv_dot is absent, the
   * message names iv_dot and the later ids are never searched.
   */
  public static ActionTagItemBinding bind(View view) {
    int id = R.id.iv_action_tag;
    ImageView actionTagIcon = ViewBindings.findChildViewById(view, id);
    if (actionTagIcon != null) {
      id = R.id.iv_dot;
      ImageView dotIcon = ViewBindings.findChildViewById(view, id);
      if (dotIcon != null) {
        id = R.id.iv_icon;
        ImageView ivIcon = ViewBindings.findChildViewById(view, id);
        if (ivIcon != null) {
          id = R.id.iv_profile;
          CircleImageView ivProfile = ViewBindings.findChildViewById(view, id);
          if (ivProfile != null) {
            // ll_desc and ll_title must exist for bind to succeed, but neither is kept in the
            // binding.
            id = R.id.ll_desc;
            LinearLayout llDesc = ViewBindings.findChildViewById(view, id);
            if (llDesc != null) {
              id = R.id.ll_title;
              LinearLayout llTitle = ViewBindings.findChildViewById(view, id);
              if (llTitle != null) {
                id = R.id.tv_desc1;
                TextView desc1 = ViewBindings.findChildViewById(view, id);
                if (desc1 != null) {
                  id = R.id.tv_desc2;
                  TextView desc2 = ViewBindings.findChildViewById(view, id);
                  if (desc2 != null) {
                    id = R.id.tv_name;
                    ProfileNameTextView tvName = ViewBindings.findChildViewById(view, id);
                    if (tvName != null) {
                      // The cast requires the passed view itself to be a LinearLayout; otherwise a
                      // ClassCastException is thrown instead of the missing-view error.
                      return new ActionTagItemBinding((LinearLayout) view, actionTagIcon, dotIcon, ivIcon, ivProfile, desc1, desc2, tvName);
                    }
                  }
                }
              }
            }
          }
        }
      }
    }

    // Reached only when one of the lookups above returned null.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
