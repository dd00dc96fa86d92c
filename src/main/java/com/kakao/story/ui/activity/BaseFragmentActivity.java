/*
 * Fragment-activity base that installs a `StoryActivityDelegate` for the parent class and uses it
 * for animated starts from the activity or from a fragment. It also answers whether the inherited
 * delegate's lifecycle state counts as started.
 */
package com.kakao.story.ui.activity;

import android.content.Intent;
import androidx.fragment.app.Fragment;

import com.kakao.base.activity.BackPressHandler;
import com.kakao.base.activity.LifecycleState;
import com.kakao.story.util.ActivityTransition;

import java.util.EnumSet;

public abstract class BaseFragmentActivity extends com.kakao.base.activity.BaseFragmentActivity {
	/**
	 * Raw `EnumSet` filled once in the static block, holding the states treated as started.
	 */
	private static final EnumSet lifecycleStates;
	private StoryActivityDelegate delegate;

	@Override
    protected final com.kakao.base.activity.ActivityDelegate createDelegate(BackPressHandler delegator) {
		return this.delegate = new StoryActivityDelegate(delegator);
	}

	public final void startActivityWithTransition(Intent intent, ActivityTransition activityTransition) {
		StoryActivityDelegate.putTransition(intent, activityTransition);
		startActivity(intent);
		delegate.applyTransition(activityTransition);
	}

	public final void startActivityForResultWithTransition(Intent intent, int requestCode, ActivityTransition activityTransition) {
		StoryActivityDelegate.putTransition(intent, activityTransition);
		startActivityForResult(intent, requestCode);
		delegate.applyTransition(activityTransition);
	}

	/**
	 * Same transition steps as above, but started through `startActivityFromFragment`, so the
	 * result is reported for that fragment under `requestCode`.
	 */
	public final void startFragmentWithTransition(Fragment fragment, Intent intent, int requestCode, ActivityTransition activityTransition) {
		StoryActivityDelegate.putTransition(intent, activityTransition);
		startActivityFromFragment(fragment, intent, requestCode);
		delegate.applyTransition(activityTransition);
	}

	/**
	 * Returns true only while the inherited `activityDelegate` reports `onCreate`, `onStart` or
	 * `onResume`; every other state gives false.
	 */
	public final boolean isLifecycleStarted() {
		return lifecycleStates.contains(activityDelegate.getLifecycleState());
	}

	static {
		lifecycleStates = EnumSet.of(LifecycleState.onCreate, LifecycleState.onStart, LifecycleState.onResume);
	}
}
