package shared.core.graphics.gl.internal;

import com.kakao.fotolab.corinne.gl.GLCallable;
import com.kakao.fotolab.corinne.gl.GLContext;
import com.kakao.fotolab.corinne.gl.GLRunnable;

import java.util.concurrent.CountDownLatch;

/**
 * Runs a GLCallable as a queued GL task, keeps its result and counts the latch down when done, so
 * the thread that queued it can wait for the result.
 */
public final class CallableRunnable<V> implements GLRunnable {
    public final GLCallable<V> callable;
    public final CountDownLatch latch;
    public volatile V result;

    public CallableRunnable(GLCallable<V> callable, CountDownLatch latch) {
        this.callable = callable;
        this.latch = latch;
    }

    @Override
    public void run(GLContext context) {
        try {
            result = callable.call(context);
        } finally {
            latch.countDown();
        }
    }
}
