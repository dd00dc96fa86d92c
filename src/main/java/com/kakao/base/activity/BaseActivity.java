/*
 * Abstract Activity base that hands lifecycle, launch, menu, configuration and key callbacks to an
 * ActivityDelegate so shared behaviour lives in one place. The delegate is built by a field
 * initializer and gets onInit from the constructor. onCreate then caches the delegate's
 * compatibility object, the application's handler and a LocalBroadcastManager for subclasses.
 * onStart and onStop also open and close a Flurry session.
 */
package com.kakao.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.kakao.base.application.BaseGlobalApplication;
import com.kakao.base.compatibility.PlatformCompatibility;
import com.kakao.base.log.Logger;
import com.kakao.story.config.AppConfig;

public abstract class BaseActivity extends Activity implements BackPressHandler {

	public Handler globalHandler;

	public Activity activity = this;

	protected PlatformCompatibility compatibility;

	/**
	 * Field initializers run before the constructor body, so the delegate already exists when the
	 * constructor calls onInit.
	 */
	public ActivityDelegate delegate = createDelegate(this);

	/**
	 * Override to supply another delegate; it runs during construction, before a subclass's own
	 * fields are set, so an override cannot rely on them.
	 */
	protected ActivityDelegate createDelegate(BackPressHandler activity) {
		return new ActivityDelegate(activity);
	}

    public BaseActivity() {
		delegate.onInit();
    }

	public LocalBroadcastManager localBroadcastManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		delegate.onCreate(savedInstanceState);
		// globalHandler, compatibility and localBroadcastManager stay null until onCreate has run.
		globalHandler = BaseGlobalApplication.ApplicationAccessor.getInstance().mainHandler;

		compatibility = delegate.compatibility;

		localBroadcastManager = LocalBroadcastManager.getInstance(this);
	}

	@Override
    protected void onDestroy() {
		// Each step has its own try, so a failure in the superclass is logged and the delegate
		// still gets onDestroy; no exception leaves this method.
		try {
			super.onDestroy();
		} catch (Exception e) {
			Logger.error(e);
		}

		try {
			delegate.onDestroy();
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	@Override
	public void finish() {
		// Same pattern as onDestroy: a logged failure in super.finish() does not stop
		// delegate.onFinish.
		try {
			super.finish();
		} catch (Exception e) {
			Logger.error(e);
		}

		try {
			delegate.onFinish();
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		delegate.onRestart();
	}

	@Override
	protected void onStart() {
		super.onStart();
		delegate.onStart();

		// Paired with onEndSession in onStop, so each start-to-stop span is one analytics session.
		FlurryAgent.onStartSession(this);
	}

	@Override
    protected void onResume() {
		super.onResume();
		delegate.onResume();
	}

	@Override
    protected void onPause() {
		super.onPause();
		delegate.onPause();
	}

	@Override
    protected void onStop() {
		super.onStop();
		delegate.onStop();

		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so later getIntent() calls return it instead of the launching one.
		setIntent(intent);
		delegate.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		delegate.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		delegate.onSaveInstanceState(outState);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		delegate.onStartActivity(intent);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		delegate.onStartActivityForResult(intent, requestCode);
	}

	public void showSoftInput(final View view) {
		delegate.showSoftInput(view);
	}

	public void hideSoftInput(final View view) {
		delegate.hideSoftInput(view);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		delegate.onCreateOptionsMenu(menu);
		// Always true, so the menu is shown whatever the delegate adds.
		return true;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		delegate.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The delegate sees the key first; true means it consumed the event and the superclass is
		// skipped.
		if (delegate.onKeyDown(keyCode, event)) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (delegate.onKeyUp(keyCode, event)) {
			return true;
		}

		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void handleBackKey(KeyEvent event) {
		delegate.onBackKey();
	}

}
