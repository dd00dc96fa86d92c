/*
 * Waits for a latch to open, then runs a task, either posted to a handler or directly on this
 * background thread.
 */
package com.kakao.story.util;

import android.os.Handler;

import app.di.SaveVersionCodeTask;

public final class HandlerAwaitThread extends Thread {
    public final AwaitableHandler holder;
    public final Runnable task;

    public HandlerAwaitThread(AwaitableHandler holder, SaveVersionCodeTask task) {
        this.holder = holder;
        this.task = task;
    }

    @Override
    public final void run() {
        AwaitableHandler holder = this.holder;

        try {
            // Blocks until the latch reaches zero. The handler is read only afterwards, so a
            // handler stored before the countdown is seen here. A null latch throws
            // NullPointerException.
            holder.latch.await();
            Handler handler = holder.handler;
            Runnable task = this.task;
            if (handler != null) {
                handler.post(task);
            } else {
                // With no handler, the task runs on this thread.
                task.run();
            }
        } catch (InterruptedException e) {
            // An interrupt while waiting ends the thread without running the task.
            e.printStackTrace();
        }
    }
}
