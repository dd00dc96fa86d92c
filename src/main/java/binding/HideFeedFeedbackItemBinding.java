package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * The views of feed_hide_feedback_item_layout: an icon and the feedback text.
 */
public final class HideFeedFeedbackItemBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final ImageView ivIcon;
  public final TextView tvFeedHideFeedbackItem;

  public HideFeedFeedbackItemBinding(LinearLayout root, ImageView ivIcon, TextView tvFeedHideFeedbackItem) {
    this.rootView = root;
    this.ivIcon = ivIcon;
    this.tvFeedHideFeedbackItem = tvFeedHideFeedbackItem;
  }

  @Override
  public View getRoot() {
    return this.rootView;
  }
}
