/*
 * Wraps a feed content block rooted at a FrameLayout. Of the many views the constructor receives,
 * only the root, the first view and the last view are kept in fields; the rest are not stored.
 * getRoot returns the FrameLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.emoticon.ui.widget.EmoticonView;
import com.kakao.story.glide.StoryGifImageView;
import com.kakao.story.ui.comment.CommentGifImageView;
import com.kakao.story.ui.comment.CommentImageView;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.ProfileNameTextView;
import com.kakao.story.ui.widget.SpanRespectingTextView;

import androidx.viewbinding.ViewBinding;

public final class FeedContentBinding implements ViewBinding {
  public final FrameLayout rootView;
  public final View firstView;
  public final View lastView;

  /**
   * Callers must pass every argument in this order, since Java matches by position and type. A
   * swapped pair of same-typed arguments, such as two of the three TextViews, compiles without
   * error.
   */
  public FeedContentBinding(FrameLayout root, View firstView, EmoticonView emoticonView,
      FrameLayout imageFrame, ImageView firstImage, CommentGifImageView commentGifImageView,
      CommentImageView commentImageView, ImageView secondImage, CircleImageView profileImageView,
      StoryGifImageView storyGifImageView, ImageView thirdImage, LinearLayout linearLayout,
      SpanRespectingTextView spanTextView, TextView firstText, TextView secondText, TextView thirdText,
      ProfileNameTextView nameTextView, View lastView) {
    this.rootView = root;
    this.firstView = firstView;
    this.lastView = lastView;
  }

  @Override
  public View getRoot() {
    return this.rootView;
  }
}
