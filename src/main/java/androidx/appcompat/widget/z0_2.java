package androidx.appcompat.widget;

import com.kakao.digital_item.data.ItemDatabase;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.ui.activity.message.WriteMessageActivity;
import com.kakao.story.ui.activity.policy.AllowEventPolicyChangeActivity;
import com.kakao.story.ui.activity.policy.AllowEventPolicyChangeActivity$agreeApiListener$1;
import com.kakao.story.ui.finger_draw.FingerDrawPanel;

import app.feed.ui.VideoFullView;
import app.setting.privacy.SearchableSettingView;
import item.Item;

/**
 * Task shared by many screens, run by dialogs, handlers and views: type picks what runs, and
 * target is the object it runs on (the screen or model that made it). A target of another type
 * than its case casts to fails with ClassCastException when the task runs.
 */
public final class z0_2 implements Runnable {
    public final int type;
    public final Object target;

    public z0_2(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 11:
                // The downloaded item's new state is written to its row (posted off the main thread).
                ItemDatabase.getInstance(GlobalApplication.AppHelper.getInstance()).itemDao().update((Item) this.target);
                return;
            case 19:
                // The stickers go, then the album opens for the background image.
                WriteMessageActivity.selectImageFromAlbumAction((WriteMessageActivity) this.target);
                return;
            case 20:
                AllowEventPolicyChangeActivity$agreeApiListener$1.onConfirm((AllowEventPolicyChangeActivity) this.target);
                return;
            case 25:
                // The drawing tooltip fades out three seconds after it appeared.
                ((FingerDrawPanel) this.target).hideTooltip();
                return;
            case 26:
                // The video surface, hidden while the enter transition ran, fades back in.
                ((VideoFullView) this.target).textureView.animate().alpha(1.0f).setDuration(300L);
                return;
            case 29: {
                // Confirmed: the user goes on to make a profile URI.
                SearchableSettingView view = (SearchableSettingView) this.target;
                if (view.getListener() != null) {
                    view.getListener().onCreateProfileUri();
                }
                return;
            }
            default:
                throw new IllegalStateException("No task for type " + this.type);
        }
    }
}
