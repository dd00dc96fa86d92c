package com.kakao.story.activity;

import android.content.Intent;
import androidx.fragment.app.Fragment;

import com.kakao.base.activity.ActivityHost;
import com.kakao.base.activity.BaseActivityDelegate;
import com.kakao.base.activity.LifecycleEvent;
import com.kakao.story.util.ActivityTransition;

import java.util.EnumSet;

public abstract class BaseFragmentActivity extends com.kakao.base.activity.BaseFragmentActivity {

  /**
   * Events for which isActivityDelegateEnabled returns true. Any other event returns false.
   */
  private static final EnumSet<LifecycleEvent> menuFlags = EnumSet.of(LifecycleEvent.onCreate, LifecycleEvent
      .onStart, LifecycleEvent.onResume);

  /**
   * Assigned only in createDelegate. The transition methods use it without a null check.
   */
  private ActivityDelegate delegate;

  @Override
  protected final BaseActivityDelegate createDelegate(ActivityHost host) {
    delegate = new ActivityDelegate(host);
    return delegate;
  }

  /**
   * Activity 전환 애니메이션을 수행한다.
   *
   * @param intent     the intent
   * @param transition the transition
   * @see ActivityTransition
   */
  public final void startActivityWithTransition(Intent intent, ActivityTransition transition) {
    // The transition is put on the intent before it is sent, then applied here after the start
    // call.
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
   * Activity 전환 애니메이션을 수행한다.
   *
   * @param fragment    the fragment
   * @param intent      the intent
   * @param requestCode the request code
   * @param transition  the transition
   * @see ActivityTransition
   */
  public final void startActivityFromFragmentWithTransition(Fragment fragment,
  Intent intent, int requestCode, ActivityTransition
      transition) {
    // startActivityFromFragment routes the result back to the fragment, not to this activity.
    ActivityDelegate.putTransition(intent, transition);
    startActivityFromFragment(fragment, intent, requestCode);
    delegate.applyTransition(transition);
  }

  /**
   * 현재 lifecycle 이벤트가 onCreate, onStart, onResume 중 하나인지 여부.
   */
  public final boolean isActivityDelegateEnabled() {
    // If the current event is null, EnumSet.contains returns false.
    return menuFlags.contains(lifecycleTracker.getCurrentEvent());
  }
}
