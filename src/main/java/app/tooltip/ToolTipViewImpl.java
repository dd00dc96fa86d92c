package app.tooltip;

import android.view.View;

import app.feed.ui.PopupWindowHelper;

/**
 * A tooltip shown at an anchor view through PopupWindowHelper (which keeps one popup at a time).
 * The write screen dismisses a pending one before enabling its post action.
 */
public final class ToolTipViewImpl {
    public final View anchor;
    public final View contentView;

    public ToolTipViewImpl(View anchor, View contentView) {
        this.anchor = anchor;
        this.contentView = contentView;
    }

    /** Removes the tooltip when it is the popup shown at this anchor. */
    public final void dismiss(View anchorView) {
        if (anchorView == anchor && PopupWindowHelper.popupView == contentView) {
            PopupWindowHelper.dismissTask.run();
        }
    }
}
