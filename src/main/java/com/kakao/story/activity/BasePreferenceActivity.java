/*
 * Preference-screen counterpart of BaseActivity. It creates an ActivityDelegate and sends title
 * and setContentView calls through it. setContentViewSuper and setContentViewCompat skip the
 * delegate and inflate the layout directly.
 */
package com.kakao.story.activity;

import android.os.Bundle;

import com.kakao.base.activity.ActivityHost;
import com.kakao.base.activity.BaseActivityDelegate;

public class BasePreferenceActivity extends com.kakao.base.activity.BasePreferenceActivity
    implements ActivityDelegateHost {
  private ActivityDelegate delegate;

  @Override
  protected final BaseActivityDelegate createDelegate(ActivityHost host) {
    // Must run before setTitleResource or setContentView, since both dereference this field.
    delegate = new ActivityDelegate(host);
    return delegate;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public final void setTitleResource(int titleResource) {
    delegate.setTitleResource(titleResource);
  }

  @Override
  public final void setContentViewSuper(int layoutResID) {
    super.setContentView(layoutResID);
  }

  @Override
  public void setContentView(int layoutResID) {
    delegate.setContentView(layoutResID);
  }

  @Override
  public final void setContentViewCompat(int layoutResID) {
    super.setContentView(layoutResID);
  }

}
