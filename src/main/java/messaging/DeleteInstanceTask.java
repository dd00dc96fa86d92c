/*
 * Runs one of several small jobs, chosen by the action code fixed at construction. Action 0 looks
 * up the Firebase messaging instance for the default app, calls its b method and then clears the
 * push notifier's sender key, logging any exception instead of throwing it. Action 1 only reads a
 * media player flag, action 2 shows the maintenance page, and the remaining codes do nothing.
 */
package messaging;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.kakao.story.android.service.StoryFirebaseMessagingService;
import com.kakao.story.media.VideoMediaPlayer;
import com.kakao.story.ui.activity.UpdateArticleActivity;
import com.kakao.story.ui.activity.norvodex.FingerPrintLockActivity;

import app.api2.ApiResponseHandler;
import app.push.PushNotifier;
import app.util2.DiagnosticsReporter;

public final class DeleteInstanceTask implements Runnable {
  public final int action;

  public DeleteInstanceTask(int action) {
    this.action = action;
  }

  @Override // java.lang.Runnable
  public final void run() {
    switch (this.action) {
      case 0:
        {
          int flags = StoryFirebaseMessagingService.NO_OP_FLAGS;
          try {
            FirebaseMessaging firebaseMessaging;
            // Only the instance lookup is held under the lock on the FirebaseMessaging class; the
            // call that follows runs outside it.
            synchronized (FirebaseMessaging.class) {
              firebaseMessaging = FirebaseMessaging.getInstance(FirebaseApp.getInstance());
            }
            firebaseMessaging.b();
            // Reached only if b returns normally; when it throws, the sender key keeps its old
            // value.
            PushNotifier.getInstance().senderKey = null;
            return;
          } catch (Exception e) {
            // The exception is wrapped and reported, then printed, and run returns normally, so
            // the caller never sees the failure.
            DiagnosticsReporter.logException(new RuntimeException("FirebaseInstanceId deleteInstanceId IOExecption : " + e));
            e.printStackTrace();
            return;
          }
        }
      case 1:
        {
          boolean allowed = VideoMediaPlayer.mediaMethodAllowed;
          return;
        }
      case 2:
        ApiResponseHandler.showMaintenancePage();
        return;
      case 3:
        // The cancel of UpdateArticleActivity's 3G upload dialog: cancel does nothing there.
        return;
      default:
        // The cancel of FingerPrintLockActivity's fingerprint offer: cancel does nothing there.
        return;
    }
  }
}
