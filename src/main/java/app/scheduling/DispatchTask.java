/*
 * Runs the confirm step of following a plus friend. It logs the click when the activity is a
 * loggable page, then sends an asynchronous follow request whose result goes to a
 * FollowPlusFriendCallback. The only constructor sets kind to 1, and run's switch has only a
 * default branch, so every instance takes that path.
 */
package app.scheduling;

import android.app.Activity;

import app.api2.StoryApi;
import kotlin.jvm.internal.Intrinsics;
import app.api3.FriendService;

import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.widget.FollowPresenterImpl;
import com.kakao.story.ui.widget.FollowPlusFriendCallback;

/**
 * Runnable of the follow button's confirm action, chosen by kind. The fields are cast per kind, so
 * they must come from the matching constructor.
 */
public final class DispatchTask implements Runnable {
    public final Object callback;
    public final int kind;
    public final int param;
    public final Object target;
    public final Object argument;

    public final void run() {
        switch (this.kind) {
            default:
                FollowPresenterImpl followController = (FollowPresenterImpl) this.target;
                Activity activity = (Activity) this.argument;
                ClickLogAction clickLogAction = (ClickLogAction) this.callback;
                Intrinsics.checkNotNullParameter(followController, "this$0");
                Intrinsics.checkNotNullParameter(activity, "$activity");
                Intrinsics.checkNotNullParameter(clickLogAction, "$okLog");
                // Activities that are not a LoggablePage skip logging, but the follow request is
                // still sent.
                if (activity instanceof LoggablePage) {
                    PageLogger.logPageClickDefaults((LoggablePage) activity, LogCodeResolver.ActionCode.ActionCodeFactory.create(clickLogAction), null, 12);
                }
                // enqueue returns at once. The callback gets the controller and the same value
                // that was sent, so it can act when the response arrives.
                StoryApi.apiRetrofit.create(FriendService.class).followPlusFriend(this.param).enqueue(new FollowPlusFriendCallback(followController, this.param));
                return;
        }
    }

    /**
     * i is the value sent to followPlusFriend and also given to the callback.
     */
    public DispatchTask(FollowPresenterImpl followController, Activity activity, ClickLogAction clickLogAction, int i) {
        this.kind = 1;
        this.target = followController;
        this.argument = activity;
        this.callback = clickLogAction;
        this.param = i;
    }
}
