/*
 * When run, restores an ItemDetailView's views through the auto-hiding listener of an
 * EmoticonPreviewLayout. Nothing happens if no listener is set.
 */
package app.rensario.listener;

import com.kakao.digital_item.widget.AutoHideListenerAdapter;
import com.kakao.digital_item.widget.EmoticonPreviewLayout;
import com.kakao.digital_item.widget.ItemDetailView;

public final class PreviewDismissRunnable implements Runnable {
    public final EmoticonPreviewLayout layout;

    public PreviewDismissRunnable(EmoticonPreviewLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        EmoticonPreviewLayout.OnAutoHidingListener onAutoHidingListener = layout.autoHidingListener;
        if (onAutoHidingListener != null) {
            // The listener must be an AutoHideListenerAdapter, because it is cast to one. The
            // ItemDetailView is reached through its callback's outer field.
            ItemDetailView.restoreViews(((AutoHideListenerAdapter) onAutoHidingListener).callback.outer);
        }
    }
}
