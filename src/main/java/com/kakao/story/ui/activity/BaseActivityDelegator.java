/*
 * Wraps a DelegatingActivity to forward start, resume and destroy events to
 * ActivityLifecycleTracker and to run screen transition animations. A launching screen embeds
 * either an ActivityTransition or the on-screen bounds of the tapped view into the outgoing
 * intent. The launched screen reads them back in onCreate, plays the enter animation, and keeps
 * the transition so that finish() and onUpPressed() can play the matching close animation. Every
 * transition step does nothing while AppConfig.useActivityTransition is false.
 */
package com.kakao.story.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;

import com.kakao.base.activity.ActivityDelegator;
import com.kakao.base.activity.ActivityLifecycleTracker;
import com.kakao.base.activity.DelegatingActivity;
import com.kakao.story.config.AppConfig;
import com.kakao.story.display.ScreenMetrics;
import com.kakao.story.util.ActivityTransition;

public class BaseActivityDelegator extends ActivityDelegator {
    int initialOrientation;

    boolean hasTitleBar = true;

    public BaseActivityDelegator(final DelegatingActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Read after super.onCreate, so it records the orientation requested when the activity is
        // created.
        initialOrientation = self.getRequestedOrientation();

        // receive source rect's data from parent(caller) activity for activity transition
        getInstalledTransitionOrSourceRect();
    }

    @Override
    public void onStart() {
        super.onStart();
        ActivityLifecycleTracker.getInstance((Context) self).onActivityStarted(self);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityLifecycleTracker.getInstance((Context) self).onActivityResumed(self);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ActivityLifecycleTracker.getInstance((Context) self).onActivityDestroyed(self);

        System.gc();
    }

    @Override
    public void finish() {

        super.finish();
        applyCloseTransition();
    }

    /**
     * Puts the ActivityTransition into the intent.
     *
     * @param intent
     * @param transition - ActivityTransition. if null, skip embedding.
     */
    void installTransition(Intent intent, ActivityTransition transition) {

        if (!AppConfig.useActivityTransition) {
            return;
        }

        if (transition != null) {
            intent.putExtra("com.kakao.story.ActivityTransition", transition);
        }
    }

    /**
     * Stores the tapped view's on-screen bounds at full view height. A view partly hidden under
     * the status and title bars is rebuilt upward from its visible bottom: with bars of 50 and 100
     * px, a 200 px view visible from 150 to 250 gives top 250-200=50 and bottom 250. Any other
     * view keeps its visible top and extends downward by its height, which also covers a view
     * clipped at the bottom.
     */
    void installSrouceRect(Intent intent, View sourceView) {

        if (!AppConfig.useActivityTransition) {
            return;
        }

        if (sourceView != null) {
            Rect sourceRect = new Rect();
            sourceView.getGlobalVisibleRect(sourceRect);

            // a view clipped right below the status and title bars keeps its bottom edge
            if (sourceRect.height() < sourceView.getHeight()
                    && sourceRect.top == ScreenMetrics.statusBarHeight + ScreenMetrics.titleBarHeight) {
                sourceRect = new Rect(sourceRect.left, sourceRect.bottom - sourceView.getHeight(),
                        sourceRect.right, sourceRect.bottom);
            } else {
                sourceRect = new Rect(sourceRect.left, sourceRect.top, sourceRect.right, sourceRect.top
                        + sourceView.getHeight());
            }
            intent.putExtra("com.kakao.story.SourceRect", sourceRect);
        }
    }

    /**
     * Read from the intent in {@link #onCreate} by getInstalledTransitionOrSourceRect().
     */
    private ActivityTransition activityTransition;
    /**
     * Bounds read from the launching intent; this stays null unless the SourceRect extra was
     * present.
     */
    private Rect sourceRect;

    /**
     * A SourceRect extra takes priority and forces SOURCE_RECT, an ActivityTransition extra is
     * used next, and an intent with neither gets DEFAULT. With a null intent the transition stays
     * null and no enter animation is overridden.
     */
    private void getInstalledTransitionOrSourceRect() {

        if (!AppConfig.useActivityTransition) {
            return;
        }

        if (self.getIntent() != null) {
            if (self.getIntent().hasExtra("com.kakao.story.SourceRect")) {
                sourceRect = self.getIntent().getParcelableExtra("com.kakao.story.SourceRect");
                activityTransition = ActivityTransition.SOURCE_RECT;
            } else if (self.getIntent().hasExtra("com.kakao.story.ActivityTransition")) {
                activityTransition = self.getIntent().getParcelableExtra("com.kakao.story.ActivityTransition");
            } else {
                activityTransition = ActivityTransition.DEFAULT; // default;
            }
        }

        if (activityTransition != null) {
            self.overridePendingTransition(activityTransition.enterAnim, activityTransition.exitAnim);
        }
    }

    private void applyCloseTransition() {

        if (!AppConfig.useActivityTransition) {
            return;
        }

        if (activityTransition != null) {
            activityTransition.applyCloseAnimation(self);
        }
    }

    /**
     * Dropping the stored transition makes later finish() and onUpPressed() calls skip the close
     * animation.
     */
    void clearCloseTransition() {

        if (!AppConfig.useActivityTransition) {
            return;
        }

        activityTransition = null;
    }

    /**
     * Returns false when no parent activity is declared, leaving back handling to the caller. When
     * the parent must live in a recreated task, a synthetic back stack is built; otherwise the
     * current task is unwound to the parent.
     */
    public boolean onUpPressed() {
        // Prepare the Intent used to open the parent activity
        Intent upIntent = NavUtils.getParentActivityIntent(self);
        if (upIntent == null) {
            return false;
        }

        boolean shouldRecreateTask = NavUtils.shouldUpRecreateTask(self, upIntent);
        if (shouldRecreateTask) {
            TaskStackBuilder taskBuilder = TaskStackBuilder.create((Context) self);

            // Build the parent back stack manually before going up.
            ComponentName componentName = upIntent.getComponent();
            // An implicit up intent has no component, so it is resolved through the package
            // manager, and the parent stack is added only if that finds one.
            if (componentName == null) {
                componentName = upIntent.resolveActivity(self.getPackageManager());
            }

            if (componentName != null) {
                taskBuilder.addParentStack(componentName);
            }

            taskBuilder.addNextIntent(upIntent);
            taskBuilder.startActivities();
        } else {
            // This activity is part of the application's task, so simply navigate up to the hierarchical parent activity.
            NavUtils.navigateUpTo(self, upIntent);
        }

        // Plays the same close animation as finish() once navigation up has started.
        applyCloseTransition();
        return true;
    }

    public Rect getSourceRect() {
        return sourceRect;
    }
}
