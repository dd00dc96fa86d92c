package app.ui.binding;

import android.view.View;

import com.kakao.story.ui.widget.AspectRatioFrameLayout;

import j2.a_2;

/**
 * Pairs an AspectRatioFrameLayout root with one content view, both passed in by the caller.
 */
public final class AspectRatioFrameBinding implements a_2 {
    public final AspectRatioFrameLayout aspectRatioLayout;
    public final View contentView;

    public AspectRatioFrameBinding(AspectRatioFrameLayout aspectRatioLayout,
            View contentView) {
        this.aspectRatioLayout = aspectRatioLayout;
        this.contentView = contentView;
    }

    @Override
    public View b() {
        return aspectRatioLayout;
    }

}
