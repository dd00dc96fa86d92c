package androidx.activity;

import app.click.MessageDetailHolder;
import app.followee.BaseProfileListView;

/**
 * Task shared by many screens, posted to handlers or handed on as a completion: type picks what
 * runs, and target is the object it runs on (the layout that made it). A target of another type
 * than its case casts to fails with ClassCastException when the task runs.
 */
public final class k_2 implements Runnable {
    public final int type;
    public final Object target;

    public k_2(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 17: {
                // The friend list went stale: the screen loads it again.
                BaseProfileListView<?> layout = (BaseProfileListView<?>) this.target;
                if (layout.listener != null) {
                    layout.listener.onRefreshList();
                }
                return;
            }
            case 18: {
                // The GIF background finished loading.
                MessageDetailHolder layout = (MessageDetailHolder) this.target;
                layout.imageReady = true;
                layout.startCountdown();
                return;
            }
            default:
                // 25 (VideoClipEditorLayout, background work before the editor shows) has no task
                // worked out yet.
                throw new IllegalStateException("No task for type " + this.type);
        }
    }
}
