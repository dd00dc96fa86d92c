/*
 * Adds screen transition handling to the base activity delegator. onCreate records the requested
 * orientation and picks the transition from the launching intent: a source rect selects none, a
 * bundled ActivityTransition is used as given, and otherwise popUp applies; the enter animation is
 * applied at once. finish() applies the matching pop animations unless clearCloseTransition has
 * dropped them. installTransition is the sending side, packing a transition into an intent for the
 * next activity to read.
 */
package com.kakao.story.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;

import com.kakao.base.activity.BaseActivityDelegator;
import com.kakao.story.util.ActivityTransition;

import lifecycle.ActivityContract;

public final class StoryBaseActivityDelegator extends BaseActivityDelegator {
    private ActivityTransition activityTransition;

    private Rect sourceRect;

    private int initialOrientation;

    public static final Companion Companion = new Companion();

    public StoryBaseActivityDelegator(ActivityContract activity) {
        super(activity);
    }

    /**
     * Makes the next finish() close without the pop animations.
     */
    public final void clearCloseTransition() {
        this.activityTransition = null;
    }

    /**
     * Does nothing when the transition was cleared or none was resolved.
     */
    private final void applyCloseTransition() {
        ActivityTransition activityTransition = this.activityTransition;
        if (activityTransition != null) {
            getSelf().overridePendingTransition(activityTransition.popEnterAnim, activityTransition.popExitAnim);
        }
    }

    @Override
    public void finish() {
        // The pop animations are set after super.finish(), since overridePendingTransition must
        // follow finish to affect that close.
        super.finish();
        applyCloseTransition();
    }

    private final void getInstalledTransitionOrSourceRect() {
        if (getSelf().getIntent() != null) {
            if (getSelf().getIntent().hasExtra("com.kakao.story.SourceRect")) {
                this.sourceRect = (Rect) getSelf().getIntent().getParcelableExtra("com.kakao.story.SourceRect");
                this.activityTransition = ActivityTransition.none;
            } else if (getSelf().getIntent().getBundleExtra("com.kakao.story.ActivityTransition") != null) {
                Bundle bundleExtra = getSelf().getIntent().getBundleExtra("com.kakao.story.ActivityTransition");
                // A bundle without the parcelable leaves the transition null, so no animation is
                // overridden on open or close.
                this.activityTransition = bundleExtra != null ? (ActivityTransition) bundleExtra.getParcelable("com.kakao.story.ActivityTransition") : null;
            } else {
                this.activityTransition = ActivityTransition.popUp;
            }
        }
        ActivityTransition activityTransition = this.activityTransition;
        if (activityTransition != null) {
            getSelf().overridePendingTransition(activityTransition.enterAnim, activityTransition.exitAnim);
        }
    }

    public final void installTransition(Intent intent, ActivityTransition activityTransition) {
        if (activityTransition != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.kakao.story.ActivityTransition", activityTransition);
            if (intent != null) {
                // The transition is nested in a Bundle under the same key as the extra, matching
                // the lookup done on create.
                intent.putExtra("com.kakao.story.ActivityTransition", bundle);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.initialOrientation = getSelf().getRequestedOrientation();
        getInstalledTransitionOrSourceRect();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
