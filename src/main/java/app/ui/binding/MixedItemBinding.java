package app.ui.binding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.kakao.story.glide.StoryGifImageView;
import com.kakao.story.ui.widget.ArticleImageView;
import com.kakao.story.ui.widget.StoryVideoViewContainer;

/**
 * Binding of feed_mixed_item_layout as MixedItemViewHolder builds it: the card (the root, also
 * read as cardView), the gif and image views and the video container.
 */
public final class MixedItemBinding implements ViewBinding {
    public final CardView rootView;
    public final CardView cardView;
    public final StoryGifImageView gifView;
    public final ArticleImageView imageView;
    public final StoryVideoViewContainer videoContainer;

    public MixedItemBinding(CardView rootView, CardView cardView, StoryGifImageView gifView,
            ArticleImageView imageView, StoryVideoViewContainer videoContainer) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.gifView = gifView;
        this.imageView = imageView;
        this.videoContainer = videoContainer;
    }

    @Override
    public CardView getRoot() {
        return this.rootView;
    }
}
