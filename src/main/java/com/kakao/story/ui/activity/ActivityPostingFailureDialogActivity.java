/*
 * Shows a dialog saying a posting upload failed, offering retry and cancel when the launching
 * intent carries pending intents for them. If the application has not finished initializing, it
 * shows a waiting dialog, starts initialization on a background task and listens on the local
 * broadcast manager for completion or failure. Completion dismisses the waiting dialog; failure
 * reports the error and shows an error message. The message dialog is shown from onResume, and
 * both receivers are unregistered in onDestroy.
 */
package com.kakao.story.ui.activity;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.kakao.base.compatibility.ExceptionReporter;
import com.kakao.base.log.Logger;
import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.ui.layout.DialogHelper;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.util.TaskExecutor;
import com.squareup.phrase.Phrase;

@PageCodeTag(LogPageType.PostUploadFailPopup)
public class ActivityPostingFailureDialogActivity extends StoryBaseFragmentActivity {
    protected boolean isShowWaitingDialog = true;
    private DialogHelper dialog;


    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Created before the receivers are registered, because both receivers and onDestroy
        // dismiss this helper.
        dialog = new DialogHelper(this);

        // Registered before initialization starts so that a completion or failure broadcast is not
        // missed.
        localBroadcastManager.registerReceiver(onInitializeComplete, new IntentFilter(GlobalApplication.ACTION_INITIALIZE_COMPLETE));
        localBroadcastManager.registerReceiver(onInitializeFailed, new IntentFilter(GlobalApplication.ACTION_INITIALIZE_FAILED));

        if (!GlobalApplication.getInstance().initialized) {
            // The waiting dialog stays up until a receiver or onDestroy dismisses it.
            if (isShowWaitingDialog) {
                dialog.show(false);
            }

            // Initialization runs off the main thread through the shared task executor.
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    GlobalApplication.getInstance().initialize();
                }
            });
	        // Cleared after the first use so the flag no longer asks for a waiting dialog.
	        setShowWaitingDialog(false);
        }
	}

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the message dialog is built again each time the activity
        // returns to the foreground.
        showMessage();
    }





    protected void showMessage() {
        Intent intent = getIntent();
        // An intent with KEY_RETRY_INTENT gets the retry and cancel dialog; any other intent gets
        // a plain message dialog built from EXTRA_TEXT.
        if (intent.hasExtra("KEY_RETRY_INTENT")) {
            final PendingIntent retryIntent = intent.getParcelableExtra(
                    "KEY_RETRY_INTENT");
            final PendingIntent cancelIntent = intent.getParcelableExtra("KEY_CANCEL_INTENT");

            DialogHelper.showRetryDialog(getString(R.string.desc_for_retry_posting),
                    new Runnable() {
                        @Override public void run() {
                            try {
                                retryIntent.send();
                            } catch (PendingIntent.CanceledException e) {
                                Logger.log(e);
                            } finally {
                                // The finally block closes the activity whether the send succeeds
                                // or the pending intent was cancelled.
                                finish();
                            }
                        }
                    },
                    new Runnable() {
                        @Override public void run() {
                            try {
                                // Only the cancel intent is null-checked before it is sent.
                                if (cancelIntent != null) {
                                    cancelIntent.send();
                                }
                            } catch (PendingIntent.CanceledException e) {
                                Logger.log(e);
                            } finally {
                                finish();
                            }

                        }
                    },
                    null, null, null, null, false);
        } else {
            String msg = intent.getStringExtra(Intent.EXTRA_TEXT);

            DialogHelper.showDialog(self, null, msg, new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }

    protected void setShowWaitingDialog(boolean isShowWaitingDialog) {
        this.isShowWaitingDialog = isShowWaitingDialog;
    }



    @Override
	protected void onDestroy() {
        localBroadcastManager.unregisterReceiver(onInitializeComplete);
        localBroadcastManager.unregisterReceiver(onInitializeFailed);

        dialog.dismiss();

		super.onDestroy();
	}
    private BroadcastReceiver onInitializeComplete = new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent) {
            dialog.dismiss();
        }
    };

    private BroadcastReceiver onInitializeFailed = new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent) {
            // The failure is reported with a fixed marker exception before the user sees any
            // message.
            ExceptionReporter.report(new Exception("INIT_FAILED_NOTI"), false);

            Context context2 = self;
            int i = R.string.error_message_for_unknown_error_type;
            Phrase phrase = Phrase.from(context2, i);
            phrase.a("type", 10);
            // The message is formatted from the unknown-error string resource, then replaces the
            // waiting dialog.
            String errorMessage = phrase.format().toString();

            dialog.dismiss();
            DialogHelper.show(self, errorMessage);
        }
    };
}
