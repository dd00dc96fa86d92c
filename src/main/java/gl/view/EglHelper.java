/*
 * Holds EGL display, context and surface handles, and turns any pending EGL error into a
 * RuntimeException.
 */
package gl.view;

import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.view.Surface;

public final class EglHelper {

    public EGLContext context;
    public EGLDisplay display;

    public Surface surface;
    public EGLSurface eglSurface;

    /**
     * The message is the given label followed by the error code in hex.
     */
    public static void checkEglError(String str) {
        int eglGetError;
        // 12288 == EGL_SUCCESS
        if ((eglGetError = EGL14.eglGetError()) != 12288) {
            throw new RuntimeException(str + ": EGL error: 0x" + Integer.toHexString(eglGetError));
        }
    }
}
