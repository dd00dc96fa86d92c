/*
 * Shows a one-off alert dialog built from the launching intent, and can start app initialization
 * first. onCreate registers the waiting and retry receivers, and onDestroy unregisters them, so
 * the two calls must stay paired. If the application is not initialized yet, initialization runs
 * in the background, with a waiting dialog while showWaitingDialog is true. onResume then shows
 * either a retry prompt that fires a stored PendingIntent or a plain message from EXTRA_TEXT, and
 * both paths finish the activity when dismissed.
 */
package com.kakao.story.ui.activity;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.kakao.base.log.Logger;
import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.ui.layout.AlertDialogs;
import com.kakao.story.util.BackgroundExecutor;

public class NotificationDialogActivity extends BaseActivity {
	protected boolean showWaitingDialog = true;
	AlertDialogs dialogLayout;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialogLayout = new AlertDialogs(this);
		broadcastManager.registerReceiver(waitingReceiver, new IntentFilter(GlobalApplication.ACTION_WAITING));
		broadcastManager.registerReceiver(retryReceiver, new IntentFilter(GlobalApplication.ACTION_RETRY));

		if (!GlobalApplication.getInstance().isInitialized()) {
			if (showWaitingDialog) {
				// The false argument is passed to show along with the waiting message.
				dialogLayout.show(R.string.message_for_waiting_dialog, false);
			}
			BackgroundExecutor.getInstance().execute(new Runnable() {
				@Override public void run() {
					GlobalApplication.getInstance().initialize();
				}
			});
			// Cleared after initialization starts, so this instance shows the waiting dialog no
			// more than once.
			showWaitingDialog = false;
		}

	}

	/**
	 * Runs on every resume, so the dialog is shown again each time the activity comes back to the
	 * front.
	 */
	@Override protected void onResume() {
		super.onResume();
		Intent intent = getIntent();
		final Runnable cancelAction = new Runnable() {
			@Override
			public void run() {
				finish();
			}
		};
		// A PendingIntent under this key means a post can be retried. Confirming sends it, logs it
		// if it was already cancelled, and finishes in either case.
		if (intent.hasExtra("KEY_ARTICLE_MODEL")) {
			final PendingIntent openIntent = intent.getParcelableExtra("KEY_ARTICLE_MODEL");
			final String WIP_MODIFYING_REQUEST = getString(R.string.desc_for_retry_posting);
			AlertDialogs.show(WIP_MODIFYING_REQUEST, new Runnable() {
				@Override
				public void run() {
					try {
						openIntent.send();
					} catch (PendingIntent.CanceledException e) {
						Logger.log(e);
					}
					finish();
				}
			}, cancelAction);
		} else {
			final String message = intent.getStringExtra(Intent.EXTRA_TEXT);
			// Plain message with no title. Dismissing it finishes the activity.
			AlertDialogs.show(null, message, cancelAction);
		}
	}

	@Override protected void onDestroy() {
		broadcastManager.unregisterReceiver(waitingReceiver);
		broadcastManager.unregisterReceiver(retryReceiver);
		dialogLayout.dismiss();
		super.onDestroy();
	}

	/**
	 * Field initializers run when the instance is constructed, before onCreate, so both receivers
	 * are non-null when they are registered.
	 */
	private BroadcastReceiver waitingReceiver = new WaitingReceiver(this);
	private BroadcastReceiver retryReceiver = new RetryReceiver(this);
}
