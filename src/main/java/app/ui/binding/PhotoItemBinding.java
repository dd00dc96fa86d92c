/*
 * Holds one photo cell's views, supplied by the caller: the album image, a loading progress and
 * the gif icon, inside a FrameLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.AlbumImageView;
import com.kakao.story.ui.widget.StoryLoadingProgress;

/**
 * Binding of photo_item: the views its callers read, found by id.
 */
public final class PhotoItemBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final AlbumImageView imgPhoto;
    public final StoryLoadingProgress pbLoading;
    public final ImageView vGifIcon;

    public PhotoItemBinding(FrameLayout rootView, AlbumImageView imgPhoto, StoryLoadingProgress pbLoading,
            ImageView vGifIcon) {
        this.rootView = rootView;
        this.imgPhoto = imgPhoto;
        this.pbLoading = pbLoading;
        this.vGifIcon = vGifIcon;
    }

    /**
     * Returns the same object as rootView, typed as FrameLayout.
     */
    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
