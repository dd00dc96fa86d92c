/*
 * Runs one of twenty-one actions on two objects fixed at construction, chosen by kind. Each branch
 * casts first and second to the types it expects, so a kind paired with the wrong objects fails
 * with ClassCastException only when run. Kinds 1 to 20 each have their own branch. Any other value
 * falls to default, which queues a delete request for an activity.
 */
package support;

import app.prefs.AccountPreference;

import android.app.job.JobParameters;
import android.content.Intent;
import android.net.Uri;
import android.text.Layout;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.widget.TextView;

import androidx.fragment.app.o0_2;

import app.api2.StoryApi;

import app.ui.binding.RecommendedFollowBinding;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.exoplayer2.Format;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.response.EmergencyNotice;
import com.kakao.story.ui.activity.friend.MyFollowerListFragment;
// (case 11 calls MyFollowerListFragment.deleteFollower)
import com.kakao.story.ui.activity.login.LoginSelectorActivity;
import com.kakao.story.ui.activity.login.LoginWebActivity;
// (case 13 cancels the SSL error handler and closes LoginWebActivity)
import com.kakao.story.ui.activity.main.FeedListFragment;
import com.kakao.story.ui.activity.main.FeedListFragment$onRefresh$1;
import com.kakao.story.ui.article_detail.MixedArticleItemLayout;
import com.kakao.story.ui.browser.StoryBrowserActivity;
import com.kakao.story.ui.layout.main.feed.FeedBaseRecommededFollowItemLayout;
import com.kakao.story.ui.profilemedia.ProfileMediaVideoUploadPresenter;
import com.kakao.story.ui.evrivex.EvriVexHomePresenter;
import com.kakao.story.ui.evrivex.EvriVexLayout;
import com.kakao.story.ui.evrivex.EvriVexView2;
import com.kakao.story.util.ViewUtils;

import common.PendingResult;
import common.PendingResult$Completer;

import components.DeferredValue;

import crash.CrashController;
import crash.CrashCore;
import crash.CrashHandler;
import crash.SessionReporter;

import com.google.android.exoplayer2.decoder.DecoderCounters;

import deferred.LazyValue;
import deferred.ValueSupplier;

import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import listeners.ListenerRegistry;

import com.google.android.exoplayer2.util.Util;

import app.api3.ActivityService;

