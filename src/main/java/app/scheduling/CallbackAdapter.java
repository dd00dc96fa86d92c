/*
 * Adapts one (kind, target) pair to many unrelated callback interfaces. Each interface method
 * casts target to the type it needs, and then, execute and create also switch on kind. An instance
 * therefore works only through the interface its constructor arguments were chosen for, and a
 * mismatched target fails with a ClassCastException. The handled cases include converting seek
 * times to sample indices, wiring Crashlytics breadcrumbs once Analytics becomes available,
 * parsing a messaging registration response and scheduling transport uploads.
 */
package app.scheduling;

import accessibility.AccessibilityViewCommand;
import breadcrumbs.BreadcrumbSource;
import callbacks.ErrorCallback;
import kotlin.jvm.internal.Intrinsics;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;
import connector.AnalyticsConnector;
import connector.AnalyticsConnectorHandle;
import core.Logger;
import crashlytics.AnalyticsDeferredProxy;
import crashlytics.AnalyticsListener;
import deferred.Deferred;
import deferred.Provider;
import events.AnalyticsEventAdapter;
import extractor.BinarySearchSeeker;
import handlers.BreadcrumbHandler;
import app.locationsearch.ActionRunnable;
import logging.BlockingEventLogger;
import media.MediaUtil;
import media.StreamMetadata;
import messaging.MessagingRpc;
import app.callbacks.EventStore;
import playback.ListenerSet;
import playback.Player;
import playback.PlayerImpl;
import com.google.android.datatransport.runtime.TransportContext;
import app.scroll.TopScrollListener;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.kakao.adfit.common.volley.VolleyError;
import com.kakao.story.ui.activity.FileChooserWebChromeClient;
import com.kakao.story.ui.activity.login.LoginWebActivity;
import com.kakao.story.ui.evrivex.datesearch.DateSearchActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public final class CallbackAdapter implements SynchronizationGuard.CriticalSection, ListenerSet.Event, BinarySearchSeeker.SeekTimestampConverter, AccessibilityViewCommand, Deferred.DeferredHandler, Continuation, com.kakao.adfit.common.volley.g_2.a_2, FileChooserWebChromeClient.OnFileChooserListener, TopScrollListener.TopReachedListener, ComponentFactory {
    /**
     * Selects the branch in then, execute and create. Any value without its own case falls to the
     * default branch.
     */
    public final int kind;
    public final Object target;

    @Override
    public final long timeUsToTargetTime(long timeUs) {
        StreamMetadata metadata = (StreamMetadata) this.target;
        // The multiplication runs before the division so precision is kept. The index is then
        // clamped to 0 through totalSamples - 1. For example, 1,500,000 us at 44,100 Hz gives
        // 66,150, but with 50,000 total samples the result becomes 49,999.
        return MediaUtil.constrainValue((timeUs * metadata.sampleRate) / 1000000, 0, metadata.totalSamples - 1);
    }

    @Override
    public final void handle(Provider provider) {
        AnalyticsDeferredProxy proxy = (AnalyticsDeferredProxy) this.target;
        proxy.getClass();
        Logger.instance.debug("AnalyticsConnector now available.");
        AnalyticsConnector connector = (AnalyticsConnector) provider.get();
        AnalyticsEventAdapter eventAdapter = new AnalyticsEventAdapter(8, connector);
        AnalyticsListener listener = new AnalyticsListener();
        // Registration is tried under the "clx" origin first. A null handle makes it retry under
        // "crash", and the warning is logged only if that fallback succeeds.
        AnalyticsConnectorHandle handle = connector.register("clx", listener);
        if (handle == null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null);
            }
            handle = connector.register("crash", listener);
            if (handle != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
            }
        }
        if (handle != null) {
            Logger.instance.debug("Registered Firebase Analytics listener.");
            BreadcrumbSource breadcrumbSource = new BreadcrumbSource();
            BlockingEventLogger eventLogger = new BlockingEventLogger(eventAdapter, TimeUnit.MILLISECONDS);
            // Under the proxy's lock, every pending handler is added to the new breadcrumb source
            // before the listener and the proxy receive the source and the logger. To other code
            // synchronized on the proxy, these updates appear as one step.
            synchronized (proxy) {
                for (BreadcrumbHandler handler : (ArrayList<BreadcrumbHandler>) proxy.pendingHandlers) {
                    breadcrumbSource.registerHandler(handler);
                }
                listener.breadcrumbSource = breadcrumbSource;
                listener.eventLogger = eventLogger;
                proxy.breadcrumbSource = breadcrumbSource;
                proxy.eventLogger = eventLogger;
            }
            return;
        }
        // Reached only when both origins returned a null handle.
        Logger.instance.warn("Could not register Firebase Analytics listener; a listener is already registered.", null);
    }

    @Override
    public void invoke(Player.Listener listener) {
        listener.onChanged(((PlayerImpl.State) this.target).value);
    }

    @Override
    public final void a(VolleyError volleyError) {
        com.kakao.adfit.a.h_2.A((ErrorCallback) this.target, volleyError);
    }

    @Override
    public final boolean perform(View view) {
        BottomSheetDragHandleView dragHandleView = (BottomSheetDragHandleView) this.target;
        int i = BottomSheetDragHandleView.n;
        return dragHandleView.e();
    }

    @Override
    public final void onTopReached() {
        DateSearchActivity dateSearchActivity = (DateSearchActivity) this.target;
        int i = DateSearchActivity.HEADER_TUNING_VALUE;
        Intrinsics.checkNotNullParameter(dateSearchActivity, "this$0");
        // The ActionRunnable of kind 3 is posted to the list view, so it runs later on the UI
        // thread instead of inside the scroll callback.
        dateSearchActivity.getListView().post(new ActionRunnable(3, dateSearchActivity));
    }

    public CallbackAdapter(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public Object then(Task task) throws IOException {
        // Kind 8 runs target as a Runnable and returns a completed task with a null result,
        // ignoring the incoming task. Every other kind parses a messaging response bundle.
        switch (this.kind) {
            case 8:
                ((Runnable) this.target).run();
                return Tasks.forResult(null);
            default:
                MessagingRpc rpc = (MessagingRpc) this.target;
                rpc.getClass();
                // getResult rethrows a failure of the incoming task, so only a successful task
                // reaches the parsing below.
                Bundle bundle = (Bundle) task.getResult();
                if (bundle != null) {
                    // Returns registration_id if present, otherwise unregistered. When both are
                    // missing, an error string becomes the IOException message, with "RST" mapped
                    // to INSTANCE_ID_RESET, and a bundle with none of these keys is logged and
                    // reported as SERVICE_NOT_AVAILABLE.
                    String string = bundle.getString("registration_id");
                    if (string == null) {
                        string = bundle.getString("unregistered");
                        if (string == null) {
                            String error = bundle.getString("error");
                            if ("RST".equals(error)) {
                                throw new IOException("INSTANCE_ID_RESET");
                            } else if (error != null) {
                                throw new IOException(error);
                            } else {
                                Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                                throw new IOException("SERVICE_NOT_AVAILABLE");
                            }
                        }
                    }
                    return string;
                }
                // A null result bundle is also reported as the service being unavailable.
                throw new IOException("SERVICE_NOT_AVAILABLE");
        }
    }

    @Override
    public final Object execute() {
        // Kind 0 returns the store size and kind 1 resets the uploader's metrics. Any other kind
        // schedules every target context of the feed adapter's store, passing 1 each time.
        switch (this.kind) {
            case 0:
                return ((EventStore) this.target).getSize();
            case 1:
                ((Uploader) this.target).metricsStore.reset();
                return null;
            default:
                FeedAdapter feedAdapter = (FeedAdapter) this.target;
                for (TransportContext transportContext : feedAdapter.store.getTargets()) {
                    feedAdapter.scheduler.schedule(transportContext, 1);
                }
                return null;
        }
    }

    @Override
    public void onOpen(ValueCallback valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        LoginWebActivity.forwardOpenFileChooser((LoginWebActivity) this.target, valueCallback, fileChooserParams);
    }

    @Override
    public final Object create(ComponentContainer container) {
        // Kind 0 returns the stored target itself as the component. Other kinds build the
        // component from the target Qualified and the container.
        switch (this.kind) {
            case 0:
                return this.target;
            default:
                return FirebaseMessagingRegistrar.a((Qualified) this.target, container);
        }
    }
}
