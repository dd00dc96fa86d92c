/*
 * Binds a banner row to its image view and keeps the root as a generic ViewGroup tagged with
 * bindingType, so one class can stand for either a relative-layout or a linear-layout root.
 * inflate builds the linear-layout form with type 1, after first checking that the banner image
 * exists. getRoot casts the container back to the concrete layout chosen by the tag.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.ui.widget.ArticleImageView;

import androidx.viewbinding.ViewBinding;

public final class StoryTellerBannerBinding implements ViewBinding {
  /**
   * 0 when the container is a RelativeLayout, otherwise a LinearLayout.
   */
  public final int bindingType;

  public final ImageView bannerImage;

  public final ViewGroup container;

  public StoryTellerBannerBinding(ViewGroup container, ImageView bannerImage, int bindingType) {
    this.bindingType = bindingType;
    this.container = container;
    this.bannerImage = bannerImage;
  }

  @Override
  public final View getRoot() {
    int bindingType = this.bindingType;
    ViewGroup container = this.container;
    // Type 0 casts to RelativeLayout and any other value to LinearLayout; a container whose class
    // does not match its tag throws ClassCastException here rather than at construction.
    switch (bindingType) {
      case 0:
        return (RelativeLayout) container;
      default:
        return (LinearLayout) container;
    }
  }

  /**
   * Inflate the view with the given inflater, and bind to this object.
   */
  public static StoryTellerBannerBinding inflate(LayoutInflater inflater, ViewGroup viewGroup) {
    View rootView = inflater.inflate(R.layout.story_teller_banner_viewholder_layout, viewGroup, false);
    ArticleImageView bannerImage = ViewBindings.findChildViewById(rootView, R.id.iv_banner);
    if (bannerImage == null) {
      String missingId = rootView.getResources().getResourceName(R.id.iv_banner);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The tag 1 must agree with the LinearLayout cast, since getRoot chooses its cast from this
    // value alone.
    return new StoryTellerBannerBinding((LinearLayout) rootView, bannerImage, 1);
  }
}
