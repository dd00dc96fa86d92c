/*
 * Runs a GLCallable with the GL context and reports the outcome through a Handler, by default one
 * on the main looper. run posts onSuccess with the result, or onError with the caught exception;
 * both do nothing unless overridden.
 */
package com.kakao.fotolab.corinne.gl;

import android.os.Handler;
import android.os.Looper;

public abstract class GLTask<V> implements GLCallable<V>, GLRunnable {
  public final Handler handler;

  @Override
  public void run(GLContext glContext) {
    Object result = null;
    try {
      result = call(glContext);
    } catch (Exception e) {
      // On failure, only onError is posted and onSuccess is skipped.
      handler.post(() -> onError(e));
      return;
    }
    // A separate effectively final copy is needed for the lambda to capture the result.
    Object finalResult = result;
    handler.post(() -> onSuccess((V) finalResult));
  }

  public void onSuccess(V result) {
    //do nothing
  }

  public void onError(Exception e) {
    //do nothing
  }

  public GLTask(Handler handler) {
    if (handler == null) {
      throw new RuntimeException("handler is null");
    }
    this.handler = handler;
  }

  public GLTask() {
    this(new Handler(Looper.getMainLooper()));
  }

}
