/*
 * Inflates a single photo cell that holds the album image, a loading progress and a GIF marker,
 * and exposes those three views as fields for whoever binds the photo. It has no event-bus work,
 * and hasObserver is false.
 */
package com.kakao.story.ui.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.kakao.story.R;
import com.kakao.story.ui.widget.AlbumImageView;
import com.kakao.story.ui.widget.StoryLoadingProgress;

import views.ViewFinder;

import app.ui.binding.PhotoItemBinding;

public class PhotoItemLayout extends BaseLayout<PhotoItemBinding> {
    public final AlbumImageView photoView;
    public final StoryLoadingProgress progressView;
    public final ImageView gifIcon;
    public PhotoItemListener listener;

    public PhotoItemLayout(Context context) {
        super(context,createBinding(context));

        photoView = getBinding().imgPhoto;
        progressView = getBinding().pbLoading;
        gifIcon = getBinding().vGifIcon;
    }

    /**
     * Checks the three required views in order and builds the binding only when all of them exist.
     */
    private static PhotoItemBinding createBinding(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.photo_item,null,false);
        // id holds the last ID looked up, so the exception names the first missing view: if
        // img_photo is found but pb_loading is not, the message names pb_loading and v_gif_icon is
        // never checked.
        int id;
        id = R.id.img_photo;
        AlbumImageView photoView = (AlbumImageView) ViewFinder.find(id, view);
        if (photoView!=null){
            id= R.id.pb_loading;
            StoryLoadingProgress progressView = (StoryLoadingProgress) ViewFinder.find(id, view);
            if (progressView != null) {
                id= R.id.v_gif_icon;
                ImageView gifIcon = (ImageView) ViewFinder.find(id, view);
                if (gifIcon != null) {
                    return new PhotoItemBinding((FrameLayout) view, photoView, progressView, gifIcon);
                }
            }
        }
        String missingId =view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " .concat(missingId));
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final void registerEventBus() {
        // do nothing
    }

    @Override
    public final void unRegisterEventBus() {
        // do nothing
    }

    public interface PhotoItemListener {
        /**
         * Receives the clicked position, the photo view and whether the item is a GIF.
         */
        void onItemClick(int position, AlbumImageView photoView, boolean isGif);
    }
}
