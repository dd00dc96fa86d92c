/*
 * Runnable that picks one of four static actions by an integer code fixed at construction; each
 * run call executes exactly one of them.
 */
package launch;

import com.kakao.story.ui.activity.login.LoginWebActivity;
import com.kakao.story.ui.activity.main.FeedListFragment$onRefresh$1;
import com.kakao.story.ui.activity.setting.WithdrawAccountActivity;
import com.kakao.story.ui.finger_draw.FingerDrawActivity;

public final class StartActivityRunnable implements Runnable {
  public final int action;

  public StartActivityRunnable(int i) {
    this.action = i;
  }

  @Override // java.lang.Runnable
  public final void run() {
    // Codes 0 to 2 each call one static method on an activity or fragment class. Any other value,
    // including a negative one, falls to the default branch.
    switch (this.action) {
      case 0:
        LoginWebActivity.clearSessionAndExit();
        return;
      case 1:
        FeedListFragment$onRefresh$1.doNothing();
        return;
      case 2:
        WithdrawAccountActivity.exitAppOnDismiss();
        return;
      default:
        {
          // Reading the field only triggers class initialization of FingerDrawActivity.
          int code = FingerDrawActivity.DEFAULT_CODE;
          return;
        }
    }
  }
}
