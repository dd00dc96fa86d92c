/*
 * Runnable bound to the host layout whose type picks its work at run time. Type 0 resets the
 * scroll shadow and jumps the list to its first item, but only while the host's activity exists
 * and is not destroyed. Any other type asks the presenter, if there is one, to handle
 * onMuteClicked.
 */
package app.evrivex.callback;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.kakao.story.ui.evrivex.EvriVexView2;
import com.kakao.story.ui.evrivex.EvriVexLayout;

import kotlin.jvm.internal.Intrinsics;
import app.scroll.ScrollShadowListener;

/**
 * Runnable whose type selects the action. Type 0 resets the scroll-to-top state; any other value
 * hides the friend's posts (the friend menu's confirmed hide).
 */
public final class HomeDelayedTask implements Runnable {
    public final int type;
    public final EvriVexLayout host;

    public HomeDelayedTask(EvriVexLayout homeView, int i10) {
        this.type = i10;
        this.host = homeView;
    }

    @Override
    public final void run() {
        int type = this.type;
        EvriVexLayout host = this.host;
        switch (type) {
            case 0:
                {
                    Intrinsics.checkNotNullParameter(host, "this$0");
                    Activity activity = host.activity;
                    // Skips all view changes when the activity is null or destroyed, so running
                    // the task late touches no dead views.
                    if (activity != null && !activity.isDestroyed()) {
                        // Back at the top: hide the scroll shadow and jump to the first item
                        ScrollShadowListener shadowListener = host.scrollShadowListener;
                        Drawable shadowDrawable = shadowListener.shadowDrawable;
                        if (shadowDrawable != null) {
                            // Alpha 0 makes the drawable fully transparent while leaving it
                            // attached.
                            shadowDrawable.setAlpha(0);
                        }
                        shadowListener.shadowVisible = true;
                        // The listener is told true, the same value just written to shadowVisible,
                        // so observers and the flag agree.
                        ScrollShadowListener.ShadowVisibilityListener callback = shadowListener.visibilityListener;
                        if (callback != null) {
                            callback.onShadowVisibilityChanged(true);
                        }
                        // Jumps without animation, unlike a smooth scroll.
                        host.recyclerView.scrollToPosition(0);
                    }
                    return;
                }
            default:
                {
                    Intrinsics.checkNotNullParameter(host, "this$0");
                    EvriVexView2.EvriVexViewListener listener = host.presenter;
                    if (listener != null) {
                        listener.onMuteClicked();
                    }
                    return;
                }
        }
    }
}
