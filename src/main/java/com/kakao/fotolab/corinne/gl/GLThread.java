/*
 * Runs a dedicated thread that makes one GLContext current and then executes queued GLRunnable
 * tasks one at a time, in the order they were added. Callers on other threads add tasks under
 * `lock` and notify, and the loop waits on the same monitor when the queue is empty. queueTask
 * returns at once, while queueTaskAndWait and callTask block the caller on a CountDownLatch for up
 * to 3000 ms. requestExitAndWait sets the exit flag and an optional exit handler, then blocks
 * until cleanup marks the thread exited. Once exit is requested, every queuing call is a no-op and
 * pending tasks are discarded rather than run.
 */
package com.kakao.fotolab.corinne.gl;

import android.opengl.GLES20;

import shared.core.graphics.gl.internal.CallableRunnable;

import com.kakao.fotolab.corinne.utils.L;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * OpenGL ES Context을 가지는 Thread의 구현.
 */
public class GLThread extends Thread {

    /**
     * Incremented under the class lock by each constructor and used only to number thread names,
     * so the first thread is named "GLThread-1".
     */
    public static int threadCount;
    public final GLContext context;
    public final ArrayList<GLRunnable> taskQueue;
    /**
     * Monitor guarding taskQueue and the exit flags; both the loop and every caller wait and
     * notify on it.
     */
    public final Object lock = new Object();

    /**
     * Set once by requestExitAndWait and never reset, so a thread cannot be restarted after exit
     * is requested.
     */
    public volatile boolean exitRequested;
    public volatile boolean exited;
    /**
     * Run on this thread after the loop sees exitRequested, before cleanup.
     */
    public GLRunnable exitHandler = null;

    public GLThread(GLContext context) {
        this.context = context;

        taskQueue = new ArrayList<>();
        synchronized (GLThread.class) {
            threadCount++;
        }
        setName("GLThread-" + threadCount);
        setDaemon(false);
        setPriority(NORM_PRIORITY);
    }

    //== Thread Start ==//
    @Override
    public void run() {
        try {
            runLoop();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            cleanup();
        }
    }

    public final void runLoop() throws InterruptedException {
        // Must come first: GL calls act on the context current to the calling thread, so
        // GLInfo.create and the pixel-store calls below depend on it.
        context.makeCurrent();
        context.info = GLInfo.create();

        // Set sane defaults.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        GLES20.glPixelStorei(GLES20.GL_PACK_ALIGNMENT, 1);

        boolean exiting = false;
        GLRunnable task = null;

        // 아래 loop를 돌면서 GL Command를 실행한다.
        while (true) {
            synchronized (lock) {
                // The exit check comes before the queue check, so an exit request wins even when
                // tasks are still pending. The loop rechecks both after every wakeup.
                while (true) {
                    if (exitRequested) {
                        exiting = true;
                        break;
                    }
                    if (!taskQueue.isEmpty()) {
                        task = taskQueue.remove(0);
                        break;
                    }
                    // Releases `lock` while waiting, so queuing and exit calls can get in.
                    lock.wait();
                }
            }

            // run exit handler
            if (exiting) {
                // Copied to a local so the handler runs outside the lock.
                GLRunnable handler = exitHandler;
                if (handler != null) {
                    handler.run(context);
                }
                // Returning lets run() reach its finally block, which calls cleanup.
                return;
            }

            // run task
            if (task != null) {
                task.run(context);
            }
        }
    }

    /**
     * Discards unrun tasks, sets exited and wakes the thread blocked in requestExitAndWait.
     */
    public final void cleanup() {
        synchronized (lock) {
            L.d("GLThread exiting tid=%d", getId());
            taskQueue.clear();
            exited = true;
            lock.notifyAll();
        }
    }

    //== Thread Task Queuing ==//
    public <V> V callTask(GLCallable<V> callable) {
        // Wraps the callable in a CallableRunnable that shares a latch, queues it, and waits up to
        // 3000 ms. It returns task.result, or null when exit was already requested or the wait is
        // interrupted. The await result is not checked, so the result is read even when the time
        // runs out.
        if (callable == null) {
            throw new IllegalArgumentException("task is null");
        }
        CountDownLatch latch = new CountDownLatch(1);
        CallableRunnable task = new CallableRunnable<>(callable, latch);
        synchronized (lock) {
            if (exitRequested) {
                latch.countDown();
                return null;
            }
            taskQueue.add(task);
            lock.notifyAll();
        }
        try {
            latch.await(3000, TimeUnit.MILLISECONDS);
            return (V) task.result;
        } catch (InterruptedException e) {
            L.w("callTask cancelled");
        }
        return null;
    }

    /**
     * Drops every pending task without running it. It notifies only when at least one task was
     * removed and does nothing after an exit request.
     */
    public void dequeueAllEvents() {
        synchronized (lock) {
            if (exitRequested) {
                return;
            }
            GLRunnable task = null;
            while (!taskQueue.isEmpty()) {
                task = taskQueue.remove(0);
            }
            if (task != null) {
                lock.notifyAll();
            }
        }
    }

    /**
     * Removes the first queued entry equal to r. A task the loop has already taken can no longer
     * be removed.
     */
    public void dequeueEvent(GLRunnable r) {
        if (r == null) {
            throw new IllegalArgumentException("r must not be null");
        }
        synchronized (lock) {
            if (exitRequested) {
                return;
            }
            if (taskQueue.remove(r)) {
                lock.notifyAll();
            }
        }
    }

    // task queue에 GL Task를 추가.
    public void queueTask(GLRunnable task) {
        // Adds to the tail of the queue; after an exit request the task is silently dropped.
        if (task == null) {
            throw new IllegalArgumentException("task is null");
        }
        synchronized (lock) {
            if (exitRequested) {
                return;
            }
            taskQueue.add(task);
            lock.notifyAll();
        }
    }

    public void queueTaskAndWait(GLRunnable task) {
        if (task == null) {
            throw new IllegalArgumentException("task is null");
        }
        final CountDownLatch latch = new CountDownLatch(1);
        synchronized (lock) {
            if (exitRequested) {
                latch.countDown();
                return;
            }
            // The wrapper counts down only after task.run returns, so the caller blocks until the
            // task has finished or 3000 ms pass.
            GLRunnable r = new GLRunnable() {
                @Override
                public void run(GLContext context) {
                    task.run(context);
                    latch.countDown();
                }
            };
            taskQueue.add(r);
            lock.notifyAll();
        }
        try {
            latch.await(3000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void requestExitAndWait() {
        // Exit without an exit handler.
        requestExitAndWait(null);
    }

    //== Thread Exiting Handling ==//
    public void requestExitAndWait(GLRunnable r) {
        // Only the first call takes effect; later calls return at once, even if the thread has not
        // finished exiting.
        synchronized (lock) {
            if (exitRequested) {
                return;
            }
            exitHandler = r;
            exitRequested = true;
            lock.notifyAll();
            boolean interrupted = false;
            // Interrupts are deferred until exited is true, so the caller always waits for
            // cleanup.
            while (!exited) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
            if (interrupted) {
                // Restores the interrupt flag that was swallowed while waiting.
                Thread.currentThread().interrupt();
            }
        }
    }

}
