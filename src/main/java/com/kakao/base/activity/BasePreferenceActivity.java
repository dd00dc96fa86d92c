/*
 * PreferenceActivity counterpart of BaseActivity: it builds an ActivityDelegate the same way and
 * forwards lifecycle, configuration and key callbacks to it, with the delegate getting first
 * refusal on key events. Unlike BaseActivity, exceptions from onDestroy and finish are not caught,
 * onSaveInstanceState and onActivityResult call the delegate without their arguments, and no
 * analytics session or broadcast manager is set up. handleBackKey is final, so subclasses change
 * back behaviour only through the delegate.
 */
package com.kakao.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.kakao.base.application.BaseGlobalApplication;
import com.kakao.base.compatibility.PlatformCompatibility;

public class BasePreferenceActivity extends PreferenceActivity implements BackPressHandler {

    protected final Activity activity = this;

    protected Handler globalHandler;

    /**
     * Created by a field initializer before the constructor body runs, so onInit has a delegate;
     * createDelegate runs mid-construction and cannot rely on subclass fields.
     */
    protected ActivityDelegate delegate = createDelegate(this);

    protected PlatformCompatibility compatibility;

    protected ActivityDelegate createDelegate(BackPressHandler activity) {
        return new ActivityDelegate(activity);
    }

    public BasePreferenceActivity() {
        delegate.onInit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.onCreate(savedInstanceState);
        // globalHandler and compatibility stay null until onCreate has run.
        globalHandler = BaseGlobalApplication.getInstance().getHandler();

        compatibility = delegate.compatibility;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        delegate.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        delegate.onFinish();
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
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        delegate.onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        delegate.onSaveInstanceState();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        delegate.onActivityResult();
    }

    /**
     * Left empty, so list item clicks are ignored unless a subclass overrides this.
     */
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
    }

    public void showSoftInput(final View view) {
        delegate.showSoftInput(view);
    }

    public void hideSoftInput(final View view) {
        delegate.hideSoftInput(view);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        delegate.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A true result from the delegate consumes the key; otherwise the superclass handles it.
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
    public final void handleBackKey(KeyEvent event) {
        delegate.onBackKey();
    }
}
