package androidx.appcompat.widget;

import android.view.View;

import com.kakao.base.activity.ActivityLockManager;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.ui.activity.policy.LocationPolicyChangeActivity;
import com.kakao.story.ui.activity.policy.LocationPolicyChangeActivity$agreeApiListener$1;
import com.kakao.story.ui.photofullview.PhotoFullViewActivity;
import com.kakao.story.ui.profile.setting.ProfileSettingPresenter2;

import app.abusereport.HarmfulReportDetailView;
import app.click.MessageDetailHolder;
import app.feed.ui.VideoFullView;
import app.feed3.CommentViewHolder;
import app.norvodex.fingerprint.FingerprintUiHelper;
import app.search.SearchModel;
import app.ui.binding.AbuseReportMessageBinding;

/**
 * Task shared by many screens and posted to handlers and views: type picks what runs, and target
 * is the object it runs on (the screen or helper that posted it). A target of another type than
 * its case casts to fails with ClassCastException when the task runs.
 */
public final class s0_2 implements Runnable {
    public final int type;
    public final Object target;

    public s0_2(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 29:
                // The profile home's write button hides once scrolling has been idle for a while.
                ((com.kakao.story.ui.evrivex.EvriVexLayout) this.target).writeButton.setVisibility(View.GONE);
                return;
            case 11: {
                // CHECK_LOCK, half a second after the current activity changed: with no activity
                // current by then the app has left the foreground, so the lock is due on return.
                ActivityLockManager manager = (ActivityLockManager) this.target;
                if (manager.currentActivity == null) {
                    GlobalApplication.getInstance().setNeedsNorvoDex(true);
                }
                return;
            }
            case 16:
                // The agreement message was confirmed.
                LocationPolicyChangeActivity$agreeApiListener$1.finishActivity((LocationPolicyChangeActivity) this.target);
                return;
            case 17: {
                // The success text has been shown; authentication is reported as done.
                FingerprintUiHelper helper = (FingerprintUiHelper) this.target;
                if (helper.callback != null) {
                    helper.callback.onSuccess();
                }
                return;
            }
            case 19:
                // Controls shown without interaction hide again.
                ((VideoFullView) this.target).toggleControls(false);
                return;
            case 20:
                // The block-user row just shown is scrolled into view.
                ((AbuseReportMessageBinding) ((HarmfulReportDetailView) this.target).getBinding()).scrollView.fullScroll(View.FOCUS_DOWN);
                return;
            case 21:
                // After the menu closed, the keyboard comes up for the comment input.
                ((CommentViewHolder) this.target).getCommentEditText().showKeyboard();
                return;
            case 23: {
                // The GIF background finished loading.
                MessageDetailHolder holder = (MessageDetailHolder) this.target;
                holder.imageReady = true;
                holder.startCountdown();
                return;
            }
            case 27:
                // The story ID warning was confirmed; the ID is saved as it stands in the view.
                ProfileSettingPresenter2.saveStoryId((ProfileSettingPresenter2) this.target);
                return;
            case 28:
                // The search keyword has been left unchanged for 300 ms; the request goes out.
                ((SearchModel) this.target).fetchFromServer();
                return;
            case 25:
                // The held shared-element transition starts even if the image has not reported in.
                ((PhotoFullViewActivity) this.target).supportStartPostponedEnterTransition();
                return;
            default:
                throw new IllegalStateException("No task for type " + this.type);
        }
    }
}
