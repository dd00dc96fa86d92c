package app.feed.ui;

import com.kakao.story.ui.widget.ViewMarker;

/**
 * The write screen's listener on its media thumbnail strip: DraggableHorizontalScrollView reaches
 * the controller through it when a dragged thumbnail is dropped, and ScrollRestoreListener when
 * the strip's scroll is put back after the relayout.
 */
public final class HeaderClickAdapter implements ViewMarker {
    public final WriteArticleController controller;

    public HeaderClickAdapter(WriteArticleController controller) {
        this.controller = controller;
    }
}
