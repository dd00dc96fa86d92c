/*
 * Holds a FrameLayout root, a rounded photo image view and a loading progress as final fields set
 * once by the constructor, for a caller that fills the image and drives the progress without
 * further lookups.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.StoryLoadingProgress;
import com.kakao.story.ui.widget.StoryPhotoRoundImageView;

/**
 * Binding of image_viewer_layout: the views its callers read, found by id.
 */
public final class ImageViewerLayoutBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final StoryPhotoRoundImageView ivImage;
    public final StoryLoadingProgress pbLoading;

    public ImageViewerLayoutBinding(FrameLayout rootView, StoryPhotoRoundImageView ivImage,
            StoryLoadingProgress pbLoading) {
        this.rootView = rootView;
        this.ivImage = ivImage;
        this.pbLoading = pbLoading;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
