/*
 * Preference-screen counterpart of `BaseActivity`: it installs a `StoryActivityDelegate` for the
 * parent class and sends `setContentView` and `bindContentView` through it. The Raw and Direct
 * variants reach the framework's `setContentView` without the delegate.
 */
package com.kakao.story.ui.activity;

import android.os.Bundle;

import com.kakao.base.activity.BackPressHandler;

public class BasePreferenceActivity extends com.kakao.base.activity.BasePreferenceActivity implements DelegateHost {
	/**
	 * Assigned in `createDelegate`; the content-view methods below assume it is already set.
	 */
	private StoryActivityDelegate delegate3;

	@Override
    protected final com.kakao.base.activity.ActivityDelegate createDelegate(BackPressHandler delegator) {
		return this.delegate3 = new StoryActivityDelegate(delegator);
	}

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void bindContentView(int contentView) {
        delegate3.onBindContentView(contentView);
    }

    @Override
    public final void setContentViewRaw(int contentView) {
        super.setContentView(contentView);
    }

    @Override
    public void setContentView(int contentView) {
        delegate3.onSetContentView(contentView);
    }

    @Override
    public final void setContentViewDirect(int contentView) {
        super.setContentView(contentView);
    }
}
