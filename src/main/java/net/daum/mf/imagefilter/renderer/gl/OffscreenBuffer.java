package net.daum.mf.imagefilter.renderer.gl;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * The pbuffer EGL display, context and surface a filter is rendered in, with the thread that made
 * them current and the renderer drawing there.
 */
public class OffscreenBuffer {
    public EGL10 egl;
    public EGLDisplay display;
    public EGLConfig[] configs;
    public EGLContext context;
    public EGLSurface surface;
    public String ownerThreadName;
    public GLRenderer renderer;
}
