/*
 * Activity base that installs a `StoryActivityDelegate` when the parent class asks for its
 * delegate, keeps a typed reference to it, and routes content-view binding, content animation,
 * finishing and animated activity starts through it. `setContentView` is redirected to the
 * delegate, while the Raw and Direct variants reach the framework method directly.
 */
package com.kakao.story.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.kakao.base.activity.BackPressHandler;
import com.kakao.story.util.ActivityTransition;

public abstract class BaseActivity extends com.kakao.base.activity.BaseActivity implements DelegateHost {
	/**
	 * Set only inside `createDelegate`. Every method below dereferences it, so each assumes the
	 * parent class has already called `createDelegate`.
	 */
	private StoryActivityDelegate delegate2;

	@Override
    protected final com.kakao.base.activity.ActivityDelegate createDelegate(BackPressHandler delegator) {
		// The assignment inside the return stores the delegate here and hands the same object to
		// the parent class.
		return this.delegate2 = new StoryActivityDelegate(delegator);
	}

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void bindContentView(int contentView) {
        delegate2.onBindContentView(contentView);
    }

    /**
     * Both this method and `setContentViewDirect` call the framework's `setContentView`. They
     * avoid the overridden `setContentView`, which would route the call back into the delegate.
     */
    @Override
    public final void setContentViewRaw(int contentView) {
        super.setContentView(contentView);
    }

	@Override
    public void setContentView(int contentView) {
        delegate2.onSetContentView(contentView);
	}

    @Override
    public final void setContentViewDirect(int contentView) {
        super.setContentView(contentView);
    }

	public final void disableContentAnimation() {
		delegate2.contentAnimationEnabled = false;
	}

	/**
	 * The transition is written into the intent before the start, then applied on this side right
	 * after `startActivity`, so the launched screen and this one use the same transition.
	 */
	public final void startActivityWithTransition(Intent intent, ActivityTransition activityTransition) {
		StoryActivityDelegate.putTransition(intent, activityTransition);
		startActivity(intent);
		delegate2.applyTransition(activityTransition);
	}

	public final void startActivityForResultWithTransition(Intent intent, int requestCode, ActivityTransition activityTransition) {
		StoryActivityDelegate.putTransition(intent, activityTransition);
		startActivityForResult(intent, requestCode);
		delegate2.applyTransition(activityTransition);
	}

	public final void finishDelegate() {
		delegate2.finish();
	}

	final StoryActivityDelegate getDelegate() {
		return delegate2;
	}
}
