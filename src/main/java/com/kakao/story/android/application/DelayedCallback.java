/*
 * Immutable pair of a delay value and a Callback2 to run, both set once in the constructor.
 */
package com.kakao.story.android.application;

public final class DelayedCallback {
    public final int delayMillis;
    public final Callback2 execute;

    public DelayedCallback(int delayMillis, int i, Callback2 execute) {
        this.delayMillis = delayMillis;
        this.execute = execute;
    }

    public interface Callback2 {
        void execute();
    }
}
