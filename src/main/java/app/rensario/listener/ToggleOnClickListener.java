/*
 * On click, switches an ItemDetailView from its idle view to the download progress bar, then
 * passes the click on to the view's download click listener, if there is one.
 */
package app.rensario.listener;

import android.view.View;

import com.kakao.digital_item.widget.ItemDetailView;

public final class ToggleOnClickListener implements View.OnClickListener {
    public final ItemDetailView view;

    public ToggleOnClickListener(ItemDetailView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        ItemDetailView itemDetailView = view;
        // The progress bar is shown before the listener runs, even when no listener is set.
        itemDetailView.idleView.setVisibility(View.GONE);
        itemDetailView.downloadProgressBar.setVisibility(View.VISIBLE);
        View.OnClickListener listener = itemDetailView.downloadClickListener;
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
