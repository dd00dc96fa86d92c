package binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.ImageEditorImageView;
import com.kakao.story.ui.widget.StickerView;

/**
 * Binding of one page of the image editor: the edited image and the preview of its stickers.
 */
public final class ImageEditorPageBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ImageEditorImageView ivImage;
    public final StickerView svStickerPreview;

    public ImageEditorPageBinding(FrameLayout rootView, ImageEditorImageView ivImage,
            StickerView svStickerPreview) {
        this.rootView = rootView;
        this.ivImage = ivImage;
        this.svStickerPreview = svStickerPreview;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
