/*
 * Builds one page of a photo detail view, with a zoomable photo view, a GIF view and a loading
 * indicator. The constructor inflates through requireChild, so a missing child id fails at once
 * with a NullPointerException. resumeMedia and pauseMedia start or stop the GIF animation. Both
 * act only after outside code has set gifLoaded and a GifDrawable is actually shown.
 */
package com.kakao.story.ui.layout.article;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.kakao.story.R;
import com.kakao.story.glide.StoryGifImageView;
import com.kakao.story.ui.layout.MediaItemLayout;
import com.kakao.story.ui.widget.StoryLoadingProgress;
import com.kakao.story.ui.widget.photoview.StoryPhotoView;

import binding.DetailPhotoItemBinding;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import viewlookup.ViewLookup;

public class DetailPhotoItemLayout extends MediaItemLayout<DetailPhotoItemBinding> {
    public final StoryPhotoView photoView;
    public final StoryGifImageView gifView;
    public final StoryLoadingProgress loadingProgress;
    /**
     * Nothing in this class sets this flag; until outside code sets it to true, resumeMedia and
     * pauseMedia do nothing.
     */
    public boolean gifLoaded;
    public DetailPhotoListener listener = null;

    public interface DetailPhotoListener {
        void onSingleTap();

        void onLongPress();

        void onDragProgress(float value);
    }

    @Override // com.kakao.story.ui.layout.BaseLayout
    public final boolean hasObserver() {
        return false;
    }

    public DetailPhotoItemLayout(Context context, ViewGroup viewGroup, int i) {
        super(context, inflateBinding(context, viewGroup));
        this.photoView = ((DetailPhotoItemBinding) getBinding()).ivImage;
        // The index makes each page's transition name unique; for example, index 2 gives
        // "full_view_share_view2". Page 0 therefore shares its name with the one ImageViewerLayout
        // sets.
        this.photoView.setTransitionName("full_view_share_view" + i);
        this.gifView = ((DetailPhotoItemBinding) getBinding()).ivGif;
        this.gifView.setSkipMeasureDrawableSize(true);
        this.loadingProgress = ((DetailPhotoItemBinding) getBinding()).pbLoading;
    }

    // Inflates the layout and binds the required child views, failing on the first missing one.
    private static DetailPhotoItemBinding inflateBinding(Context context, ViewGroup viewGroup) {
        // Inflated against the parent with attachToRoot false, so the root gets the parent's
        // layout params but the caller still has to add the view.
        View view = LayoutInflater.from(context).inflate(R.layout.detail_photo_item, viewGroup, false);
        StoryGifImageView gifView = requireChild(R.id.iv_gif, view);
        StoryPhotoView photoView = requireChild(R.id.iv_image, view);
        StoryLoadingProgress loadingProgress = requireChild(R.id.pb_loading, view);
        return new DetailPhotoItemBinding((RelativeLayout) view, gifView, photoView, loadingProgress);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T requireChild(int id, View root) {
        View child = ViewLookup.findChildViewById(id, root);
        if (child == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return (T) child;
    }

    @Override // com.kakao.story.ui.layout.MediaItemLayout
    public final void resumeMedia() {
        StoryGifImageView storyGifImageView;
        // Restarts the animation only when a GIF was loaded and the current drawable really is a
        // GifDrawable. A still image is left alone.
        if (this.gifLoaded && (storyGifImageView = this.gifView) != null && (storyGifImageView.getGifImageView().getDrawable() instanceof GifDrawable)) {
            ((GifDrawable) storyGifImageView.getGifImageView().getDrawable()).start();
        }
    }

    @Override // com.kakao.story.ui.layout.MediaItemLayout
    public final void pauseMedia() {
        StoryGifImageView storyGifImageView;
        // Mirrors resumeMedia: the animation is stopped only under the same three conditions, and
        // any other drawable is left untouched.
        if (this.gifLoaded && (storyGifImageView = this.gifView) != null && (storyGifImageView.getGifImageView().getDrawable() instanceof GifDrawable)) {
            ((GifDrawable) storyGifImageView.getGifImageView().getDrawable()).stop();
        }
    }
}
