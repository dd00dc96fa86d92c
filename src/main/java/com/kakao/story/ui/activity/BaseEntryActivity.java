/*
 * Base for entry screens that wait for application initialization before starting. initialize()
 * creates a waiting dialog and registers local receivers for completion, migration start and
 * failure. It then runs processStart, which checks for a downgrade and posts initializeOnce to a
 * background thread. Completion closes the dialog and, after a 500 ms delay, calls the subclass's
 * onDoStart. Migration swaps the dialog message, and failure reports the error and shows a
 * message. The receivers are active only between initialize() and onDestroy.
 */
package com.kakao.story.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.kakao.base.application.BaseGlobalApplication;
import com.kakao.base.application.TempFileManager;
import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.util.DialogHelper;
import com.kakao.story.util.DialogUtils;
import com.kakao.story.util.IntentUtils;
import com.kakao.story.util.MainThreadDispatcher;
import com.kakao.story.util.WaitingDialog;
import app.prefs.RequestParamPreference;
import app.util2.DiagnosticsReporter;
import text.StringFormatter;

public abstract class BaseEntryActivity extends StoryBaseFragmentActivity {
    private WaitingDialog dialog;
    /**
     * When false, processStart skips the waiting dialog; it must be set through
     * setShowWaitingDialog before initialize() to take effect.
     */
    private boolean isShowWaitingDialog = true;
    private final BroadcastReceiver onInitializeComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            WaitingDialog waitingDialog = BaseEntryActivity.this.dialog;
            if (waitingDialog != null) {
                waitingDialog.cancel2();
            }
            BaseEntryActivity.this.doStartWithDelay();
        }
    };
    private final BroadcastReceiver onMigrationStart = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The same dialog is closed and shown again so it now carries the migration message.
            WaitingDialog waitingDialog = BaseEntryActivity.this.dialog;
            if (waitingDialog != null) {
                waitingDialog.cancel2();
            }
            WaitingDialog waitingDialog2 = BaseEntryActivity.this.dialog;
            if (waitingDialog2 != null) {
                WaitingDialog.showWithMessage$default(waitingDialog2, R.string.message_for_waiting_migration, 6);
            }
        }
    };
    private final BroadcastReceiver onInitializeFailed = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DiagnosticsReporter.logException(new Exception("INIT_FAILED_BASE"));

            // The error text is built from this activity rather than the top activity, and the
            // dialog is closed before the message appears.
            StringFormatter formatter = StringFormatter.fromContext(self, R.string.error_message_for_unknown_error_type);
            formatter.put(9, "type");
            String message = formatter.format().toString();

            WaitingDialog waitingDialog = BaseEntryActivity.this.dialog;
            if (waitingDialog != null) {
                waitingDialog.cancel2();
            }
            DialogUtils.showMessageDialog(self, message);
        }
    };

    public static void startAppInitialization() {
        initializeApplication();
    }


    public static void scheduleStart(BaseEntryActivity baseEntryActivity) {
        baseEntryActivity.doStartWithDelayAction();
    }

    private final void doStartWithDelayAction() {
        doStart();
    }


    public static void redirectToInstallStore(BaseEntryActivity baseEntryActivity) {
        baseEntryActivity.redirectToInstallStoreAction();
    }

    private final void redirectToInstallStoreAction() {
        try {
            // If no app can handle the store intent, the exception is ignored; the activity still
            // finishes and the temp files are released.
            startActivity(IntentUtils.marketIntentForApp());
        } catch (ActivityNotFoundException e) {
        }
        finish();
        TempFileManager.getInstance().release();
    }

    private final void doStart() {
        onDoStart();
    }

    /**
     * Subclass hook, run after a completion broadcast once the 500 ms delay has passed.
     */
    public abstract void onDoStart();

    public void initialize() {
        // The dialog is created before the receivers are registered, because each receiver closes
        // or reuses it.
        dialog = new WaitingDialog(this);
        if (localBroadcastManager != null) {
            localBroadcastManager.registerReceiver(onInitializeComplete, new IntentFilter("globalApplication_NOTIFICATION_INITIALIZE_COMPLETE"));
        }
        if (localBroadcastManager != null) {
            localBroadcastManager.registerReceiver(onMigrationStart, new IntentFilter("globalApplication_NOTIFICATION_MIGRATION_START"));
        }
        if (localBroadcastManager != null) {
            localBroadcastManager.registerReceiver(onInitializeFailed, new IntentFilter("globalApplication_NOTIFICATION_INITIALIZE_FAILURE"));
        }
        processStart();
    }

    private final void doStartWithDelay() {
        Handler activityHandler = getActivityHandler();
        // Without a handler the start is dropped, and onDoStart never runs for this broadcast.
        if (activityHandler != null) {
            activityHandler.postDelayed(() -> scheduleStart(this), 500);
        }
    }


    private final boolean isValidInstallVersion() {
        // Zero means no previous install version was stored, which is always accepted. Example: a
        // stored 120 with a current 110 shows the downgrade dialog and returns false, while a
        // stored 110 with a current 120 passes.
        int installedApplicationVersionCode = RequestParamPreference.getInstance().getInt("installedApplicationVersionCode", 0);
        BaseGlobalApplication application = GlobalApplication.Companion.getInstance();

        // a lower version than the one installed before is a downgrade
        if (installedApplicationVersionCode == 0 || application.versionCode >= installedApplicationVersionCode) {
            return true;
        }

        // Confirming the message opens the app store page and closes this activity.
        DialogHelper.showMessageWithAction(self, R.string.error_message_for_downgrade, () -> redirectToInstallStore(this));
        return false;
    }

    private final void processStart() {
        // On a downgrade neither the dialog nor initialization starts, so no result broadcast
        // comes and the screen waits on the downgrade message.
        if (!isValidInstallVersion()) {
            return;
        }

        if (isShowWaitingDialog && dialog != null) {
            WaitingDialog.showWithMessage$default(dialog, 0, 7);
        }

        MainThreadDispatcher.postBackground(() -> BaseEntryActivity.startAppInitialization());
    }

    private static void initializeApplication() {
        GlobalApplication.Companion.getInstance().initializeOnce();
    }

    @Override
    public void onDestroy() {
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(onInitializeComplete);
        }
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(onMigrationStart);
        }
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(onInitializeFailed);
        }
        // The dialog is closed here as well, so one still showing is not left behind after the
        // activity is destroyed.
        WaitingDialog waitingDialog = dialog;
        if (waitingDialog != null) {
            waitingDialog.cancel2();
        }
        super.onDestroy();
    }

    public final void setShowWaitingDialog(boolean isShowWaitingDialog) {
        this.isShowWaitingDialog = isShowWaitingDialog;
    }
}
