/*
 * Declares getters for a feed item's views: a follow button, a GIF-capable image view, a frame
 * container, an image view, a profile name view and a text view.
 */
package app.feed.activity;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.story.glide.StoryGifImageView;
import com.kakao.story.ui.widget.FollowTextButton;
import com.kakao.story.ui.widget.ProfileNameTextView;

public interface FeedViewRefs {
    FollowTextButton getFollowButton();

    StoryGifImageView getGifImage();

    FrameLayout getContainer();

    ImageView getImageView();

    ProfileNameTextView getNameView();

    TextView getTextView();
}
