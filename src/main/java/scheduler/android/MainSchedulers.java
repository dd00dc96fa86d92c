/*
 * Provides a single HandlerScheduler bound to the main looper, created when the class is first
 * initialized through the nested holder class.
 */
package scheduler.android;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.internal.util.ExceptionHelper;

public final class MainSchedulers {
    public static final HandlerScheduler mainScheduler;

    static {
        try {
            // Reading the holder field triggers MainHolder initialization, which builds the
            // Handler; any failure there, or a failed null check, is rethrown through
            // ExceptionHelper.wrapOrThrow from this static block.
            HandlerScheduler call = MainHolder.mainScheduler;
            if (call == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            mainScheduler = call;
        } catch (Throwable th) {
            throw ExceptionHelper.wrapOrThrow(th);
        }
    }

    public static HandlerScheduler getMainScheduler() {
        HandlerScheduler handlerScheduler = mainScheduler;
        if (handlerScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        return handlerScheduler;
    }

    public static final class MainHolder {
        public static final HandlerScheduler mainScheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }
}
