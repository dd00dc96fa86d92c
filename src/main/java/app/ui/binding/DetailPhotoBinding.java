/*
 * Collects the three views of a detail_photo_item tree into one immutable holder. The constructor
 * is private, so only bind creates instances. bind looks each child up by id and stops at the
 * first one absent with a NullPointerException naming that resource. It then casts the given root
 * to RelativeLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.story.R;
import com.kakao.story.glide.StoryGifImageView;
import com.kakao.story.ui.widget.StoryLoadingProgress;
import com.kakao.story.ui.widget.photoview.StoryPhotoView;

/**
 * Binding of detail_photo_item, one page of the photo pager: the zoomable photo, the gif view and
 * the loading progress.
 */
public final class DetailPhotoBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final StoryGifImageView ivGif;
    public final StoryPhotoView ivImage;
    public final StoryLoadingProgress pbLoading;

    /**
     * Private, so every instance passes through the null checks in bind and each field is
     * non-null.
     */
    private DetailPhotoBinding(RelativeLayout rootView, StoryGifImageView ivGif, StoryPhotoView ivImage,
            StoryLoadingProgress pbLoading) {
        this.rootView = rootView;
        this.ivGif = ivGif;
        this.ivImage = ivImage;
        this.pbLoading = pbLoading;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Lookups run in the order gif, image, progress; if both iv_image and pb_loading are absent,
     * the message names iv_image because it is checked first.
     */
    public static DetailPhotoBinding bind(View view) {
        int id;
        id = R.id.iv_gif;
        StoryGifImageView ivGif = ViewBindings.findChildViewById(view, id);
        if (ivGif == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.iv_image;
        StoryPhotoView ivImage = ViewBindings.findChildViewById(view, id);
        if (ivImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.pb_loading;
        StoryLoadingProgress pbLoading = ViewBindings.findChildViewById(view, id);
        if (pbLoading == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The cast throws ClassCastException if view is not a RelativeLayout, even though the
        // three lookups have already succeeded.
        return new DetailPhotoBinding((RelativeLayout) view, ivGif, ivImage, pbLoading);
    }
}
