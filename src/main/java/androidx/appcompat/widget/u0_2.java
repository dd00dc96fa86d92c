package androidx.appcompat.widget;

import android.view.View;

import app.feed.ui.VideoFullView;
import app.abusereport.HarmfulReportDetailView;
import com.kakao.story.ui.profilemedia.ProfileMediaTalkBridgeActivity;

import app.ui.binding.AbuseReportMessageBinding;

/**
 * Task shared by many screens, posted to views or run by dialogs: type picks what runs, and target
 * is the object it runs on (the screen or layout that made it). A target of another type than its
 * case casts to fails with ClassCastException when the task runs.
 */
public final class u0_2 implements Runnable {
    public final int type;
    public final Object target;

    public u0_2(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 24:
                // The account mismatch was acknowledged; the bridge closes.
                ((ProfileMediaTalkBridgeActivity) this.target).finishWithResult();
                return;
            case 25:
                // The video surface, hidden while the enter transition ran, fades back in.
                ((VideoFullView) this.target).textureView.animate().alpha(1.0f).setDuration(300L);
                return;
            case 26:
                // The block-user row just shown is scrolled into view.
                ((AbuseReportMessageBinding) ((HarmfulReportDetailView) this.target).getBinding()).scrollView.fullScroll(View.FOCUS_DOWN);
                return;
            default:
                throw new IllegalStateException("No task for type " + this.type);
        }
    }
}
