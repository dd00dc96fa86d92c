/*
 * Holds an aspect-ratio frame and a content view that are built elsewhere. The frame is the root
 * that getRoot returns.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.AspectRatioFrameLayout;

public final class AspectRatioFrameBinding implements ViewBinding {
    public final AspectRatioFrameLayout aspectRatioLayout;
    /**
     * Typed as a plain View, so any kind of view may be stored here.
     */
    public final View contentView;

    public AspectRatioFrameBinding(AspectRatioFrameLayout aspectRatioLayout,
            View contentView) {
        this.aspectRatioLayout = aspectRatioLayout;
        this.contentView = contentView;
    }

    @Override
    public View getRoot() {
        return aspectRatioLayout;
    }

}
