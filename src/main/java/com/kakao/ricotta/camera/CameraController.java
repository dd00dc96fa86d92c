/*
 * Drives a camera through a background HandlerThread and forwards location and permission state to
 * it. The methods that take a LifecycleOwner, together with startPreviewIfReady, send numbered
 * messages (0, 1, 4, 100) to the thread's Handler, whose CameraHandlerCallback does the work.
 * cameraThread.state.status is the shared status: the controller reads it and registered observers
 * watch it. d0 starts the thread, and until its looper is prepared the handler is null, so every
 * sender checks for null and drops its message.
 */
package com.kakao.ricotta.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import lib.media.core.Logger2;
import lib.media.core.camera.CameraHandlerCallback;
import lib.media.core.camera.CameraState;
import lib.media.core.camera.CameraSettings;
import lib.media.core.camera.CameraStateHolder;
import lib.media.core.camera.CameraStateObserver;
import lib.media.core.camera.DefaultCameraSettings;
import lib.media.core.camera.LocationObserver;
import lib.media.core.camera.SetLocationTask;
import lib.media.core.camera.location.LocationProvider;

import o.q.k;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class CameraController implements k {
    public final Context context;
    public final CameraSettings settings;
    public final int cameraId;
    public final int facing;
    public final Function1<CameraState, Unit> onStateChangedListener;
    public final Function2<Long, byte[], byte[]> onBufferReceivedListener;
    public final Function1<Boolean, Unit> onFocusChangedListener;
    public final Function3<Integer, int[], float[], Unit> onFrameCallback;
    public final CameraThread cameraThread;
    public final LocationProvider locationProvider;

    /**
     * Set by c3 and read by d5, which re-registers the location observer only after c3 has run.
     */
    public boolean restartPending;
    /**
     * Once this is true, Q returns at once on every call, before checking status or permission.
     */
    public boolean awaitingPermission;
    public Location lastLocation;

    public CameraController(Context context, CameraSettings settings, int cameraId, int facing,
                            Function1 onStateChangedListener,
                            Function2 onBufferReceivedListener,
                            Function1 onFocusChangedListener,
                            Function3 onFrameCallback,
                            int flags) {
        // Bits in flags mark arguments left at their defaults.
        if ((flags & 2) != 0) {
            settings = new DefaultCameraSettings(context);
        }
        // For example, flags 10 (2 | 8) replaces both the passed settings and facing; other bits
        // have no effect here.
        if ((flags & 8) != 0) {
            facing = 0;
        }
        this.context = context;
        this.settings = settings;
        this.cameraId = cameraId;
        this.facing = facing;
        this.onStateChangedListener = onStateChangedListener;
        this.onBufferReceivedListener = onBufferReceivedListener;
        this.onFocusChangedListener = onFocusChangedListener;
        this.onFrameCallback = onFrameCallback;

        CameraThread thread = new CameraThread(context);
        // Daemon status must be set before start(), which d0 calls; as a daemon, the thread does
        // not keep the process alive.
        thread.setDaemon(true);
        Logger2.log(null,
            "Created camera thread " + thread.getId(),
            false, 5);
        this.cameraThread = thread;

        Context applicationContext = context.getApplicationContext();
        LocationProvider provider = new LocationProvider(applicationContext, null);
        this.locationProvider = provider;
    }

    @Override
    public void Q(LifecycleOwner owner) {
        if (this.awaitingPermission) {
            return;
        }
        // If the status is already OPENED, only startPreviewIfReady runs and message 0 is not
        // sent.
        if (this.cameraThread.state.status.d() == CameraState.Status.OPENED) {
            startPreviewIfReady();
            return;
        }
        Context context = this.context;
        // Without the CAMERA permission, the status becomes REQUIRED_PERMISSION and
        // awaitingPermission blocks later calls of Q.
        if (ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            this.awaitingPermission = true;
            this.cameraThread.state.status.m(CameraState.Status.REQUIRED_PERMISSION);
            return;
        }
        Handler handler = this.cameraThread.handler;
        if (handler != null) {
            // Removing any pending message 4 first keeps it from running after the message 0
            // queued here.
            handler.removeMessages(4);
            handler.sendEmptyMessage(0);
        }
    }

    public final void updateLocation(Location location) {
        this.lastLocation = location;
        CameraThread thread = this.cameraThread;
        // The location goes to the thread only when its state reports ready, and it is posted as a
        // SetLocationTask runnable rather than a numbered message.
        if (thread.state.isReady()) {
            Handler handler = thread.handler;
            if (handler != null) {
                handler.post(new SetLocationTask(thread, location));
            }
        }
    }

    public final void startPreviewIfReady() {
        // Message 1 is sent only from PREVIEW_STOPPED or OPENED; any other status sends nothing.
        if (this.cameraThread.state.status.d() == CameraState.Status.PREVIEW_STOPPED ||
            this.cameraThread.state.status.d() == CameraState.Status.OPENED) {
            Handler handler = this.cameraThread.handler;
            if (handler != null) {
                handler.sendEmptyMessage(1);
            }
        }
    }

    @Override
    public void c3(LifecycleOwner owner) {
        this.restartPending = true;
    }

    @Override
    public void d0(LifecycleOwner owner) {
        this.locationProvider.f(owner, new LocationObserver(this));
        this.cameraThread.state.status.f(owner, new CameraStateObserver(this));
        // Thread.start throws IllegalThreadStateException if called twice, so d0 may run only once
        // per controller.
        this.cameraThread.start();
    }

    @Override
    public void d5(LifecycleOwner owner) {
        if (this.restartPending) {
            this.locationProvider.f(owner, new LocationObserver(this));
        }
    }

    @Override
    public void g1(LifecycleOwner owner) {
        Handler handler = this.cameraThread.handler;
        if (handler != null) {
            // Pending messages 0, 1 and 4 are cleared, and 4 is put at the front of the queue so
            // it runs before any message already queued.
            handler.removeMessages(0);
            handler.removeMessages(1);
            handler.removeMessages(4);
            handler.sendMessageAtFrontOfQueue(Message.obtain(handler, 4));
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        Handler handler = this.cameraThread.handler;
        if (handler != null) {
            handler.removeMessages(0);
            handler.removeMessages(1);
            handler.removeMessages(4);
            // Clears the same messages as g1, but puts message 100 at the front instead of 4.
            handler.sendMessageAtFrontOfQueue(Message.obtain(handler, 100));
        }
    }

    /**
     * handler is assigned on this thread in onLooperPrepared and read from the callers' threads;
     * it stays null until then.
     */
    public final class CameraThread extends HandlerThread {
        public boolean isReady;
        public final CameraState state;
        public Handler handler;

        public CameraThread(Context context) {
            super("Camera");
            this.isReady = true;
            this.state = new CameraStateHolder();
        }

        @Override
        public void onLooperPrepared() {
            super.onLooperPrepared();
            Looper looper = getLooper();
            CameraHandlerCallback callback = new CameraHandlerCallback(this, CameraController.this);
            this.handler = new Handler(looper, callback);
        }
    }
}
