/*
 * Forwards a click to the gift click listener currently set on an ItemDetailView. The listener is
 * read at click time, so a later change of listener still takes effect, and nothing happens when
 * none is set.
 */
package app.rensario.listener;

import android.view.View;

import com.kakao.digital_item.widget.ItemDetailView;

public final class ForwardClickListener implements View.OnClickListener {
    public final ItemDetailView view;

    public ForwardClickListener(ItemDetailView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        View.OnClickListener listener = view.giftClickListener;
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
