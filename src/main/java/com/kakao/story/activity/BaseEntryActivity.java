/*
 * Guards app entry. onCreate registers three broadcast receivers, then either runs the startup
 * routine at once or hands it to the login check. checkVersionAndLoad stops at an alert when the
 * app version is unsupported. Otherwise it shows a waiting dialog, unless checkPending was
 * cleared, and starts app initialization with a callback. onDestroy unregisters the receivers and
 * dismisses the dialog, and subclasses react to a successful login result through onResultOk.
 */
package com.kakao.story.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.kakao.base.application.AppConfig;
import com.kakao.story.R;
import com.kakao.story.application.GlobalApplication;
import com.kakao.story.layout.AlertDialogHelper;
import com.kakao.story.session.AccountSession;
import com.kakao.story.util.ActivityLoginHelper;
import com.kakao.story.util.AppInitializer;

public abstract class BaseEntryActivity extends BaseActivity {

  /**
   * Created in onCreate, so checkVersionAndLoad must not run before onCreate.
   */
  AlertDialogHelper loadingDialog;

  /**
   * 대기 다이얼로그를 보여줄지 여부. default는 true.
   */
  protected boolean checkPending = true;
  private BroadcastReceiver registrationReceiver = new RegistrationReceiver(this);
  private BroadcastReceiver logoutReceiver = new LogoutReceiver(this);
  private BroadcastReceiver networkReceiver = new NetworkReceiver(this);

  static void scheduleDelayedCheck(BaseEntryActivity activity) {
    // Defers the check by 500 ms on the activity's handler. The runnable keeps a reference to the
    // activity until it runs.
    activity.handler.postDelayed(new DelayedCheckRunnable(activity), 500L);
  }

  static void checkVersionAndLoad(BaseEntryActivity activity) {
    boolean supported;
    if (GlobalApplication.getInstance().isSupportedVersion()) {
      supported = true;
    } else {
      // On an unsupported version only the downgrade alert is shown, and initialization never
      // starts.
      AlertDialogHelper.showAlertWithCallback(R.string.error_message_for_downgrade,
          new DowngradeAlertListener(activity));
      supported = false;
    }
    if (supported) {
      // disableCheckPending must be called before this point to keep the waiting dialog hidden.
      if (activity.checkPending) {
        activity.loadingDialog.showWaitingDialog(R.string.message_for_waiting_dialog, false);
      }
      AppInitializer.getInstance().initialize(new StartupCallback(activity), null);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    loadingDialog = new AlertDialogHelper(this);

    // Each receiver registered here is unregistered in onDestroy, so the two lists must stay in
    // step.
    broadcastManager.registerReceiver(registrationReceiver, new IntentFilter(GlobalApplication.SERVICE_READY_ACTION));
    broadcastManager.registerReceiver(logoutReceiver, new IntentFilter(GlobalApplication.UPGRADE_ACTION));
    broadcastManager.registerReceiver(networkReceiver, new IntentFilter(GlobalApplication.INIT_FAILED_ACTION));

    Runnable runnable = new StartupRunnable(this);
    AppConfig.getInstance();
    // When login is not required, the startup runnable runs synchronously inside onCreate.
    if (!AppConfig.isLoginRequired()) {
      runnable.run();
    } else {
      // If the session's user id differs from the saved one (for example 5 against 7), the session
      // is cleared before checkLogin runs.
      if (AccountSession.getInstance().getUserId() != GlobalApplication.getInstance().getSavedUserId()) {
        ActivityLoginHelper.clearSession(this);
      }
      ActivityLoginHelper.checkLogin(this, runnable);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      // Request code 12 is the login check result. RESULT_OK calls onResultOk, and any other
      // result, cancel included, finishes the activity. Other request codes are ignored, and super
      // is not called.
      case 12:
        if (resultCode == RESULT_OK) {
          onResultOk();
        } else {
          finish();
        }
        break;
    }

  }

  @Override
  protected void onDestroy() {
    broadcastManager.unregisterReceiver(registrationReceiver);
    broadcastManager.unregisterReceiver(logoutReceiver);
    broadcastManager.unregisterReceiver(networkReceiver);
    loadingDialog.dismiss();
    super.onDestroy();
  }

  /**
   * log in check result OK
   */
  protected abstract void onResultOk();

  /**
   * 대기 다이얼로그를 사용하고 싶지 않은 경우 호출.
   */
  protected final void disableCheckPending() {
    this.checkPending = false;
  }

}
