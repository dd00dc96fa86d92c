package androidx.fragment.app;

import android.content.Intent;
import android.net.Uri;

import com.kakao.story.ui.browser.ExternalBrowserSchemeCheckActivity;
import com.kakao.story.ui.browser.StoryBrowserActivity;

/**
 * Task shared by many classes and posted to handlers: type picks what runs, and the three values
 * are what it runs with. A value of another type than its case casts to fails with
 * ClassCastException when the task runs.
 */
public final class OpenInBrowserTask implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    public OpenInBrowserTask(int type, Object first, Object second, Object third) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 4: {
                // The session check passed: the link opens in the in-app browser, with the
                // browser action it came with.
                ExternalBrowserSchemeCheckActivity activity = (ExternalBrowserSchemeCheckActivity) this.first;
                Intent intent = new Intent(activity, StoryBrowserActivity.class);
                intent.setData((Uri) this.second);
                intent.putExtra("action", (String) this.third);
                activity.startActivity(intent);
                return;
            }
            default:
                throw new IllegalStateException("No task for type " + this.type);
        }
    }
}
