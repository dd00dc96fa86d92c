/*
 * Packs up to four captured values and a case number into one Runnable, so that running it later
 * performs one of three deferred actions picked by that number. Case 0 forwards a load-started
 * event to a ProfileImageCache listener, using the index and media period id held on the Request.
 * Case 1 asks the FriendStore to fetch a profile and routes the result through a
 * HideFriendPostCallback. Any other number logs a click for the follow prompt and may show a
 * toast. The constructor's argument order must match the casts in run for the chosen case.
 */
package mediasource;

import android.app.Activity;
import android.content.Context;

import app.api2.ApiCallback;
import kotlin.jvm.internal.Intrinsics;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.widget.FollowOfficialToastAction;
import com.kakao.story.ui.widget.FollowPresenterImpl;
import app.feed.FriendStore;
import app.feed.HideFriendPostCallback;
import kotlin.Lazy;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch of run: 0, 1, or anything else for the default branch. If the slots hold
     * types that do not match the chosen branch, run throws a ClassCastException.
     */
    public final /* synthetic */ int $r8$classId;

    public final /* synthetic */ Object f$0;
    public final /* synthetic */ Object f$1;
    public final /* synthetic */ Object f$2;
    public final /* synthetic */ Object f$3;

    /**
     * Values are stored by position, and what each slot means depends on classId. For example,
     * with 1 the slots must be a FriendStore, a ProfileModel, a Context and an ApiCallback, in
     * that order.
     */
    public /* synthetic */ ActionRunnable(Object first, Object second, Object third, Object fourth, int classId) {
        this.$r8$classId = classId;
        this.f$0 = first;
        this.f$1 = second;
        this.f$2 = third;
        this.f$3 = fourth;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int classId = this.$r8$classId;
        Object fourth = this.f$3;
        Object third = this.f$2;
        Object second = this.f$1;
        Object first = this.f$0;
        switch (classId) {
            case 0:
                // The Request supplies the listener index and period id, and the third and fourth
                // slots carry the load details through unchanged.
                ProfileImageCache.Request dispatcher = (ProfileImageCache.Request) first;
                ((ProfileImageCache) second).onLoadStarted(dispatcher.index, dispatcher.mediaPeriodId, (ProfileImageCache.LoadInfo) third, (ProfileImageCache.LoadData) fourth);
                return;
            case 1:
                FriendStore friendStore = (FriendStore) first;
                ProfileModel profileModel = (ProfileModel) second;
                Context context = (Context) third;
                ApiCallback apiCallback = (ApiCallback) fourth;
                Lazy lazy = FriendStore.lazyInstance;
                // The store and profile must be non-null or checkNotNullParameter throws. The
                // context and callback are not checked and go straight into the new callback.
                Intrinsics.checkNotNullParameter(friendStore, "this$0");
                Intrinsics.checkNotNullParameter(profileModel, "$profile");
                // The fetch result is handled by HideFriendPostCallback, which receives the
                // context, the profile and the original ApiCallback.
                friendStore.fetchProfile(profileModel, new HideFriendPostCallback(context, profileModel, apiCallback));
                return;
            default:
                FollowPresenterImpl followPresenterImpl = (FollowPresenterImpl) first;
                Activity activity = (Activity) second;
                ClickLogAction clickLogAction = (ClickLogAction) third;
                String message = (String) fourth;
                Intrinsics.checkNotNullParameter(followPresenterImpl, "this$0");
                Intrinsics.checkNotNullParameter(activity, "$activity");
                Intrinsics.checkNotNullParameter(clickLogAction, "$cancleLog");
                // Click logging happens only when the activity is a LoggablePage. Other activities
                // skip logging but can still get the toast below.
                if (activity instanceof LoggablePage) {
                    LoggablePage loggablePage = (LoggablePage) activity;
                    LogCodeResolver.ActionCode.Companion.getClass();
                    // The click action is first turned into an action code, and null and 12 are
                    // passed as the remaining arguments.
                    PageLogger.logPageClickDefaults(loggablePage, LogCodeResolver.ActionCode.ActionCodeFactory.create(clickLogAction), null, 12);
                }
                // A null message means no toast. Otherwise the toast action is handed to
                // runIfAlive.
                if (message != null) {
                    FollowPresenterImpl.runIfAlive(new FollowOfficialToastAction(message));
                    return;
                }
                return;
        }
    }
}
