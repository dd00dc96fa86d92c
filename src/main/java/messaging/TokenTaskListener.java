/*
 * Completion listener for a Firebase token task. A successful result is handed to the stored token
 * callback. A failure instead calls FirebaseApp's f method with the application instance and never
 * reaches the callback.
 */
package messaging;

import com.google.firebase.FirebaseApp;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.android.service.StoryFirebaseMessagingService;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TokenTaskListener implements OnCompleteListener<String> {
  public final StoryFirebaseMessagingService.TokenCallback listener;

  public TokenTaskListener(StoryFirebaseMessagingService.TokenCallback tokenCallback) {
    this.listener = tokenCallback;
  }

  @Override
  public final void onComplete(Task<String> task) {
    int flags = StoryFirebaseMessagingService.NO_OP_FLAGS;
    if (!task.isSuccessful()) {
      String tag = GlobalApplication.TAG;
      FirebaseApp.f(GlobalApplication.AppHelper.getInstance());
    } else {
      // The token is passed on as the task returned it, with no null or empty check.
      String token = task.getResult();
      this.listener.onTokenReceived(token);
    }
  }
}
