/*
 * Owns an EGL core, a 1x1 offscreen default surface and a GLResourceProvider, and answers each
 * FilterResources call by forwarding it to that provider. The version argument picks an EGL 1.0 or
 * 1.4 core. makeCurrent binds whatever surface currentSurface points at; it starts as the default
 * and can be swapped with setCurrentSurface or restored with resetCurrentSurface. release frees
 * the provider's resources, then the default surface, then the core.
 */
package com.kakao.fotolab.corinne.gl;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.kakao.fotolab.corinne.core.FilterResources;
import com.kakao.fotolab.corinne.egl.Egl10Core;
import com.kakao.fotolab.corinne.egl.Egl14Core;
import com.kakao.fotolab.corinne.egl.EglCore;
import com.kakao.fotolab.corinne.egl.EglOffscreenSurface;
import com.kakao.fotolab.corinne.egl.EglSurfaceBase;
import com.kakao.fotolab.corinne.egl.EglWindowSurface;

public class GLContext implements FilterResources {
    public EglCore eglCore;
    public GLInfo info;
    public EglSurfaceBase currentSurface;
    public EglSurfaceBase defaultSurface;

    public GLResourceProvider resourceProvider = new GLResourceProvider();

    public GLContext() {
        this(14);
    }

    /**
     * Only 10 and 14 are accepted; any other value throws IllegalArgumentException before any EGL
     * object is made.
     */
    public GLContext(int version) {
        if (version == 10) {
            this.eglCore = new Egl10Core(null, 2);
        } else if (version == 14) {
            this.eglCore = new Egl14Core(null, 2);
        } else {
            throw new IllegalArgumentException("Invalid version value: " + version);
        }
        // Create a default 1x1 offscreen surface.
        this.defaultSurface = new EglOffscreenSurface(eglCore, 1, 1);
        this.currentSurface = this.defaultSurface;
    }

    /**
     * Deprecated alias that forwards to acquireTexture with the same width and height.
     */
    @Override
    @Deprecated
    public GLTexture getTexture(int width, int height) {
        return this.acquireTexture(width, height);
    }

    @Override
    public GLProgram getProgram(String vertexShaderSource, String fragmentShaderSource) {
        return resourceProvider.getProgram(vertexShaderSource, fragmentShaderSource);
    }

    @Override
    public void retainTexture(GLTexture texture) {
        resourceProvider.retainTexture(texture);
    }

    @Override
    public void releaseTexture(GLTexture texture) {
        resourceProvider.releaseTexture(texture);
    }

    @Override
    public void evictProgram(GLProgram program) {
        resourceProvider.evictProgram(program);
    }

    /**
     * Deprecated alias that forwards to the no-argument acquireFramebuffer.
     */
    @Override
    @Deprecated
    public GLFramebuffer fetchFramebuffer() {
        return this.acquireFramebuffer();
    }

    @Override
    public void releaseFramebuffer(GLFramebuffer framebuffer) {
        resourceProvider.releaseFramebuffer(framebuffer);
    }

    @Override
    public GLFramebuffer acquireFramebuffer(int width, int height) {
        return resourceProvider.acquireFramebuffer(width, height);
    }

    @Override
    public GLFramebuffer acquireFramebuffer() {
        return resourceProvider.acquireFramebuffer();
    }

    @Override
    public GLTexture acquireTexture(int width, int height) {
        return resourceProvider.acquireTexture(width, height);
    }

    /**
     * Binds the context to whichever surface was last set, or to the default surface if none was.
     */
    public void makeCurrent() {
        currentSurface.makeCurrent();
    }

    /**
     * Unbinds through the EGL core without changing currentSurface, so a later makeCurrent binds
     * the same surface again.
     */
    public void makeNothingCurrent() {
        eglCore.makeNothingCurrent();
    }

    /**
     * Only the default surface is released here; surfaces made by createOffscreenSurface or
     * createWindowSurface must be released by their callers.
     */
    public void release() {
        this.resourceProvider.release();
        this.defaultSurface.release();
        this.eglCore.release();
    }

    public void resetCurrentSurface() {
        this.currentSurface = defaultSurface;
    }

    public EglOffscreenSurface createOffscreenSurface(int width, int height) {
        return new EglOffscreenSurface(eglCore, width, height);
    }

    public EglWindowSurface createWindowSurface(Surface surface, boolean recordable) {
        return new EglWindowSurface(eglCore, surface, recordable);
    }

    public EglWindowSurface createWindowSurface(SurfaceTexture surfaceTexture) {
        return new EglWindowSurface(eglCore, surfaceTexture);
    }

    public GLInfo getGLInfo() {
        return this.info;
    }

    public EglSurfaceBase getCurrentSurface() {
        return currentSurface;
    }

    /**
     * Only records the surface; nothing becomes current until makeCurrent is called.
     */
    public void setCurrentSurface(EglSurfaceBase currentSurface) {
        this.currentSurface = currentSurface;
    }
}
