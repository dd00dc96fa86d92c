// Stands in for the platform call (API 30+) that StoryBaseFragmentActivity.setStatusBarOverlay names
// under androidx.window.layout: the window stops fitting its content inside the system bars, so the
// content draws under the status bar.
package androidx.window.layout;

import android.view.Window;

public final class WindowOverlayCalls {
    private WindowOverlayCalls() {
    }

    public static void apply(Window window) {
        window.setDecorFitsSystemWindows(false);
    }
}
