package util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches a view that shrinks with the soft keyboard (a layout under adjustResize) and reports when
 * the keyboard appears or goes away. The keyboard counts as shown while the window's visible area
 * is shorter than the root view by more than a quarter of the root's height.
 */
public final class KeyboardVisibilityDetector implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface OnKeyboardVisibilityListener {
        void onKeyboardShow();

        void onKeyboardHidden();
    }

    private final View view;
    private final OnKeyboardVisibilityListener listener;
    private final Rect visibleFrame = new Rect();
    private boolean keyboardShown;

    /** Starts listening at once; a null view detects nothing. */
    public KeyboardVisibilityDetector(View view, OnKeyboardVisibilityListener listener) {
        this.view = view;
        this.listener = listener;
        if (view != null) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onGlobalLayout() {
        View root = view.getRootView();
        int rootHeight = root.getHeight();
        if (rootHeight == 0) {
            return;
        }
        view.getWindowVisibleDisplayFrame(visibleFrame);
        boolean shown = rootHeight - visibleFrame.height() > rootHeight / 4;
        if (shown == keyboardShown) {
            return;
        }
        keyboardShown = shown;
        if (listener == null) {
            return;
        }
        if (shown) {
            listener.onKeyboardShow();
        } else {
            listener.onKeyboardHidden();
        }
    }

    /** Stops listening. */
    public void release() {
        if (view != null) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
