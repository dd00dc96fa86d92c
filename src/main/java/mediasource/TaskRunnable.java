/*
 * Runs one of three deferred actions picked by a case number. Case 0 forwards a downstream format
 * change to a ProfileImageCache listener. Case 1 hands a Runnable and a listener to an
 * AsyncExecutor's executor. The default case delivers a stored API result to a callback, or a
 * failure if the call was canceled.
 */
package mediasource;

import java.io.IOException;

import async.AsyncExecutor;
import async.Wrapper;
import netcall.ApiCall;
import app.net.coroutines.ApiResponse;
import app.net.coroutines.ResultCallback;

public final class TaskRunnable implements Runnable {
    public final /* synthetic */ int $r8$classId;

    public final /* synthetic */ Object f$0;
    public final /* synthetic */ Object f$1;
    public final /* synthetic */ Object f$2;

    public /* synthetic */ TaskRunnable(int classId, Object first, Object second, Object third) {
        this.$r8$classId = classId;
        this.f$0 = first;
        this.f$1 = second;
        this.f$2 = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int classId = this.$r8$classId;
        Object third = this.f$2;
        Object second = this.f$1;
        Object first = this.f$0;
        switch (classId) {
            case 0:
                ProfileImageCache.Request dispatcher = (ProfileImageCache.Request) first;
                ((ProfileImageCache) second).onDownstreamFormatChanged(dispatcher.index, dispatcher.mediaPeriodId, (ProfileImageCache.LoadData) third);
                return;
            case 1:
                AsyncExecutor asyncExecutor = (AsyncExecutor) first;
                Runnable runnable = (Runnable) second;
                Wrapper.Listener listener = (Wrapper.Listener) third;
                asyncExecutor.getClass();
                // The Runnable and listener are wrapped together and submitted to the executor, so
                // run returns without waiting for the work.
                asyncExecutor.executor.execute(new androidx.appcompat.app.r_2(runnable, listener, 10));
                return;
            default:
                ApiCall.Request.Task task = (ApiCall.Request.Task) first;
                ResultCallback resultCallback = (ResultCallback) second;
                ApiResponse apiResponse = (ApiResponse) third;
                ApiCall.Request request = task.request;
                // A canceled call is reported as a failure with an IOException reading "Canceled",
                // even when a response was captured. Otherwise the stored response is delivered.
                if (request.call.isCanceled()) {
                    resultCallback.onFailure(request, new IOException("Canceled"));
                    return;
                } else {
                    resultCallback.onResponse(request, apiResponse);
                    return;
                }
        }
    }
}
