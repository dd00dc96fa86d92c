/*
 * Groups the views of one photo detail item (a gif view, a photo view and a loading progress under
 * a RelativeLayout root) as final fields fixed by the constructor, so the caller supplies views it
 * has already found.
 */
package binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.glide.StoryGifImageView;
import com.kakao.story.ui.widget.StoryLoadingProgress;
import com.kakao.story.ui.widget.photoview.StoryPhotoView;

/**
 * Binding of detail_photo_item: the views its callers read, found by id.
 */
public final class DetailPhotoItemBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final StoryGifImageView ivGif;
    public final StoryPhotoView ivImage;
    public final StoryLoadingProgress pbLoading;

    public DetailPhotoItemBinding(RelativeLayout rootView, StoryGifImageView ivGif, StoryPhotoView ivImage,
            StoryLoadingProgress pbLoading) {
        this.rootView = rootView;
        this.ivGif = ivGif;
        this.ivImage = ivImage;
        this.pbLoading = pbLoading;
    }

    /**
     * The covariant return gives the RelativeLayout itself, so callers need no cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
