/*
 * Forwards Lifecycle events to BaseLayout's onActivityPause, onActivityResume, onActivityStop,
 * onActivityStart and onActivityDestroy. Each event maps to one method. When a MethodCallsLogger
 * is passed, it must approve the call by name, which keeps a method from running twice for one
 * dispatch. The ON_ANY pass and ON_CREATE do nothing.
 */
package com.kakao.story.ui.layout;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class BaseLayout_LifecycleAdapter implements GeneratedAdapter {

  public final BaseLayout mReceiver;

  public BaseLayout_LifecycleAdapter(BaseLayout receiver) {
    mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
      boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // The receiver has no any-event handler, so the onAny pass returns without calls.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      // With no logger the call always runs; otherwise it runs only if the logger has not yet seen
      // this name.
      if (!hasLogger || logger.approveCall("onActivityPause", 1)) {
        this.mReceiver.onActivityPause();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || logger.approveCall("onActivityResume", 1)) {
        this.mReceiver.onActivityResume();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_STOP) {
      if (!hasLogger || logger.approveCall("onActivityStop", 1)) {
        this.mReceiver.onActivityStop();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      if (!hasLogger || logger.approveCall("onActivityStart", 1)) {
        this.mReceiver.onActivityStart();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("onActivityDestroy", 1)) {
        this.mReceiver.onActivityDestroy();
      }
      return;
    }
  }
}
