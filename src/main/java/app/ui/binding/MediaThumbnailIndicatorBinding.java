/*
 * Resolves the strip, the indicator frame and the preview container from an already inflated root
 * and keeps them with that root. bind looks up all three before checking any of them. If one is
 * missing it throws a single NullPointerException that does not say which view it was.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.R;
import com.kakao.story.ui.widget.AspectRatioFrameLayout;

/**
 * Views of layout view_media_thumbnail_indicator: the thumbnail strip and the draggable frame with
 * its preview container.
 */
public final class MediaThumbnailIndicatorBinding implements ViewBinding {
    public final View root;
    public final LinearLayout thumbnails;
    /**
     * Declared as View, although the constructor and bind pass an AspectRatioFrameLayout. A caller
     * must cast this field to use any frame-specific method.
     */
    public final View indicatorFrame;
    public final FrameLayout previewContainer;

    public MediaThumbnailIndicatorBinding(View root, LinearLayout thumbnails, AspectRatioFrameLayout indicatorFrame, FrameLayout previewContainer) {
        this.root = root;
        this.thumbnails = thumbnails;
        this.indicatorFrame = indicatorFrame;
        this.previewContainer = previewContainer;
    }

    public static MediaThumbnailIndicatorBinding bind(View root) {
        // findViewById returns the first match in the root's tree, so a duplicated id would bind
        // whichever view is found first.
        LinearLayout thumbnails = root.findViewById(R.id.ll_thumbnail);
        AspectRatioFrameLayout indicatorFrame = root.findViewById(R.id.fl_indicator_frame);
        FrameLayout previewContainer = root.findViewById(R.id.fl_preview_container);
        if (thumbnails == null || indicatorFrame == null || previewContainer == null) {
            throw new NullPointerException("Missing required view in view_media_thumbnail_indicator");
        }
        return new MediaThumbnailIndicatorBinding(root, thumbnails, indicatorFrame, previewContainer);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
