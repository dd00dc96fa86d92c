/*
 * A Glide target wrapping an ImageView whose ready and cleared callbacks are both empty, so this
 * class sets neither a loaded resource nor a placeholder on the view.
 */
package activity.media;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class FileImageViewTarget extends m3.e_2 {

    public FileImageViewTarget(ImageView view) {
        super(view);
    }

    @Override
    public final void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
        // nothing
    }

    @Override
    public final void onResourceCleared(Drawable placeholder) {
        // nothing
    }
}
