/*
 * Builds and tears down the EGL context used by the video renderer, for both GLSurfaceView and
 * GLTextureView. The created context is stored in the renderer's sharedContext, where
 * GlSurfaceFactory.destroySurface reads it, and destroyContext sets it back to null. Each creation
 * also starts a short-lived thread that waits about 20 ms, then calls onResume on every
 * GLViewController in the player's pendingItems.
 */
package app.video;

import android.opengl.GLSurfaceView;

import android.util.Log;

import com.kakao.story.video.view.GLTextureView;

import gl.view.GLViewController;

import java.util.Iterator;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public final class GlContextFactory implements GLSurfaceView.EGLContextFactory, GLTextureView.TextureContextFactory {

    public final VideoPlayer.VideoRenderer owner;

    public GlContextFactory(VideoPlayer.VideoRenderer owner) {
        this.owner = owner;
    }

    @Override public EGLContext createContext(EGL10 egl10, EGLDisplay eglDisplay, EGLConfig config) {
        EGLContext context = null;
        int[] attrib_list = new int[]{12440, 2, 12344};
        Log.d("j", "GLFilter Surface createContext.");
        // EGL_NO_CONTEXT as the share argument means the new context shares objects with no other
        // context.
        context = egl10.eglCreateContext(eglDisplay, config, EGL10.EGL_NO_CONTEXT, attrib_list);
        owner.sharedContext = context;
        // Shortly after the context exists, resume every registered controller.
        new Thread() {
            @Override
            public void run() {
                // Nothing is resumed if sharedContext is already null when the thread starts.
                if (owner.sharedContext != null) {
                    try {
                        Thread.sleep(20L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Iteration holds the list's own monitor, so any code changing pendingItems
                    // under that lock waits until every controller has been resumed.
                    synchronized (owner.player.pendingItems) {
                        Iterator it = owner.player.pendingItems.iterator();
                        while (it.hasNext()) {
                            ((GLViewController) it.next()).onResume();
                        }
                    }
                }
            }
        }.start();
        return context;
    }

    @Override public void destroyContext(EGL10 egl, EGLDisplay eglDisplay, EGLContext context) {
        Log.d("j", "GLFilter Surface destroyContext.");
        egl.eglDestroyContext(eglDisplay, context);
        owner.sharedContext = null;
    }
}
