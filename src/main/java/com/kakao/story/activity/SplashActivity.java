/*
 * Launch screen that decides where the app goes next. onCreate asks each EntryType, in declaration
 * order, to resolve the launch intent and keeps the first non-null result. If it finds one, the
 * start task runs at once; otherwise onDelayedStart posts the task after 500 ms. The start helpers
 * open the resolved intent or the main tabs, the login selector, or the web login, and each one
 * finishes this screen so that back does not return to it.
 */
package com.kakao.story.activity;

import android.content.Intent;
import android.os.Bundle;

import com.kakao.base.log.Logger;
import com.kakao.story.R;
import com.kakao.story.activity.login.LoginSelectorActivity;
import com.kakao.story.activity.login.LoginWebActivity;
import com.kakao.story.activity.login.LoginWebMode;
import com.kakao.story.api.AccountInfoRequest;
import com.kakao.story.api.ApiListener;
import com.kakao.story.entry.EntryType;
import com.kakao.story.layout.AlertDialogHelper;
import com.kakao.story.main.MainTabFragmentActivity;
import com.kakao.story.tracking.AnalyticsTracker;
import com.kakao.story.tracking.LaunchEvent;

public class SplashActivity extends BaseEntryActivity {
    Intent pendingIntent;
    EntryType entryType;
    AlertDialogHelper loadingDialog2 = null;

    void requestAccountInfo() {
        // The outcome goes to SplashAccountListener, which is handed this activity.
        new AccountInfoRequest().request(new SplashAccountListener(this));
    }

    void startLoginWeb() {
        startActivity(LoginWebActivity.newIntent(this, LoginWebMode.LOGIN));
        finish();
    }

    void startMain() {
        // A resolved entry intent takes priority; otherwise the main tabs open on tab 0.
        if (this.pendingIntent != null) {
            startActivity(this.pendingIntent);
        } else {
            startActivity(MainTabFragmentActivity.newTabIntent(this, 0));
        }
        finish();
    }

    void startLoginSelector() {
        startActivity(LoginSelectorActivity.newIntent(this).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.splash_activity);

        this.loadingDialog2 = new AlertDialogHelper(this);

        disableCheckPending();
        Intent intent = getIntent();
        // The first entry type that can handle the launch intent decides where to go
        for (EntryType type : EntryType.values()) {
            Intent pendingIntent = type.resolveIntent(this, intent);
            if (pendingIntent != null) {
                this.pendingIntent = pendingIntent;
                this.entryType = type;
                break;
            }
        }
        AnalyticsTracker.getInstance().onAppLaunch();

        if (this.pendingIntent != null) {
            delayedStartTask.run();
        }
    }
    @Override
    public void onNewIntent(Intent intent) {
        // Only the stored intent is replaced; pendingIntent and entryType stay as they were
        // resolved in onCreate.
        super.onNewIntent(intent);
        this.setIntent(intent);
        Logger.debug(">> " + intent);
    }


    @Override
    protected final void onDelayedStart() {
        AnalyticsTracker.getInstance().track(LaunchEvent.COUNT);
        // Skipped when onCreate already ran the task for a resolved entry intent, so the task is
        // not started a second time here.
        if (this.pendingIntent == null)
            handler.postDelayed(delayedStartTask, 500);
    }


    ApiListener loginListener = new SplashLoginListener(this);

    ApiListener joinListener = new SplashJoinListener(this);

    private Runnable delayedStartTask = new SplashStartTask(this);
}
