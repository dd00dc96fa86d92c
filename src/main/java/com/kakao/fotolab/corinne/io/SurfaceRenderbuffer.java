/*
 * Render target for the default framebuffer at a fixed size: bind selects framebuffer 0 and sets
 * the viewport to width×height. unbind selects framebuffer 0 again, so the default framebuffer
 * stays bound.
 */
package com.kakao.fotolab.corinne.io;

import android.opengl.GLES20;

import com.kakao.fotolab.corinne.core.RenderTarget;

public final class SurfaceRenderbuffer implements RenderTarget {

    public final int width;
    public final int height;

    @Override
    public void bind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, this.getWidth(), this.getHeight());
    }

    @Override
    public void unbind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    public SurfaceRenderbuffer(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
