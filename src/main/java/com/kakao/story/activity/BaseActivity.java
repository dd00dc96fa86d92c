package com.kakao.story.activity;

import android.content.Intent;
import android.os.Bundle;

import com.kakao.base.activity.ActivityHost;
import com.kakao.base.activity.BaseActivityDelegate;
import com.kakao.story.util.ActivityTransition;

/**
 * 기본 액티비티 클래스
 *
 */
public abstract class BaseActivity extends com.kakao.base.activity.BaseActivity implements
    ActivityDelegateHost {
  /**
   * Assigned only in createDelegate. The methods below use it without a null check, so they must
   * not run before the base class has created the delegate.
   */
  private ActivityDelegate delegate;

  @Override
  protected final BaseActivityDelegate createDelegate(ActivityHost host) {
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

  /**
   * Routed through the delegate. setContentViewSuper and setContentViewCompat skip the delegate
   * and call the framework directly.
   */
  @Override
  public void setContentView(int layoutResID) {
    delegate.setContentView(layoutResID);
  }

  @Override
  public final void setContentViewCompat(int layoutResID) {
    super.setContentView(layoutResID);
  }

  /**
   * Delegate의 handler 사용을 끈다.
   */
  public final void disableHandler() {
    delegate.handlerEnabled = false;
  }

  /**
   * Activity 전환 애니메이션을 수행한다.
   *
   * @param intent     the intent
   * @param transition the transition
   * @see ActivityTransition
   */
  public final void startActivityWithTransition(Intent intent, ActivityTransition transition) {
    // The transition goes on the intent before it is sent, so the started activity receives it. It
    // is applied to this activity after the start call returns.
    ActivityDelegate.putTransition(intent, transition);
    startActivity(intent);
    delegate.applyTransition(transition);
  }

  /**
   * Activity 전환 애니메이션을 수행한다.
   *
   * @param intent      the intent
   * @param requestCode the request code
   * @param transition  the transition
   * @see ActivityTransition
   */
  public final void startActivityForResultWithTransition(Intent intent, int requestCode,
      ActivityTransition transition) {
    ActivityDelegate.putTransition(intent, transition);
    startActivityForResult(intent, requestCode);
    delegate.applyTransition(transition);
  }

  /**
   * Delegate를 정리한다.
   */
  public final void onDelegateDestroy() {
    delegate.destroy();
  }

  final ActivityDelegate getDelegate() {
    return delegate;
  }
}
