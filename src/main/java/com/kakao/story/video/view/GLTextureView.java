/*
 * Hands SurfaceTexture events from the UI thread to one RenderThread per view, which owns the EGL
 * display, context and window surface and calls the TextureRenderer outside the lock. Every field
 * the two threads share is read and written inside synchronized blocks on the static
 * threadManager, and each change is followed by notifyAll so the render thread's wait loop
 * re-checks its conditions. setRenderer must come first: it starts the thread, and the thread
 * reads the factories and client version only when it creates the context and surface. Detaching
 * stops the thread after it has freed its EGL objects, and reattaching after that starts a fresh
 * one.
 */
package com.kakao.story.video.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.TextureView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * A TextureView that renders with OpenGL ES on its own thread, the way GLSurfaceView does for a
 * SurfaceView. The renderer, context factory and window surface factory are set before the
 * surface appears; GLViewController pauses, resumes and requests frames through renderThread
 * under the shared threadManager monitor.
 */
public class GLTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    /** Draws the frames; the same calls as GLSurfaceView.Renderer. */
    public interface TextureRenderer {
        /**
         * Called on the render thread after each new window surface, including after a lost
         * context forces both to be rebuilt.
         */
        void onSurfaceCreated(GL10 gl, EGLConfig config);

        /**
         * Called after onSurfaceCreated and after every size change, with the width and height the
         * frame is drawn at.
         */
        void onSurfaceChanged(GL10 gl, int width, int height);

        /**
         * Called once per loop pass, after which the thread swaps buffers; in
         * RENDERMODE_WHEN_DIRTY a pass runs only after a request or a surface event.
         */
        void onDrawFrame(GL10 gl);
    }

    /**
     * When set, it replaces eglCreateContext and eglDestroyContext; a null or EGL_NO_CONTEXT
     * result makes createContext throw and the render thread end.
     */
    public interface TextureContextFactory {
        EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config);

        void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context);
    }

    /**
     * When set, it replaces eglCreateWindowSurface and eglDestroySurface; a null or EGL_NO_SURFACE
     * result makes the thread wait 100 ms and try again.
     */
    public interface TextureWindowSurfaceFactory {
        EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object nativeWindow);

        void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface);
    }

    /** The monitor every render thread and its callers synchronize and wait on. */
    public static final class ThreadManager {
    }

    /**
     * Static, so it is shared by every GLTextureView: one notifyAll wakes all render threads, and
     * each re-checks only its own flags before waiting again.
     */
    public static final ThreadManager threadManager = new ThreadManager();

    /**
     * In this mode the thread draws only while renderRequested is set, which the surface callbacks
     * do and which a new thread starts with.
     */
    public static final int RENDERMODE_WHEN_DIRTY = 0;
    public static final int RENDERMODE_CONTINUOUSLY = 1;

    public RenderThread renderThread;
    public TextureRenderer renderer;
    public TextureContextFactory contextFactory;
    public TextureWindowSurfaceFactory windowSurfaceFactory;
    /**
     * Read by createContext both for the config's renderable type and for the context attribute,
     * so it has to be set before the first surface arrives.
     */
    public int clientVersion = 2;

    public GLTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public void setEGLContextClientVersion(int version) {
        this.clientVersion = version;
    }

    public void setEGLContextFactory(TextureContextFactory factory) {
        this.contextFactory = factory;
    }

    public void setEGLWindowSurfaceFactory(TextureWindowSurfaceFactory factory) {
        this.windowSurfaceFactory = factory;
    }

    /** Starts the render thread; a second call replaces nothing, as with GLSurfaceView. */
    public void setRenderer(TextureRenderer renderer) {
        if (this.renderThread != null) {
            throw new IllegalStateException("setRenderer has already been called for this instance.");
        }
        this.renderer = renderer;
        this.renderThread = new RenderThread();
        this.renderThread.start();
        // A surface that already exists is handed over at once.
        SurfaceTexture texture = getSurfaceTexture();
        if (texture != null) {
            onSurfaceTextureAvailable(texture, getWidth(), getHeight());
        }
    }

    public void setRenderMode(int renderMode) {
        // Uses renderThread directly, so it needs setRenderer first; notifyAll wakes the thread so
        // a switch to continuous drawing takes effect without another event.
        synchronized (threadManager) {
            renderThread.renderMode = renderMode;
            threadManager.notifyAll();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A surface that arrives before setRenderer is ignored here; setRenderer picks it up later
        // through getSurfaceTexture.
        if (renderThread == null) {
            return;
        }
        synchronized (threadManager) {
            renderThread.surfaceTexture = surface;
            renderThread.width = width;
            renderThread.height = height;
            // sizeChanged makes the next frame call onSurfaceChanged, and renderRequested makes it
            // draw even in RENDERMODE_WHEN_DIRTY.
            renderThread.sizeChanged = true;
            renderThread.renderRequested = true;
            threadManager.notifyAll();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (renderThread == null) {
            return;
        }
        synchronized (threadManager) {
            renderThread.width = width;
            renderThread.height = height;
            renderThread.sizeChanged = true;
            renderThread.renderRequested = true;
            threadManager.notifyAll();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (renderThread != null) {
            synchronized (threadManager) {
                // Clearing the texture makes the render thread destroy its window surface on its
                // next pass; a thread that exits clears eglSurface as well, which also ends this
                // wait.
                renderThread.surfaceTexture = null;
                threadManager.notifyAll();
                // Waits until the thread has let go of the window surface.
                while (!renderThread.exited && renderThread.eglSurface != null) {
                    try {
                        threadManager.wait();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            }
        }
        // Returning true lets the TextureView release the SurfaceTexture, which by now no EGL
        // surface refers to unless the wait was interrupted.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        synchronized (threadManager) {
            // A thread that exited on detach is replaced; render mode and pause request carry
            // over, but surface and size don't, so the new thread waits for the next
            // onSurfaceTextureAvailable.
            if (renderThread != null && renderThread.exited) {
                RenderThread previous = renderThread;
                renderThread = new RenderThread();
                renderThread.renderMode = previous.renderMode;
                renderThread.paused = previous.paused;
                renderThread.start();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (renderThread != null) {
            synchronized (threadManager) {
                // Blocks the UI thread until run's finally block has destroyed the surface and
                // context and set exited, so the GL objects are gone before the view detaches.
                renderThread.shouldExit = true;
                threadManager.notifyAll();
                while (!renderThread.exited) {
                    try {
                        threadManager.wait();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            }
        }
        super.onDetachedFromWindow();
    }

    /**
     * The GL thread. paused is the request set by the caller; hasSurface is set by the thread
     * once it has stopped drawing for that request, and cleared when it runs again; pendingResume
     * is set after the first frame drawn since a resume. All fields change under threadManager.
     */
    public final class RenderThread extends Thread {
        public boolean paused;
        public boolean hasSurface;
        public boolean exited;
        public boolean renderRequested = true;
        public boolean pendingResume;
        public boolean shouldExit;
        public boolean sizeChanged;
        /**
         * A new thread starts in continuous mode; onAttachedToWindow copies the previous thread's
         * mode onto it.
         */
        public int renderMode = RENDERMODE_CONTINUOUSLY;
        public int width;
        public int height;
        public SurfaceTexture surfaceTexture;

        public EGL10 egl;
        public EGLDisplay eglDisplay;
        public EGLConfig eglConfig;
        public EGLContext eglContext;
        public EGLSurface eglSurface;

        public RenderThread() {
            setName("GLTextureView");
        }

        @Override
        public void run() {
            try {
                guardedRun();
            } catch (InterruptedException e) {
                // exits
            } finally {
                // Runs on a normal return, on interruption and on a RuntimeException from
                // createContext, so in each case exited is set and the waiters in
                // onDetachedFromWindow and onSurfaceTextureDestroyed wake.
                synchronized (threadManager) {
                    destroySurface();
                    destroyContext();
                    exited = true;
                    threadManager.notifyAll();
                }
            }
        }

        private void guardedRun() throws InterruptedException {
            // Kept local: set when createSurface succeeds and cleared once onSurfaceCreated has
            // run outside the lock.
            boolean createdSurface = false;
            while (true) {
                int drawWidth;
                int drawHeight;
                boolean changed;
                synchronized (threadManager) {
                    while (true) {
                        if (shouldExit) {
                            return;
                        }
                        // Mirrors the pause request into hasSurface and notifies, so a caller
                        // waiting for the pause sees that the thread has stopped drawing.
                        if (paused != hasSurface) {
                            hasSurface = paused;
                            threadManager.notifyAll();
                        }
                        // Without a SurfaceTexture, the window surface is released.
                        if (surfaceTexture == null && eglSurface != null) {
                            destroySurface();
                            threadManager.notifyAll();
                        }
                        // Drawing needs all of: not paused, a texture, a positive size, and a
                        // pending request or continuous mode; otherwise the thread waits for the
                        // next notifyAll.
                        if (!paused && surfaceTexture != null && width > 0 && height > 0
                                && (renderRequested || renderMode == RENDERMODE_CONTINUOUSLY)) {
                            if (eglContext == null) {
                                createContext();
                            }
                            if (eglSurface == null) {
                                createdSurface = createSurface();
                                if (!createdSurface) {
                                    // A surface that can't be created or made current is retried
                                    // every 100 ms while these conditions hold.
                                    threadManager.wait(100L);
                                    continue;
                                }
                                // A new surface is followed by onSurfaceChanged after
                                // onSurfaceCreated, for example when a lost context is rebuilt at
                                // the same size.
                                sizeChanged = true;
                            }
                            renderRequested = false;
                            // The size is copied under the lock so the renderer draws with one
                            // consistent width and height even if a callback changes them
                            // mid-frame.
                            drawWidth = width;
                            drawHeight = height;
                            changed = sizeChanged;
                            sizeChanged = false;
                            break;
                        }
                        threadManager.wait();
                    }
                }
                // From here on the lock is not held, so UI-thread callbacks aren't blocked while
                // the renderer draws.
                GL10 gl = (GL10) eglContext.getGL();
                if (createdSurface) {
                    renderer.onSurfaceCreated(gl, eglConfig);
                    createdSurface = false;
                }
                if (changed) {
                    renderer.onSurfaceChanged(gl, drawWidth, drawHeight);
                }
                renderer.onDrawFrame(gl);
                if (!egl.eglSwapBuffers(eglDisplay, eglSurface)) {
                    int error = egl.eglGetError();
                    // A lost context tears down surface and context; the next pass rebuilds both
                    // and the renderer gets onSurfaceCreated again. Other errors are only logged.
                    if (error == EGL11.EGL_CONTEXT_LOST) {
                        synchronized (threadManager) {
                            destroySurface();
                            destroyContext();
                        }
                    }
                    Log.w("GLTextureView", "eglSwapBuffers failed: " + error);
                }
                synchronized (threadManager) {
                    // Set after every drawn frame and announced with notifyAll.
                    pendingResume = true;
                    threadManager.notifyAll();
                }
            }
        }

        private void createContext() {
            egl = (EGL10) EGLContext.getEGL();
            eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            if (eglDisplay == EGL10.EGL_NO_DISPLAY) {
                throw new RuntimeException("eglGetDisplay failed");
            }
            int[] version = new int[2];
            if (!egl.eglInitialize(eglDisplay, version)) {
                throw new RuntimeException("eglInitialize failed");
            }
            // Asks for one config with 8-bit red, green, blue and alpha, no depth buffer, and the
            // ES 2 renderable type when clientVersion is 2 or higher.
            int renderableType = clientVersion >= 2 ? 4 /* EGL_OPENGL_ES2_BIT */ : 1;
            int[] attribs = new int[]{
                    EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
                    EGL10.EGL_ALPHA_SIZE, 8, EGL10.EGL_DEPTH_SIZE, 0,
                    EGL10.EGL_RENDERABLE_TYPE, renderableType, EGL10.EGL_NONE};
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            // Only the first matching config is taken; a count of zero means none matched, and the
            // thread ends with an exception.
            if (!egl.eglChooseConfig(eglDisplay, attribs, configs, 1, count) || count[0] == 0) {
                throw new RuntimeException("eglChooseConfig failed");
            }
            eglConfig = configs[0];
            if (contextFactory != null) {
                eglContext = contextFactory.createContext(egl, eglDisplay, eglConfig);
            } else {
                // The default context carries clientVersion as its attribute; a custom factory
                // gets only the config and picks its version itself.
                int[] contextAttribs = new int[]{0x3098 /* EGL_CONTEXT_CLIENT_VERSION */, clientVersion, EGL10.EGL_NONE};
                eglContext = egl.eglCreateContext(eglDisplay, eglConfig, EGL10.EGL_NO_CONTEXT, contextAttribs);
            }
            if (eglContext == null || eglContext == EGL10.EGL_NO_CONTEXT) {
                eglContext = null;
                throw new RuntimeException("createContext failed");
            }
        }

        private boolean createSurface() {
            if (windowSurfaceFactory != null) {
                // The SurfaceTexture itself is passed as the native window.
                eglSurface = windowSurfaceFactory.createWindowSurface(egl, eglDisplay, eglConfig, surfaceTexture);
            } else {
                eglSurface = egl.eglCreateWindowSurface(eglDisplay, eglConfig, surfaceTexture, null);
            }
            if (eglSurface == null || eglSurface == EGL10.EGL_NO_SURFACE) {
                eglSurface = null;
                return false;
            }
            // Binding the context here keeps it current for the renderer calls on this thread
            // until destroySurface unbinds it.
            if (!egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
                destroySurface();
                return false;
            }
            return true;
        }

        private void destroySurface() {
            if (eglSurface != null) {
                // Unbinds before destroying, so the surface isn't current when it is freed.
                egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                if (windowSurfaceFactory != null) {
                    windowSurfaceFactory.destroySurface(egl, eglDisplay, eglSurface);
                } else {
                    egl.eglDestroySurface(eglDisplay, eglSurface);
                }
                eglSurface = null;
            }
        }

        private void destroyContext() {
            if (eglContext != null) {
                if (contextFactory != null) {
                    contextFactory.destroyContext(egl, eglDisplay, eglContext);
                } else {
                    egl.eglDestroyContext(eglDisplay, eglContext);
                }
                eglContext = null;
            }
            // The display is terminated together with the context; createContext gets and
            // initializes it again on the next frame that needs it.
            if (eglDisplay != null) {
                egl.eglTerminate(eglDisplay);
                eglDisplay = null;
            }
        }
    }
}
