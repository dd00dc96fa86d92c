/*
 * Holds the card root and the gif, image and video-container views of one mixed-media item in
 * final fields set by the constructor.
 */
package binding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.kakao.story.glide.StoryGifImageView;
import com.kakao.story.ui.widget.ArticleImageView;
import com.kakao.story.ui.widget.StoryVideoViewContainer;

/**
 * Binding of feed_mixed_item_layout: the card (the root, also read as cardView), the gif and image
 * views and the video container.
 */
public final class FeedMixedItemLayoutBinding implements ViewBinding {
    public final CardView rootView;
    /**
     * Set independently of rootView by the constructor; nothing in this class ties the two
     * references together.
     */
    public final CardView cardView;
    public final StoryGifImageView ivGif;
    public final ArticleImageView ivImage;
    public final StoryVideoViewContainer rlVideo;

    public FeedMixedItemLayoutBinding(CardView rootView, CardView cardView, StoryGifImageView ivGif,
            ArticleImageView ivImage, StoryVideoViewContainer rlVideo) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.ivGif = ivGif;
        this.ivImage = ivImage;
        this.rlVideo = rlVideo;
    }

    /**
     * Returns the CardView type, so callers get the card without a cast.
     */
    @Override
    public CardView getRoot() {
        return this.rootView;
    }
}
