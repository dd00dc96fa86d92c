/*
 * A base AppCompat activity that forwards each lifecycle callback to a BaseActivityDelegator after
 * calling the superclass, so the delegator sees the state the framework has already applied.
 * onCreate first sends the user to PermissionActivity if any required permission group is missing,
 * then lets the delegator register its receivers and handle redirects, and sends back presses
 * through onHandleBackPressed. finish and onDestroy catch and log exceptions from the framework
 * and from the delegator separately, so a failing step does not skip the other.
 */
package com.kakao.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.kakao.base.application.BaseGlobalApplication;
import com.kakao.story.ui.permission.PermissionActivity;
import com.kakao.story.ui.permission.PermissionType2;

import app.util2.AppUtils;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;

import lifecycle.ActivityContract;
import lifecycle.ActivityVisibility;

import app.logging.AppLog;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public abstract class BaseFragmentActivity extends AppCompatActivity implements ActivityContract {

    /**
     * Created in a field initializer, so it exists before the constructor body and before
     * onCreate. A subclass override of createBaseActivityDelegator runs before that subclass's own
     * fields are set.
     */
    private final BaseActivityDelegator delegator = createBaseActivityDelegator(this);
    protected AppUtils apiCompatibility;
    public final Activity self;
    private OnBackPressedCallback backPressedCallback;
    private final Handler activityHandler;

    protected LocalBroadcastManager localBroadcastManager;

    public BaseActivityDelegator createBaseActivityDelegator(ActivityContract activity) {
        return new BaseActivityDelegator(activity);
    }

    public BaseFragmentActivity() {
        this.self = this;
        // The application's main handler, shared by all activities.
        this.activityHandler = BaseGlobalApplication.ApplicationAccessor.getInstance().mainHandler;
        this.delegator.constructor();
    }

    @Override
    public void finish() {
        // Each step is wrapped on its own, so an exception from super.finish() still lets the
        // delegator mark the activity Invisible.
        try {
            super.finish();
        } catch (Exception e) {
            AppLog.logThrowable(e);
            e.printStackTrace();
        }
        try {
            this.delegator.finish();
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    public final Handler getActivityHandler() {
        return this.activityHandler;
    }

    public final BaseActivityDelegator getDelegator() {
        return this.delegator;
    }

    public ActivityVisibility getStatus() {
        return this.delegator.getStatus();
    }

    public final void hideSoftInput(View view) {
        this.delegator.hideSoftInput(view);
    }

    public final boolean lockActivity() {
        return this.delegator.lockActivity();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.delegator.onActivityResult(requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.delegator.onConfigurationChanged(newConfig);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs before delegator.onCreate; if it finishes this activity, onCreate still carries on
        // into the delegator.
        this.requestRequiredPermissions();
        delegator.onCreate(bundle);
        apiCompatibility = delegator.getApiCompatibility();
        this.localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // An enabled callback tied to this activity's lifecycle, so the dispatcher drops it when
        // the activity is destroyed; each back press goes to onHandleBackPressed.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            public final void handleOnBackPressed() {
                BaseFragmentActivity.this.onHandleBackPressed();
            }
        };
        this.backPressedCallback = callback;
        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
        dispatcher.addCallback(this, backPressedCallback);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        this.delegator.onCreateOptionsMenu(menu);
        return true;
    }

    public void onDestroy() {
        try {
            super.onDestroy();
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
        try {
            this.delegator.onDestroy();
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    public void onHandleBackPressed() {
        // By default the activity finishes, running a return transition if one is set.
        finishAfterTransition();
    }

    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.delegator.onNewIntent(intent);
    }

    public void onPause() {
        super.onPause();
        this.delegator.onPause();
    }

    public void onRestart() {
        super.onRestart();
        this.delegator.onRestart();
    }

    public void onResume() {
        super.onResume();
        this.delegator.onResume();
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // An empty state bundle gets one placeholder boolean, so it is never saved empty.
        if (outState.isEmpty())
            outState.putBoolean("bug:fix", true);
        this.delegator.onSaveInstanceState(outState);
    }

    public void onStart() {
        super.onStart();
        this.delegator.onStart();
    }

    public void onStop() {
        super.onStop();
        this.delegator.onStop();
    }

    public void showSoftInput(View view) {
        this.delegator.showSoftInput(view);
    }

    private final void requestRequiredPermissions() {
        // The loop stops at the first required permission group that is not granted. Unless this
        // is already a PermissionActivity, it opens PermissionActivity for all required types and
        // finishes this activity. When every group is granted, the loop ends and nothing is
        // started.
        PermissionType2[] permissions = PermissionType2.Companion.required();
        int length = permissions.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            PermissionType2 type = permissions[i];
            if (!PermissionActivity.PermissionChecks.isPermissionGroupGranted(this, type)) {
                if (!(this instanceof PermissionActivity)) {
                    Intent intent = PermissionActivity.createIntent(this, PermissionActivity.class, PermissionType2.Companion.required());
                    intent.addFlags(603979776);
                    startActivityForResult(intent, 101);
                    // This is the overridden finish, so the delegator also marks the activity
                    // Invisible.
                    finish();
                }
                break;
            } else {
                i++;
            }
        }
    }
}
