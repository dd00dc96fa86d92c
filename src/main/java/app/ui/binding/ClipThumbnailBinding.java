package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of a video clip thumbnail (VideoClipThumbnailView): the delete button, the image and
 * its frame, the duration text and the gradation over the image. The view looks them up itself
 * and casts each field to its own type; type tells which layout variant was bound.
 */
public final class ClipThumbnailBinding implements ViewBinding {
    public final ViewGroup rootView;
    public final View deleteButton;
    public final View imageView;
    public final View imageFrame;
    public final View durationView;
    public final View gradationView;
    public final int type;

    public ClipThumbnailBinding(ViewGroup rootView, View deleteButton, View imageView, View imageFrame,
            View durationView, View gradationView, int type) {
        this.rootView = rootView;
        this.deleteButton = deleteButton;
        this.imageView = imageView;
        this.imageFrame = imageFrame;
        this.durationView = durationView;
        this.gradationView = gradationView;
        this.type = type;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
