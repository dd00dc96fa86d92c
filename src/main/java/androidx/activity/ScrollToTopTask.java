package androidx.activity;

import app.followee.MyFollowerListView;
import app.ui.binding.FollowerListBinding;

/**
 * Task shared by many screens and posted to views: type picks what runs, and target is the object
 * it runs on (the layout that posted it). A target of another type than its case casts to fails
 * with ClassCastException when the task runs.
 */
public final class ScrollToTopTask implements Runnable {
    public final int type;
    public final Object target;

    public ScrollToTopTask(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 24:
                // A first load shows the list from its top.
                ((FollowerListBinding) ((MyFollowerListView) this.target).getBinding()).lvList.scrollToPosition(0);
                return;
            default:
                throw new IllegalStateException("No task for type " + this.type);
        }
    }
}
