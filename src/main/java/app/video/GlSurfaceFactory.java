/*
 * Creates and destroys the EGL window surfaces that the video renderer draws on. Surface creation
 * returns null when EGL rejects the native window. Before a surface is destroyed, if the renderer
 * still has a shared context, that context is bound to the surface so the filter can be released
 * with GL current, and it is unbound afterwards.
 */
package app.video;

import android.opengl.GLSurfaceView;
import android.util.Log;

import com.kakao.story.video.view.GLTextureView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public final class GlSurfaceFactory implements GLSurfaceView.EGLWindowSurfaceFactory, GLTextureView.TextureWindowSurfaceFactory {

    public final VideoPlayer.VideoRenderer owner;

    public GlSurfaceFactory(VideoPlayer.VideoRenderer owner) {
        this.owner = owner;
    }

    @Override public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object nativeWindow) {
        EGLSurface result = null;
        Log.d("j", "GLFilter Surface createWindowSurface.");
        try {
            // A null attribute list asks for default surface attributes; an
            // IllegalArgumentException leaves result null for the caller.
            result = egl.eglCreateWindowSurface(display, config, nativeWindow, null);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override public void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface) {
        Log.d("j", "GLFilter Surface destroySurface.");
        EGLContext sharedContext = owner.sharedContext;
        if (sharedContext != null) {
            egl.eglMakeCurrent(display, surface, surface, sharedContext);
            // Filter teardown is skipped once the renderer is done, but the context is still
            // unbound afterwards.
            if (!owner.done) {
                synchronized (owner.surfaceLock) {
                    String str = "j";
                    Log.d("[" + str + "]", "Destory GLFilter on destroySurface");
                    VideoPlayer.FilterRenderer filterRenderer = owner.filterRenderer;
                    // The flags are cleared and the filter is released and nulled while
                    // surfaceLock is held.
                    filterRenderer.drawEnabled = false;
                    filterRenderer.surfaceReady = false;
                    if (filterRenderer.filter != null) {
                        filterRenderer.filter.release();
                        filterRenderer.filter = null;
                    }
                }
            }
            egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        }
        // The surface is destroyed in every case, with or without a context.
        egl.eglDestroySurface(display, surface);
    }
}
