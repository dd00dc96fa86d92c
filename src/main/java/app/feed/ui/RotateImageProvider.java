package app.feed.ui;

import android.widget.ImageView;

import app.ui.binding.ImageEditorActivityBinding;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Returns the rotate image view on each invoke. The page view's binding must be an ImageEditorActivityBinding,
 * or the cast throws.
 */
public final class RotateImageProvider extends Lambda<ImageView> implements Function0<ImageView> {
    public final ImageEditorPageView pageView;

    public RotateImageProvider(ImageEditorPageView imageEditorPageView) {
        super(0);
        this.pageView = imageEditorPageView;
    }

    @Override
    public final ImageView invoke() {
        ImageView imageView = this.pageView.getBinding().ivRotate;
        return imageView;
    }
}
