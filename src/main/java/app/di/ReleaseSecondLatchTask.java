/*
 * Does exactly what ReleaseLatchTask does: each run calls countDown on the holder's latch field.
 */
package app.di;

import com.kakao.story.util.AwaitableHandler;

public final class ReleaseSecondLatchTask implements Runnable {
    public final AwaitableHandler holder;

    public ReleaseSecondLatchTask(AwaitableHandler holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.latch.countDown();
    }
}
