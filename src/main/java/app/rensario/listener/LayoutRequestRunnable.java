/*
 * Runnable that asks a RelativeEmoticonView to lay itself out again, so the request can be queued,
 * for example with View.post.
 */
package app.rensario.listener;

import com.kakao.digital_item.widget.RelativeEmoticonView;

public final class LayoutRequestRunnable implements Runnable {
    public final RelativeEmoticonView view;

    public LayoutRequestRunnable(RelativeEmoticonView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.requestLayout();
    }
}
