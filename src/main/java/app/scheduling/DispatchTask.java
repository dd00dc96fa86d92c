package app.scheduling;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.api2.StoryApi;
import checks.NullChecks;
import com.google.android.datatransport.runtime.TransportContext;
import runtime.TransportContextValue;
import app.api3.FriendService;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.widget.FollowPresenterImpl;
import com.kakao.story.ui.widget.FollowPlusFriendCallback;

/**
 * One Runnable serving two unrelated jobs, chosen by kind. The fields are cast per kind, so they
 * must come from the matching constructor.
 */
public final class DispatchTask implements Runnable {
    public final Object callback;
    public final int kind;
    public final int param;
    public final Object target;
    public final Object argument;

    public final void run() {
        switch (this.kind) {
            case 0:
                Uploader uploader = (Uploader) this.target;
                TransportContext transportContext = (TransportContext) this.argument;
                int i = this.param;
                Runnable runnable = (Runnable) this.callback;
                SynchronizationGuard guard = uploader.guard;
                try {
                    // Reads the event store size inside the guard and discards the result.
                    guard.runCriticalSection(new CallbackAdapter(0, uploader.eventStore));
                    // The state is logged and updated only with a connected active network.
                    // Otherwise a retry at attempt i+1 is scheduled under the guard.
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) uploader.context.getSystemService("connectivity")).getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        uploader.logAndUpdateState(transportContext, i);
                        return;
                    }
                    guard.runCriticalSection(new NotifyTask(uploader, i, transportContext));
                    return;
                } catch (SynchronizationException e) {
                    uploader.workScheduler.schedule(transportContext, i + 1);
                    return;
                } finally {
                    runnable.run();
                }
            default:
                FollowPresenterImpl followController = (FollowPresenterImpl) this.target;
                Activity activity = (Activity) this.argument;
                ClickLogAction clickLogAction = (ClickLogAction) this.callback;
                NullChecks.checkParameter("this$0", followController);
                NullChecks.checkParameter("$activity", activity);
                NullChecks.checkParameter("$okLog", clickLogAction);
                // The click is logged only for activities that are LoggablePage. The follow
                // request is sent either way.
                if (activity instanceof LoggablePage) {
                    PageLogger.logPageClickDefaults((LoggablePage) activity, LogCodeResolver.ActionCode.ActionCodeFactory.create(clickLogAction), null, 12);
                }
                // param is the id passed to followPlusFriend, and the callback receives the same
                // id.
                StoryApi.apiRetrofit.create(FriendService.class).followPlusFriend(this.param).enqueue(new FollowPlusFriendCallback(followController, this.param));
                return;
        }
    }

    /**
     * kind 0: param is the attempt number and callback runs when the job ends.
     */
    public DispatchTask(Uploader uploader, TransportContextValue transportContext, int i, Runnable runnable) {
        this.kind = 0;
        this.target = uploader;
        this.argument = transportContext;
        this.param = i;
        this.callback = runnable;
    }

    /**
     * kind 1: param is the follow id.
     */
    public DispatchTask(FollowPresenterImpl followController, Activity activity, ClickLogAction clickLogAction, int i) {
        this.kind = 1;
        this.target = followController;
        this.argument = activity;
        this.callback = clickLogAction;
        this.param = i;
    }
}
