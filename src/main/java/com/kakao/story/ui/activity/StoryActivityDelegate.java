package com.kakao.story.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.kakao.base.activity.ActivityDelegate;
import com.kakao.base.activity.BackPressHandler;
import com.kakao.story.util.ActivityTransition;

/**
 * Delegate of the story base activities that implement DelegateHost: sets their content view (with
 * a fade-in unless contentAnimationEnabled is off) and plays the open and close transitions that
 * putTransition stores in the intent, in the bundle format StoryBaseActivityDelegator reads.
 */
public class StoryActivityDelegate extends ActivityDelegate {
    private static final String KEY_TRANSITION = "com.kakao.story.ActivityTransition";

    /** Off after BaseActivity.disableContentAnimation: setContentView shows the view at once. */
    public boolean contentAnimationEnabled = true;

    /** Read from the starting intent in onCreate; its pop animations play on finish. */
    private ActivityTransition activityTransition;

    public StoryActivityDelegate(BackPressHandler handler) {
        super(handler);
    }

    /** Wraps the transition in a Bundle under KEY_TRANSITION; a null transition adds nothing. */
    public static void putTransition(Intent intent, ActivityTransition transition) {
        if (intent == null || transition == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_TRANSITION, transition);
        intent.putExtra(KEY_TRANSITION, bundle);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getSelf().getIntent();
        Bundle extra = intent != null ? intent.getBundleExtra(KEY_TRANSITION) : null;
        if (extra != null) {
            activityTransition = (ActivityTransition) extra.getParcelable(KEY_TRANSITION);
        }
    }

    public void onBindContentView(int contentView) {
        host().setContentViewDirect(contentView);
    }

    public void onSetContentView(int contentView) {
        host().setContentViewRaw(contentView);
        if (contentAnimationEnabled) {
            Activity activity = getSelf();
            View content = activity.findViewById(android.R.id.content);
            if (content != null) {
                content.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
            }
        }
    }

    /** Plays the open animation of an activity just started from this one. */
    public void applyTransition(ActivityTransition transition) {
        if (transition != null) {
            getSelf().overridePendingTransition(transition.enterAnim, transition.exitAnim);
        }
    }

    /**
     * The activity is finishing (Activity.finish reaches here through onFinish): plays the close
     * animation of the transition it was opened with.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityTransition transition = activityTransition;
        if (transition != null) {
            getSelf().overridePendingTransition(transition.popEnterAnim, transition.popExitAnim);
        }
    }

    private DelegateHost host() {
        return (DelegateHost) getSelf();
    }
}
