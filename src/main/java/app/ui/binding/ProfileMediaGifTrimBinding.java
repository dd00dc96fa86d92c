/*
 * Holds the gif trim screen's views as the caller passes them in: a container frame, a frame for
 * the trim control, the gif view and the MediaTrimView, under a LinearLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.MediaTrimView;
import pl.droidsonroids.gif.GifImageView;

/**
 * Binding of activity_profile_media_gif_trim: the views its callers read, found by id.
 */
public final class ProfileMediaGifTrimBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final FrameLayout flContainer;
    public final FrameLayout flTrimView;
    /**
     * This GifImageView comes from pl.droidsonroids.gif, not from the app's own gif widget, so it
     * follows that library's API.
     */
    public final GifImageView gifView;
    public final MediaTrimView vTrim;

    public ProfileMediaGifTrimBinding(LinearLayout rootView, FrameLayout flContainer,
            FrameLayout flTrimView, GifImageView gifView, MediaTrimView vTrim) {
        this.rootView = rootView;
        this.flContainer = flContainer;
        this.flTrimView = flTrimView;
        this.gifView = gifView;
        this.vTrim = vTrim;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
