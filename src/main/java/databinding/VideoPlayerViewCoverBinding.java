package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of video_player_view_cover: an ImageView that is both the root and the cover image.
 */
public final class VideoPlayerViewCoverBinding implements ViewBinding {
    public final ImageView rootView;
    public final ImageView cover;

    public VideoPlayerViewCoverBinding(ImageView rootView, ImageView cover) {
        this.rootView = rootView;
        this.cover = cover;
    }

    @Override
    public ImageView getRoot() {
        return this.rootView;
    }
}
