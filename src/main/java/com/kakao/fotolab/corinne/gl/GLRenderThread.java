/*
 * Runs a dedicated thread that owns a GL context: run() makes the context current, and a loop then
 * waits on a shared lock for exit requests, queued tasks or render requests posted from other
 * threads. Callers hand work in through queueTask, requestRender and the requestExit variants,
 * which set shared fields under the lock and wake the loop with notifyAll. On each wake-up the
 * loop gives exit priority over tasks and tasks priority over drawing. When the loop returns or
 * throws, finishExit drops pending tasks and sets exited, which releases any caller blocked in
 * requestExitAndWait.
 */
package com.kakao.fotolab.corinne.gl;

import android.opengl.GLES20;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * OpenGL Render Thread class
 */

public final class GLRenderThread extends Thread {
  public interface Renderer {
    void onCreate(GLContext context);
    void onDestroy(GLContext context);
    void onDrawFrame(GLContext context, long timeMicros);
  }

  /**
   * Serves only as the monitor that guards creationCount across concurrent constructions.
   */
  public static final Companion companion = new Companion();

  public final GLContext glContext;
  public final Renderer renderer;
  public final Object lock;
  public final ArrayList<GLRunnable> tasks;
  public GLRunnable exitCallback;
  public long renderTime;
  public boolean renderRequested;
  public boolean exitRequested;
  public boolean exited;

  /**
   * Read and incremented once per construction, starting at 0, to give each thread a distinct name
   * suffix.
   */
  public static int creationCount = 0;

  public GLRenderThread(GLContext glContext, Renderer renderer) {
    // The suffix is taken before the null checks because super must come first; the third thread
    // built is named GLRenderThread-2.
    super("GLRenderThread-" + nextCreationCount());
    Intrinsics.checkNotNullParameter(glContext, "glContext");
    Intrinsics.checkNotNullParameter(renderer, "renderer");

    this.glContext = glContext;
    this.renderer = renderer;
    lock = new Object();
    tasks = new ArrayList();
    setDaemon(false);
    setPriority(MAX_PRIORITY);
  }

  private static int nextCreationCount() {
    synchronized (companion) {
      int next = creationCount;
      creationCount = next + 1;

      return next;
    }
  }

  public final void queueTask(GLRunnable task) {
    Intrinsics.checkNotNullParameter(task, "task");
    // After exit is requested, new tasks are dropped here; a task still queued when the loop sees
    // the exit is never run, because exit is checked first and finishExit clears the list.
    if (exitRequested) {
      return;
    }

    synchronized (lock) {
      tasks.add(task);
      lock.notifyAll();
    }
  }

  public final void requestExit() {
    requestExit((GLRunnable)null);
  }

  public final void requestExit(GLRunnable callback) {
    if (exitRequested) {
      return;
    }

    synchronized (lock) {
      exitCallback = callback;
      exitRequested = true;
      lock.notifyAll();
    }
  }

  public final void requestExitAndWait() {
    requestExitAndWait((GLRunnable)null);
  }

  public final void requestExitAndWait(GLRunnable callback) {
    // If exit was already requested, this returns at once and does not wait for the thread to
    // finish.
    if (exitRequested) {
      return;
    }

    synchronized (lock) {
      exitCallback = callback;
      exitRequested = true;
      lock.notifyAll();

      // Waiting continues until exited is set. Calling this from the render thread itself would
      // block forever, because the loop could never reach finishExit.
      boolean interrupted = false;
      while (!exited) {
        try {
          lock.wait();
        } catch (InterruptedException e) {
          interrupted = true;
        }
      }
      // An interrupt during the wait is remembered and re-asserted afterwards, so the caller's
      // interrupt status is not lost.
      if (interrupted) {
        Thread.currentThread().interrupt();
      }
    }
  }

  public final void finishExit() {
    synchronized(lock) {
      // Leftover tasks are discarded without running, and notifyAll wakes callers waiting for
      // exited.
      tasks.clear();
      exited = true;
      lock.notifyAll();
    }
  }

  /**
   * Requests a frame to be drawn; the time is passed on to Renderer.onDrawFrame.
   */
  public final void requestRender(long timeMicros) {
    if (exitRequested) {
      return;
    }

    synchronized(lock) {
      // Only the latest time is kept: two requests made before the loop wakes produce one
      // onDrawFrame call, with the second time.
      renderTime = timeMicros;
      renderRequested = true;
      lock.notifyAll();
    }
  }

  @Override
  public void run() {
    try {
      glContext.makeCurrent();

      glContext.info = GLInfo.create();
      // Sets two pixel-storage parameters to 1 on the newly current context before any renderer
      // callback runs.
      GLES20.glPixelStorei(3317, 1);
      GLES20.glPixelStorei(3333, 1);

      runRenderLoop();
    } catch (InterruptedException e) {
      e.printStackTrace();
    } finally {
      // Runs even when a renderer callback throws, so waiters in requestExitAndWait are still
      // released.
      finishExit();
    }
  }

  public final void runRenderLoop() throws InterruptedException {
    renderer.onCreate(glContext);

    // These locals live across passes; task is cleared after it runs, and doExit, once true, ends
    // the loop.
    GLRunnable exit = (GLRunnable)null;
    boolean doExit = false;
    long rendTime = 0L;
    GLRunnable task = (GLRunnable)null;

    while (true) {
      synchronized (lock) {
        while (true) {
          // The checks run in priority order: exit, then one queued task, then a pending render.
          // The thread waits only when none of them applies. When a task and a render request are
          // both pending, the task runs on this pass and the frame is drawn on the next one.
          if (exitRequested) {
            doExit = true;
            exit = exitCallback;
            exitCallback = (GLRunnable)null;
            break;
          }

          if (!tasks.isEmpty()) {
            // Removing index 0 runs tasks in the order they were queued.
            task = tasks.remove(0);
            break;
          }

          if (renderRequested) {
            rendTime = renderTime;
            renderRequested = false;
            renderTime = 0L;
            break;
          }

          lock.wait();
        }
      }

      if (doExit) {
        // onDestroy runs before the exit callback, and both run on this thread.
        renderer.onDestroy(glContext);
        if (doExit && exit != null) {
          exit.run(glContext);
        }
        return;
      }

      if (task != null) {
        task.run(glContext);
        task = (GLRunnable)null;
        // A task pass skips drawing; continue goes back to the wait loop, which then picks up any
        // render request still pending.
        continue;
      }

      // Reached only when the render-request branch ended the wait, so rendTime holds that
      // request's time.
      renderer.onDrawFrame(glContext, rendTime);
    }
  }

  public static final class Companion {
  }
}
