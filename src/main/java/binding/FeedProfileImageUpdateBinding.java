/*
 * Keeps the ConstraintLayout root, a second ConstraintLayout reference, the image view and the
 * profile video container in final fields, all handed to the constructor by a caller that must
 * find them in the inflated layout first.
 */
package binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kakao.story.media.ProfileVideoContainerLayout;

/**
 * Binding of feed_profile_image_update_object: the root, also read as container, the profile image
 * and the profile video container.
 */
public final class FeedProfileImageUpdateBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout container;
    public final ImageView ivScrapImage;
    public final ProfileVideoContainerLayout rlProfileVideoContainer;

    public FeedProfileImageUpdateBinding(ConstraintLayout rootView, ConstraintLayout container,
            ImageView ivScrapImage, ProfileVideoContainerLayout rlProfileVideoContainer) {
        this.rootView = rootView;
        this.container = container;
        this.ivScrapImage = ivScrapImage;
        this.rlProfileVideoContainer = rlProfileVideoContainer;
    }

    /**
     * Returns the ConstraintLayout type itself, the same object as rootView, without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
