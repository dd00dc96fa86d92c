/*
 * Glide target over an ImageView that takes a downloaded video file and ignores both the file and
 * clear events.
 */
package app.video2;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.File;

import m3.e_2;

import com.bumptech.glide.request.transition.Transition;

public final class VideoViewTarget extends e_2 {

    @Override
    public final void onResourceReady(Object obj, Transition transition) {
        // The resource is cast to File, so this target only suits file loads.
        File file = (File) obj;
    }

    @Override
    public final void onResourceCleared(Drawable drawable) {
    }

    public VideoViewTarget(ImageView imageView) {
        super(imageView);
    }

}
