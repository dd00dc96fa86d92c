/*
 * Does the lifecycle work shared by any activity that forwards its callbacks here. It records the
 * last lifecycle state and a Visible/Invisible status. It registers two local broadcast receivers
 * in onCreate and unregisters them in onDestroy. It reports the activity to ActivityLockManager on
 * start and on activity result, and withdraws it on stop and destroy. It launches a redirect
 * intent carried by the launch or new intent. The receivers live in the application-wide
 * LocalBroadcastManager, so onDestroy must follow onCreate to release them.
 */
package com.kakao.base.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.kakao.base.application.BaseGlobalApplication;
import com.kakao.story.ui.activity.norvodex.FingerPrintLockActivity;

import app.util2.AppUtils;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;
import lifecycle.ActivityContract;
import lifecycle.ActivityState;
import lifecycle.ActivityVisibility;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class BaseActivityDelegator {

    /**
     * The last lifecycle callback seen; the screen-off receiver reads it.
     */
    private ActivityState activityCurrentStatus;
    /**
     * Visible after onResume and also after onPause; Invisible after construction, onStop,
     * onSaveInstanceState, finish, or a screen-off broadcast while paused.
     */
    private ActivityVisibility status;

    private LocalBroadcastManager localBroadcastManager;

    private Activity self;

    private final BroadcastReceiver onScreenOff = new BroadcastReceiver() {
        public final void onReceive(Context context, Intent intent) {
            // Only a paused activity is made Invisible by screen-off; a resumed one stays Visible.
            if (BaseActivityDelegator.this.getActivityCurrentStatus() == ActivityState.onPause)
                BaseActivityDelegator.this.status = ActivityVisibility.Invisible;
        }
    };
    private final BroadcastReceiver willBeTerminated = new BroadcastReceiver() {
        public final void onReceive(Context context, Intent intent) {
            // Exceptions from finish() are caught so they do not leave the receiver.
            try {
                getSelf().finish();
            } catch (Exception e) {
            }
        }
    };
    private boolean needToClearLock;
    private AppUtils apiCompatibility;

    public BaseActivityDelegator(ActivityContract activity) {
        status = ActivityVisibility.Invisible;
        self = (Activity) activity;
        // The activity has no base context while it is being constructed; the manager is the
        // application's one.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(BaseGlobalApplication.ApplicationAccessor.getInstance());
        this.localBroadcastManager = localBroadcastManager;

    }

    private final void checkRedirect(Intent intent) {
        // Intents relaunched from recents carry FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY, so the
        // redirect does not fire again when the user returns to the task that way.
        if ((intent != null) && (intent.hasExtra("redirect_intent")) && ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0)) {
            Intent redirectIntent = (Intent) intent.getParcelableExtra("redirect_intent");
            Objects.toString(self);
            Objects.toString(redirectIntent);
            if (redirectIntent != null) {
                ComponentName componentName = redirectIntent.resolveActivity(self.getPackageManager());
                // The redirect is dropped when no activity resolves for it.
                if (componentName == null)
                    return;

                String pkg = componentName.getPackageName();
                String cls = componentName.getClassName();
                // The target must be in this app's own package and its class name must pass the
                // StringsKt.startsWith check against "com.kakao.story".
                if ((Intrinsics.areEqual(pkg, self.getPackageName())) && (StringsKt.startsWith(cls, "com.kakao.story", false))) {
                    // Grant flags are removed so the started activity gets no URI permissions
                    // through this intent.
                    redirectIntent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                    // Fixing the component to the resolved one keeps the launch on the activity
                    // that passed the check.
                    redirectIntent.setComponent(componentName);
                    redirectIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    if (redirectIntent.hasExtra("redirect_request_code")) {
                        // -1 is used only if the extra exists but is not an int; with a negative
                        // request code, startActivityForResult returns no result.
                        int requestCode = redirectIntent.getIntExtra("redirect_request_code", -1);
                        self.startActivityForResult(redirectIntent, requestCode);
                    } else {
                        self.startActivity(redirectIntent);
                    }
                }
            }
        }
    }

    public final void constructor() {
        self.getClass();
        self.hashCode();

    }

    public void finish() {
        self.getClass();
        self.hashCode();
        status = ActivityVisibility.Invisible;
    }

    public final ActivityState getActivityCurrentStatus() {
        return activityCurrentStatus;
    }

    public final AppUtils getApiCompatibility() {
        return apiCompatibility;
    }

    public final Activity getSelf() {
        return self;
    }

    public final ActivityVisibility getStatus() {
        return status;
    }

    public final void hideSoftInput(View view) {
        // "input_method" is Context.INPUT_METHOD_SERVICE; if the service is not an
        // InputMethodManager, the method returns without hiding anything.
        Object obj = self.getSystemService("input_method");
        if ((obj instanceof InputMethodManager))
            obj = (InputMethodManager) obj;
        else
            obj = null;
        if (obj == null)
            return;
        IBinder token = view != null ? view.getWindowToken() : null;
        ((InputMethodManager) obj).hideSoftInputFromWindow(token, 0);
    }

    /**
     * When needToClearLock is set, it is consumed and the application's initialized flag is reset
     * before FingerPrintLockActivity.showIfNeeded decides; the method returns that decision.
     */
    public final boolean lockActivity() {
        if (needToClearLock) {
            needToClearLock = false;
            BaseGlobalApplication.ApplicationAccessor.getInstance().initialized = false;
        }
        return FingerPrintLockActivity.Companion.showIfNeeded(self);
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Coming back from a result makes this activity current again, which also restarts the 500
        // ms lock check.
        ActivityLockManager.instanceHolder.getInstance().setCurrentActivity(self);
        self.getClass();
        self.hashCode();

    }

    public final void onConfigurationChanged(Configuration newConfig) {
        self.getClass();
        self.hashCode();
    }

    public void onCreate(Bundle bundle) {
        self.getTaskId();
        self.getClass();
        self.hashCode();
        apiCompatibility = AppUtils.getInstance();
        // Both receivers go to the application-wide manager obtained in the constructor, so they
        // must be unregistered in onDestroy.
        localBroadcastManager.registerReceiver(onScreenOff, new IntentFilter("ScreenReceiver.NOTIFICATION_SCREEN_OFF"));
        localBroadcastManager.registerReceiver(willBeTerminated, new IntentFilter("ApplicationHelper.NOTIFICATION_APPLICATION_WILL_BE_TERMINATED"));
        activityCurrentStatus = ActivityState.onCreate;
        // Redirects run on a first creation only; an activity recreated from a saved bundle does
        // not repeat them.
        if (bundle == null)
            checkRedirect(self.getIntent());
    }

    public final void onCreateOptionsMenu(Menu menu) {
        self.getClass();
        self.hashCode();
    }

    public void onDestroy() {
        activityCurrentStatus = ActivityState.onDestroy;
        self.getClass();
        self.hashCode();
        localBroadcastManager.unregisterReceiver(onScreenOff);
        localBroadcastManager.unregisterReceiver(willBeTerminated);
        // This has an effect only if this activity is still current in ActivityLockManager.
        ActivityLockManager.instanceHolder.getInstance().clearCurrentActivity(self);
    }

    public final void onNewIntent(Intent intent) {
        self.getClass();
        self.hashCode();
        // A new intent delivered to a running activity goes through the same redirect checks.
        checkRedirect(intent);
    }

    public final void onPause() {
        self.getClass();
        self.hashCode();
        // Status stays Visible while paused; the screen-off receiver looks for onPause to make it
        // Invisible.
        status = ActivityVisibility.Visible;
        activityCurrentStatus = ActivityState.onPause;
    }

    public final void onRestart() {
        ViewGroup contentView = (ViewGroup) self.findViewById(android.R.id.content);
        if (contentView != null)
            contentView.requestLayout();
        self.getClass();
        self.hashCode();
    }

    public void onResume() {
        status = ActivityVisibility.Visible;
        activityCurrentStatus = ActivityState.onResume;
        self.getClass();
        self.hashCode();
    }

    public final void onSaveInstanceState(Bundle bundle) {
        self.getClass();
        self.hashCode();
        status = ActivityVisibility.Invisible;

    }

    public void onStart() {
        self.getClass();
        self.hashCode();
        activityCurrentStatus = ActivityState.onStart;
        // Starting makes this activity current in ActivityLockManager, which logs the page visit
        // and schedules the lock check.
        ActivityLockManager.instanceHolder.getInstance().setCurrentActivity(self);
    }

    public final void onStop() {
        self.getClass();
        self.hashCode();
        status = ActivityVisibility.Invisible;
        activityCurrentStatus = ActivityState.onStop;
        // Stopping withdraws the activity, but only if it is still the current one.
        ActivityLockManager.instanceHolder.getInstance().clearCurrentActivity(self);
    }

    public final void showSoftInput(final View view) {
        // Posted on the application main handler with a 300 ms delay; the view is captured and
        // used when the delay ends.
        BaseGlobalApplication.ApplicationAccessor.getInstance().mainHandler.postDelayed(() -> BaseActivityDelegator.showSoftInputAction(BaseActivityDelegator.this, view), 300L);
    }

    private static void showSoftInputAction(BaseActivityDelegator delegator, View view) {
        Object obj = delegator.self.getSystemService("input_method");
        InputMethodManager imMgr;
        if ((obj instanceof InputMethodManager))
            imMgr = (InputMethodManager) obj;
        else
            imMgr = null;
        if (imMgr != null) {
            // SHOW_IMPLICIT marks the request as implicit rather than one the user explicitly
            // asked for.
            imMgr.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

}
