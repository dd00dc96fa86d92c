package androidx.activity;

import app.feed.ui.VideoFullView;
import app.click.WriteMessageView;

/**
 * Task shared by many screens and posted to views and handlers: type picks what runs, and target
 * is the object it runs on (the layout that posted it). A target of another type than its case
 * casts to fails with ClassCastException when the task runs.
 */
public final class i_2 implements Runnable {
    public final int type;
    public final Object target;

    public i_2(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 14:
                // Controls shown without interaction hide again.
                ((VideoFullView) this.target).toggleControls(false);
                return;
            case 15: {
                // After the simulated tap, the editor's padding follows whether it holds stickers.
                WriteMessageView layout = (WriteMessageView) this.target;
                layout.applyEditorPadding(layout.countEmoticonSpans() > 0);
                return;
            }
            default:
                throw new IllegalStateException("No task for type " + this.type);
        }
    }
}
