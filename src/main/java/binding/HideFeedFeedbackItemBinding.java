/*
 * Inflates feed_hide_feedback_item_layout with no parent and binds its icon and text views by id;
 * bind does both lookups before checking, then throws NullPointerException naming the icon id when
 * the icon is missing, or else the text id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.R;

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

  public static HideFeedFeedbackItemBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.feed_hide_feedback_item_layout, null, false));
  }

  /**
   * view must be a LinearLayout, since the constructor call casts it only after the null checks
   * pass.
   */
  public static HideFeedFeedbackItemBinding bind(View view) {
    ImageView ivIcon = view.findViewById(R.id.iv_icon);
    TextView tvFeedHideFeedbackItem = view.findViewById(R.id.tv_feed_hide_feedback_item);
    if (ivIcon == null || tvFeedHideFeedbackItem == null) {
      // If both are missing only the icon id is reported: with ivIcon null the text lookup result
      // is never consulted.
      int id = ivIcon == null ? R.id.iv_icon : R.id.tv_feed_hide_feedback_item;
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    return new HideFeedFeedbackItemBinding((LinearLayout) view, ivIcon, tvFeedHideFeedbackItem);
  }
}