import story.article.ActivityLoadCallback;
import story.article.FeedActionHandler;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object second;
    public final Object first;

    /**
     * Arguments arrive in the order first, kind, second, with kind in the middle.
     */
    public DispatchRunnable(Object obj, int i, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    public final void run() {
        switch (this.kind) {
            // Logs completion of a fragment transition at VERBOSE (priority 2) when the
            // FragmentManager tag allows it, then passes the transition info to the operation's c
            // method.
            case 1:
                o0_2.c_2 operation = (o0_2.c_2) this.first;
                androidx.fragment.app.c_2.g_2 transitionInfo = (androidx.fragment.app.c_2.g_2) this.second;
                // A null first or second throws here, before any logging.
                Intrinsics.checkNotNullParameter(operation, "$operation");
                Intrinsics.checkNotNullParameter(transitionInfo, "this$0");
                if (Log.isLoggable("FragmentManager", 2)) {
                    Log.v("FragmentManager", "Transition for operation " + operation + " has completed");
                }
                operation.c(transitionInfo);
                return;
            // Forwards both objects unchanged to a static helper on o0_2.
            case 2:
                o0_2.a((o0_2)this.first, (o0_2.b_2)this.second);
                return;
            case 3: {
                JobInfoSchedulerService service = (JobInfoSchedulerService)this.first;
                JobParameters params = (JobParameters)this.second;
                int ignored = 0;
                // Finishes the job with false, so the system is not asked to reschedule it.
                service.jobFinished(params, false);
                return;
            }
            // Delivers the event to each listener holder whose released flag is unset. A
            // copy-on-write list iterates a snapshot, so holders added or removed meanwhile do not
            // disturb the loop. The flag is read as each holder is reached, so a holder released
            // mid-loop before its turn is skipped.
            case 4: {
                CopyOnWriteArrayList listeners = (CopyOnWriteArrayList)this.first;
                ListenerRegistry.Event event = (ListenerRegistry.Event)this.second;
                for (Object listenerHolderObj : listeners) {
                    ListenerRegistry.Holder listenerHolder = (ListenerRegistry.Holder)listenerHolderObj;
                    if (!listenerHolder.released) {
                        event.invoke(listenerHolder.listener);
                    }
                }
                return;
            }
            case 5: {
                // Passes the format on through the dispatcher's b field via H.
                com.google.android.exoplayer2.audio.a_2.a_3 dispatcher = (com.google.android.exoplayer2.audio.a_2.a_3)this.first;
                Format format = (Format)this.second;
                dispatcher.getClass();
                int apiLevel = Util.SDK_INT;
                dispatcher.b.H(format);
                return;
            }
            case 6: {
                com.google.android.exoplayer2.video.a_2.a_3 dispatcher = (com.google.android.exoplayer2.video.a_2.a_3)this.first;
                DecoderCounters counters = (DecoderCounters)this.second;
                dispatcher.getClass();
                // Entering and leaving the counters' monitor makes updates that other threads made
                // under that lock visible here before the counters are handed on.
                synchronized (counters) {
                }
                com.google.android.exoplayer2.video.a_2 videoListener = dispatcher.b;
                int apiLevel = Util.SDK_INT;
                videoListener.i(counters);
                return;
            }
            // Installs the supplier into a holder that may be provided once: any delegate other
            // than EMPTY means provide already happened, which throws. Taking and clearing the
            // pending handler happens under the holder's lock, together with setting the delegate,
            // and the handler is notified only after the lock is released.
            case 7: {
                DeferredValue holder = (DeferredValue)this.first;
                ValueSupplier supplier = (ValueSupplier)this.second;
                if (holder.delegate != DeferredValue.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                LazyValue.Handler pending;
                synchronized (holder) {
                    pending = holder.pendingHandler;
                    holder.pendingHandler = null;
                    holder.delegate = supplier;
                }
                pending.onAvailable(supplier);
                return;
            }
            // Completes the pending result with the callable's value, or fails it with any
            // Exception the call throws; an Error is not caught and propagates out of run.
            case 8: {
                Callable task = (Callable)this.first;
                PendingResult.Listener resultListener = (PendingResult.Listener)this.second;
                try {
                    Object result = task.call();
                    ((PendingResult$Completer) resultListener).this$0.complete(result);
                } catch (Exception e) {
                    ((PendingResult$Completer) resultListener).this$0.fail(e);
                }
                return;
            }
            // Records a non-fatal throwable for the open session, stamped with the running thread
            // and the time in whole seconds: 12345 ms becomes 12. Nothing is written while the
            // crash handler is already handling an exception. Nothing is written when no session
            // is open either, and that case is logged as a warning.
            case 9: {
                CrashCore core = (CrashCore)this.first;
                Throwable throwable = (Throwable)this.second;
                CrashController controller = core.controller;
                Thread t = Thread.currentThread();
                controller.getClass();
                long timestamp = System.currentTimeMillis();
                CrashHandler crashHandler = controller.exceptionHandler;
                if (crashHandler != null && crashHandler.handlingException.get()) {
                    return;
                }
                long timestampSeconds = timestamp / 1000;
                String sessionId = controller.currentSessionId();
                if (sessionId == null) {
                    Log.w("FirebaseCrashlytics", "Tried to write a non-fatal exception while no session was open.", null);
                    return;
                }
                SessionReporter reporter = controller.reporter;
                reporter.getClass();
                String msg = "Persisting non-fatal event for session ".concat(sessionId);
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", msg, null);
                }
                reporter.persistEvent(throwable, t, sessionId, "error", timestampSeconds, false);
                return;
            }
            // Forwards both objects unchanged to a static helper.
            case 10: {
                com.kakao.adfit.d.o0_2.b((com.kakao.adfit.d.o0_2.c_2) this.first, (String)this.second);
                return;
            }
            case 11: {
                MyFollowerListFragment.deleteFollower((MyFollowerListFragment)this.first, (ProfileModel)this.second);
                return;
            }
            case 12: {
                LoginSelectorActivity selectorActivity = (LoginSelectorActivity)this.first;
                EmergencyNotice notice = (EmergencyNotice)this.second;
                LoginSelectorActivity.dismissNoticePopup(selectorActivity, notice);
                return;
            }
            case 13: {
                SslErrorHandler sslErrorHandler = (SslErrorHandler)this.first;
                LoginWebActivity webActivity = (LoginWebActivity)this.second;
                // The load is cancelled and the screen closes, as the web client's SSL error dialog does.
                sslErrorHandler.cancel();
                webActivity.finish();
                return;
            }
            case 14: {
                // The order is reversed here: first is the String and second is the fragment.
                FeedListFragment$onRefresh$1.onRefreshed((String)this.first, (FeedListFragment)this.second);
                return;
            }
            // Attaches the click listener only when the layout currently has a view; with no view
            // the listener is not kept anywhere.
            case 15: {
                MixedArticleItemLayout articleLayout = (MixedArticleItemLayout)this.first;
                View.OnClickListener onClickListener = (View.OnClickListener)this.second;
                Intrinsics.checkNotNullParameter(articleLayout, "this$0");
                Intrinsics.checkNotNullParameter(onClickListener, "$onClickListener");
                View view = articleLayout.getView();
                if (view != null) {
                    view.setOnClickListener(onClickListener);
                }
                return;
            }
            // Chooses the URI for the browser's file-path callback. With no result intent, or one
            // without data, it falls back to one of the two getCaptureImageUri variants; otherwise
            // it uses the intent's data. The callback receives a one-element array and is then
            // cleared. With no URI the callback is left in place, and any Throwable is swallowed.
            case 16: {
                Intent resultIntent = (Intent)this.first;
                StoryBrowserActivity browserActivity = (StoryBrowserActivity)this.second;
                int defaultIndex = StoryBrowserActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(browserActivity, "this$0");
                try {
                    Uri uri = null;
                    if (resultIntent == null) {
                        uri = browserActivity.getCaptureImageUri();
                    } else if (resultIntent.getData() == null) {
                        uri = browserActivity.getCaptureImageUri(resultIntent);
                    } else {
                        uri = resultIntent.getData();
                    }
                    if (uri != null) {
                        Object old = browserActivity.getFilePathCallback();
                        if (old != null) {
                            ((ValueCallback)old).onReceiveValue(new Uri[]{uri});
                        }
                        browserActivity.setFilePathCallback(null);
                    }
                } catch (Throwable ignored) {}
                return;
            }
            // If the title's last line is ellipsized (its ellipsis count is above zero), the
            // bottom padding becomes ViewUtils.toPixels(context, 1, 5.0F) and the other three
            // paddings are kept. A null layout, as before the text is laid out, skips the change.
            case 17: {
                RecommendedFollowBinding binding = (RecommendedFollowBinding)this.first;
                FeedBaseRecommededFollowItemLayout followItemLayout = (FeedBaseRecommededFollowItemLayout)this.second;
                Intrinsics.checkNotNullParameter(binding, "$this_withBinding");
                Intrinsics.checkNotNullParameter(followItemLayout, "this$0");
                TextView textView = binding.tvTitle;
                Intrinsics.checkNotNullExpressionValue(textView, "tvTitle");
                Layout layout = textView.getLayout();
                if (layout != null && layout.getEllipsisCount(layout.getLineCount() - 1) > 0) {
                    textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingRight(), ViewUtils.toPixels(followItemLayout.getContext(), 1, 5.0F));
                }
                return;
            }
            // Saves the account to the shared account preference first, then stores it on the
            // presenter and signals an update with code 2.
            case 18: {
                ProfileMediaVideoUploadPresenter uploadListener = (ProfileMediaVideoUploadPresenter)this.first;
                AccountModel account = (AccountModel)this.second;
                uploadListener.getClass();
                int ignored = AccountPreference.VERSION;
                AccountPreference.Companion.getInstance().saveAccount(account);
                ProfileMediaVideoUploadPresenter presenter = uploadListener;
                presenter.account = account;
                presenter.onModelUpdated(2);
                return;
            }
            // Forwards the profile click to the layout's presenter; with no presenter set, the
            // click is ignored.
            case 19: {
                EvriVexLayout evriVexView = (EvriVexLayout)this.first;
                String profileId = (String)this.second;
                int defaultIndex = EvriVexLayout.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(evriVexView, "this$0");
                Intrinsics.checkNotNullParameter(profileId, "$profileId");
                EvriVexView2.EvriVexViewListener homeListener = evriVexView.presenter;
                if (homeListener != null) {
                    homeListener.onProfileClick(profileId);
                }
                return;
            }
            case 20: {
                EvriVexHomePresenter.showProfile((EvriVexHomePresenter)this.first, (ProfileModel)this.second);
                return;
            }
            // Reached for kind 0, negatives and anything above 20. It builds the activity service
            // from the shared Retrofit instance and enqueues an asynchronous delete for the
            // model's activity id, with a callback holding both the model and the handler.
            default:
                FeedActionHandler actionHandler = (FeedActionHandler)this.first;
                ActivityModel model = (ActivityModel)this.second;
                Intrinsics.checkNotNullParameter(actionHandler, "this$0");
                Intrinsics.checkNotNullParameter(model, "$model");
                StoryApi.apiRetrofit.create(ActivityService.class).deleteActivity(model.getActivityId()).enqueue(new ActivityLoadCallback(model, actionHandler));
                return;
        }
    }
}
