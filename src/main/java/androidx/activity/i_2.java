package androidx.activity;

import com.kakao.story.ui.layout.VideoBaseLayout;
import com.kakao.story.ui.layout.message.WriteMessageLayout;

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
                ((VideoBaseLayout) this.target).toggleControls(false);
                return;
            case 15: {
                // After the simulated tap, the editor's padding follows whether it holds stickers.
                WriteMessageLayout layout = (WriteMessageLayout) this.target;
                layout.setEditPadding(layout.getEmoticonSpanCount() > 0);
                return;
            }
            default:
                throw new IllegalStateException("No task for type " + this.type);
        }
    }
}
