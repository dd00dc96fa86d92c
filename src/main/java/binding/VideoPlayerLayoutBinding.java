/*
 * Holds a full-view item's RelativeLayout root with a StoryPhotoView, a StoryGifImageView and an
 * ImageView named ivLoadFailed.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.glide.StoryGifImageView;
import com.kakao.story.ui.widget.photoview.StoryPhotoView;

/**
 * Binding of media_picker_fullview_item: the views its callers read, found by id.
 */
public final class VideoPlayerLayoutBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final StoryPhotoView ivImage;
    public final StoryGifImageView ivImageGif;
    public final ImageView ivLoadFailed;

    /**
     * Stores the root and the three image views as passed, with no checks; getRoot below returns
     * that root as a RelativeLayout.
     */
    public VideoPlayerLayoutBinding(RelativeLayout rootView, StoryPhotoView ivImage,
            StoryGifImageView ivImageGif, ImageView ivLoadFailed) {
        this.rootView = rootView;
        this.ivImage = ivImage;
        this.ivImageGif = ivImageGif;
        this.ivLoadFailed = ivLoadFailed;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
