/*
 * Shows a waiting dialog while application initialization runs on a background thread, then reacts
 * to the local broadcast that reports the outcome. onCreate registers two receivers and posts
 * initializeOnce in the background. A completion broadcast adds an
 * ActivityPostingFailureDialogFragment that carries this fragment's arguments, then dismisses this
 * one. A failure broadcast shows an error message on the current top activity, reports the failure
 * and dismisses. Receivers exist only between onCreate and onDestroy, so broadcasts are handled
 * only while the fragment is alive.
 */
package com.kakao.story.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kakao.base.activity.ActivityLockManager;
import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.util.DialogUtils;
import com.kakao.story.util.MainThreadDispatcher;
import com.kakao.story.util.WaitingDialog;
import text.StringFormatter;
import app.util2.DiagnosticsReporter;

@PageCodeTag(LogPageType.PostUploadFailPopup)
public class ActivityPostingConfirmInitializedDialogFragment extends BaseDialogFragment {
    private BroadcastReceiver onInitializeComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The follow-up dialog is added before this one is dismissed, so getActivity() is read
            // while this fragment is still attached.
            showPostingAlert();
            dismissAllowingStateLoss();
        }
    };
    private BroadcastReceiver onInitializeFailed = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The message goes to whichever activity is on top, not this fragment's host. If there
            // is none, no message appears, but the failure is still reported and the fragment is
            // dismissed.
            Activity topActivity = ActivityLockManager.Companion.getInstance().currentActivity;
            if (topActivity != null) {
                StringFormatter formatter = StringFormatter.from(topActivity.getResources(), R.string.error_message_for_unknown_error_type);
                formatter.put(10, "type");

                String message = formatter.format().toString();
                DialogUtils.showMessageDialog(topActivity, message);
            }

            DiagnosticsReporter.logException(new Exception("INIT_FAILED_NOTI"));

            dismissAllowingStateLoss();
        }
    };

    public static void startAppInitialization() {
        initializeApplication();
    }

    private static void initializeApplication() {
        GlobalApplication.AppHelper.getInstance().initializeOnce();
    }

    private void showPostingAlert() {
        ActivityPostingFailureDialogFragment fragement = new ActivityPostingFailureDialogFragment();
        // The same Bundle is passed through, so whoever shows this fragment must supply the keys
        // the failure dialog reads, such as KEY_SHOULD_RETRY and KEY_CANCEL_INTENT.
        fragement.setArguments(getArguments());

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(fragement, "posting_fail");
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both receivers are registered before initialization is posted, so a result broadcast
        // sent right away is not missed.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(onInitializeComplete, new IntentFilter("globalApplication_NOTIFICATION_INITIALIZE_COMPLETE"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(onInitializeFailed, new IntentFilter("globalApplication_NOTIFICATION_INITIALIZE_FAILURE"));

        MainThreadDispatcher.postBackground(() -> ActivityPostingConfirmInitializedDialogFragment.startAppInitialization());
    }

    @Override
    public Dialog onCreateDialog(Bundle state) {
        return new WaitingDialog(getActivity()).getDialog();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(onInitializeComplete);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(onInitializeFailed);

        super.onDestroy();
    }
}
