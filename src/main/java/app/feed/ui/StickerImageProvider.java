package app.feed.ui;

import android.widget.ImageView;

import app.ui.binding.ImageEditorActivityBinding;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Returns the sticker image view on each invoke. The page view's binding must be an ImageEditorActivityBinding,
 * or the cast throws.
 */
public final class StickerImageProvider extends Lambda<ImageView> implements Function0<ImageView> {
    public final ImageEditorPageView pageView;

    public StickerImageProvider(ImageEditorPageView imageEditorPageView) {
        super(0);
        this.pageView = imageEditorPageView;
    }

    @Override
    public final ImageView invoke() {
        ImageView imageView = this.pageView.getBinding().ivSticker;
        return imageView;
    }
}
