package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.CircleImageView;

/**
 * Binding of like_thumbnail_item: the emotion badge, the profile image and the press overlay of
 * one liker's thumbnail. type tells which layout variant was bound.
 */
public final class LikeThumbnailItemBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ImageView ivEmotion;
    public final CircleImageView ivProfile;
    public final ImageView ivProfilePress;
    public final int type;

    public LikeThumbnailItemBinding(FrameLayout rootView, ImageView ivEmotion, CircleImageView ivProfile,
            ImageView ivProfilePress, int type) {
        this.rootView = rootView;
        this.ivEmotion = ivEmotion;
        this.ivProfile = ivProfile;
        this.ivProfilePress = ivProfilePress;
        this.type = type;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
