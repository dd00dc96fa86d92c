/*
 * Builds a fixed pool of five worker threads that times each task and logs its duration. It also
 * brings out failures that submit() would keep inside a Future. After a task wrapped as a Future
 * finishes, a ThreadPoolException cause is logged and an Error cause is rethrown on the worker
 * thread.
 */
package com.kakao.base.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class ThrowableExecutors {

  public static class ThreadPoolException extends RuntimeException {
    public ThreadPoolException() {
      super();
    }
  }

  static final class TimestampHolder {
    /**
     * Thread-local, so each of the five workers keeps its own start time while tasks run at once.
     */
    final ThreadLocal<Long> startTime = new ThreadLocal<>();

    private TimestampHolder() {
    }
  }

  public static ExecutorService newExecutor(ThreadFactory tf) {
      // Core and maximum size are both 5, with zero keep-alive and an unbounded queue, so extra
      // tasks wait rather than spawn threads or get rejected.
      return new TimedThreadPoolExecutor(5, 5, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), tf);
  }

  public static final class StackTraceError extends Error {
    private static boolean initialized = false;

    public StackTraceError(StackTraceElement[] stackTrace) {
      super();
      // Replaces the trace captured at construction with the one given.
      setStackTrace(stackTrace);
      initialized = true;
    }
  }

  public static final class TaskHandle {
    public final Future<?> future;
    final long startTime;
    public final long timeoutMillis;
    public AtomicReference<Thread> threadRef;
    public final Runnable task;

    public TaskHandle(Future<?> future, long startTime, AtomicReference<Thread> threadRef, Runnable task) {
      this.future = future;
      this.startTime = startTime;
      // Fixed at 60000 ms, one minute, whatever the task.
      this.timeoutMillis = 60000L;
      this.threadRef = threadRef;
      this.task = task;
    }
  }

  public static final class TimedThreadPoolExecutor extends ThreadPoolExecutor {
    private TimestampHolder timestamp = new TimestampHolder();
    private ThrowableExecutors.Marker marker = null;

    @Override
    protected final void beforeExecute(Thread thread, Runnable runnable) {
      super.beforeExecute(thread, runnable);
      // beforeExecute and afterExecute run on the same worker thread, so this value is the one
      // read after the task.
      timestamp.startTime.set(System.currentTimeMillis());
    }

    @Override
    protected final void afterExecute(Runnable runnable, Throwable th) {
      super.afterExecute(runnable, th);
      TimestampHolder timestamp = this.timestamp;
      // A start of 1000 and an end of 1250 give a duration of 250 ms.
      long duration = System.currentTimeMillis() - timestamp.startTime.get();
      String formatedTime = String.format(timestamp.getClass().getSimpleName() + " - duration : %s", new Object[] { Long.valueOf(duration)});
      Throwable errorLog = null;
      if (com.kakao.base.log.Logger.config.isLoggable(2)) {
        com.kakao.base.log.Logger.log(timestamp.getClass().getSimpleName(), 2, true, formatedTime);
      }
      if (th != null) {
        if (th instanceof ThreadPoolException) {
          errorLog = th;
        }
      } else if (runnable instanceof Future) {
        // Tasks from submit() arrive as a FutureTask, which stores the exception instead of
        // throwing, so th is null and the failure is reachable only through get().
        try {
          Future f = (Future) runnable;
          // Checked first so that get() returns at once instead of blocking the worker.
          if (f.isDone()) {
            f.get();
          }
        } catch (ExecutionException e) {
          if (e.getCause() instanceof ThreadPoolException) {
            errorLog = e;
          } if (e.getCause() instanceof Error) {
            // The rethrown Error escapes afterExecute and ends this worker thread, and the pool
            // starts a replacement.
            throw ((Error) e.getCause());
          }
        } catch (InterruptedException ie) {
        } catch (CancellationException ce) {
        }
      }
      if (errorLog != null) {
        com.kakao.base.log.Logger.logError(timestamp.getClass().getSimpleName(), timestamp.getClass().getSimpleName(), errorLog);
      }
    }

    public TimedThreadPoolExecutor(int i, int i1, long l, TimeUnit timeUnit,
        BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
      super(i, i1, l, timeUnit, workQueue, threadFactory);
    }
  }

  public interface Marker {
  }
}
