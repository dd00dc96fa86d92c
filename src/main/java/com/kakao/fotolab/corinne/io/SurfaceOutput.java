/*
 * Renders to an EGL window surface: each render makes the surface current, draws through
 * RenderOutput into its default framebuffer, swaps buffers to show the frame and then notifies the
 * listener. releaseSurface records whether this object owns the surface. The constructors that
 * create a window surface from a Surface or SurfaceTexture own it and release it in release. The
 * ones given an existing EglSurfaceBase default to not releasing it. After release the surface is
 * null, so later render calls draw nothing.
 */
package com.kakao.fotolab.corinne.io;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.kakao.fotolab.corinne.core.FilterResources;
import com.kakao.fotolab.corinne.egl.EglSurfaceBase;
import com.kakao.fotolab.corinne.gl.GLContext;
import com.kakao.fotolab.corinne.gl.GLTexture;

public final class SurfaceOutput extends RenderOutput {

    public EglSurfaceBase windowSurface;
    public OutputProcessedListener listener;
    public boolean releaseSurface;

    public SurfaceOutput(FilterResources resources, EglSurfaceBase windowSurface, boolean releaseSurface) {
        super(resources);
        this.windowSurface = windowSurface;
        this.releaseSurface = releaseSurface;
    }

    public final OutputProcessedListener getOutputProcessedListener() {
        return listener;
    }

    public final void setOutputProcessedListener(OutputProcessedListener listener) {
        this.listener = listener;
    }

    @Override
    public void release() {
        super.release();
        if (releaseSurface && windowSurface != null) {
            windowSurface.release();
        }
        windowSurface = null;
    }

    @Override
    public void render(GLTexture input, long timestamp) {
        EglSurfaceBase surface = windowSurface;
        if (surface != null) {
            // Must come before drawing so that framebuffer 0 and the GL calls target this surface.
            surface.makeCurrent();
            super.render(input, timestamp);
            // Swapping after the draw is what shows the frame; the listener runs only after that,
            // once per rendered frame.
            surface.swapBuffers();
            OutputProcessedListener listener = this.listener;
            if (listener != null) {
                listener.onProcessed();
            }
        }
    }

    public SurfaceOutput(GLContext context, Surface surface) {
       // The context acts both as the FilterResources and as the factory for the window surface
       // this output owns.
       this(context, context.createWindowSurface(surface, false), true);
    }

    public SurfaceOutput(GLContext context, SurfaceTexture texture) {
       this(context, context.createWindowSurface(texture), true);
    }

    public interface OutputProcessedListener {
        void onProcessed();
    }

    public SurfaceOutput(FilterResources resources, EglSurfaceBase surface) {
        this(resources, surface, false);
    }
}
