package messaging;

import com.google.firebase.FirebaseApp;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.android.service.StoryFirebaseMessagingService;

import r7.c_2;
import r7.g_2;

/**
 * Completion listener for a token task. Only the success branch reaches the callback, so a failed
 * task never calls `onTokenReceived`.
 */
public final class TokenTaskListener implements c_2 {
  public final StoryFirebaseMessagingService.TokenCallback listener;

  public TokenTaskListener(StoryFirebaseMessagingService.TokenCallback tokenCallback) {
    this.listener = tokenCallback;
  }

  @Override
  public final void a(g_2 task) {
    int flags = StoryFirebaseMessagingService.NO_OP_FLAGS;
    if (!task.m()) {
      String tag = GlobalApplication.TAG;
      FirebaseApp.f(GlobalApplication.AppHelper.getInstance());
    } else {
      // The cast assumes the task result is a String. Any other type throws ClassCastException.
      String token = (String) task.i();
      this.listener.onTokenReceived(token);
    }
  }
}
