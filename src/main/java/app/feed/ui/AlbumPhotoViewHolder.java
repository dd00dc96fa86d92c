/*
 * Photo cell for an album grid: it inflates the photo item layout, checks that the image, loading
 * spinner and GIF icon views all exist, and exposes them as fields for loaders such as
 * AlbumPhotoLoadListener. The holder subscribes to no event bus, so its observer hooks do nothing.
 */
package app.feed.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.ui.widget.AlbumImageView;
import com.kakao.story.ui.widget.StoryLoadingProgress;

import app.ui.binding.PhotoItemBinding;

public final class AlbumPhotoViewHolder extends BaseLayout<PhotoItemBinding> {
    public final AlbumImageView imageView;
    public final StoryLoadingProgress progressView;
    public final ImageView gifIconView;
    public PhotoClickListener listener;

    public AlbumPhotoViewHolder(final Context context) {
        // The binding comes from a static helper because no instance code can run before the super
        // constructor call.
        super(context, createBinding(context));
        this.imageView = getBinding().imgPhoto;
        this.progressView = getBinding().pbLoading;
        this.gifIconView = getBinding().vGifIcon;
    }

    private static PhotoItemBinding createBinding(Context context) {
        // Inflated with no parent, so the root gets no layout params from a container until it is
        // added to one.
        View root = LayoutInflater.from(context).inflate(R.layout.photo_item, null, false);
        // id always holds the view being looked up, so the exception names the first one missing;
        // e.g. if pb_loading is absent, the message ends in that resource name.
        int id = R.id.img_photo;
        AlbumImageView imgPhoto = ViewBindings.findChildViewById(root, R.id.img_photo);
        if (imgPhoto != null) {
            id = R.id.pb_loading;
            StoryLoadingProgress pbLoading = ViewBindings.findChildViewById(root, R.id.pb_loading);
            if (pbLoading != null) {
                id = R.id.v_gif_icon;
                ImageView vGifIcon = ViewBindings.findChildViewById(root, R.id.v_gif_icon);
                if (vGifIcon != null) {
                    // The layout root must be a FrameLayout for this cast to hold.
                    return new PhotoItemBinding((FrameLayout) root, imgPhoto, pbLoading, vGifIcon);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final boolean hasObserver() {
        // There is no event bus subscription, so both register hooks below are empty.
        return false;
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }

    public interface PhotoClickListener {
        /**
         * Reports a tap with the clicked position, the image view and whether the tap landed on
         * the GIF icon.
         */
        void onPhotoClick(int clickedPosition, AlbumImageView imageView, boolean clickOnGifIconView);
    }
}
