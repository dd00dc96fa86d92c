/*
 * Render target that draws into a GLFramebuffer it creates itself. initialize must run before any
 * other call, since each method that reads the framebuffer throws an uninitialized-property
 * exception while it is null. bindTarget binds the framebuffer, sets the viewport to its full size
 * and clears it with clearColor, using clearBit as the mask.
 */
package com.kakao.fotolab.corinne.core;

import android.opengl.GLES20;

import com.kakao.fotolab.corinne.gl.GLFramebuffer;

import kotlin.jvm.internal.Intrinsics;

public final class FramebufferTarget implements ImageFilterTarget, Initializable, Releasable {
    public GLFramebuffer framebuffer;
    public Color clearColor = Color.Companion.getBLACK();
    public int clearBit;

    public FramebufferTarget() {
        // The mask handed to glClear in bindTarget; setClearBit can change it.
        this.clearBit = 16384;
    }

    public final GLFramebuffer getFramebuffer() {
        GLFramebuffer framebuffer = this.framebuffer;
        if (framebuffer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("framebuffer");
        }

        return framebuffer;
    }

    public final void setFramebuffer(GLFramebuffer framebuffer) {
        Intrinsics.checkNotNullParameter(framebuffer, "<set-?>");
        this.framebuffer = framebuffer;
    }

    public final Color getClearColor() {
        return this.clearColor;
    }

    public final void setClearColor(Color clearColor) {
        Intrinsics.checkNotNullParameter(clearColor, "<set-?>");
        this.clearColor = clearColor;
    }

    public final int getClearBit() {
        return this.clearBit;
    }

    public final void setClearBit(int clearBit) {
        this.clearBit = clearBit;
    }

    @Override
    public void bindTarget() {
        GLFramebuffer framebuffer = this.framebuffer;
        if (framebuffer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("framebuffer");
        } else {
            framebuffer.bind();
            // The viewport covers the whole framebuffer, with width and height read through the
            // accessors.
            GLES20.glViewport(0, 0, this.getTargetWidth(), this.getTargetHeight());
            GLES20.glClearColor(clearColor.getRed(), clearColor.getGreen(), clearColor.getBlue(), clearColor.getAlpha());
            GLES20.glClear(this.clearBit);
        }
    }

    @Override
    public int getTargetWidth() {
        GLFramebuffer framebuffer = this.framebuffer;
        if (framebuffer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("framebuffer");
        }

        return framebuffer.getWidth();
    }

    @Override
    public int getTargetHeight() {
        GLFramebuffer framebuffer = this.framebuffer;
        if (framebuffer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("framebuffer");
        }

        return framebuffer.getHeight();
    }

    @Override
    public void initialize() {
        // Creates the framebuffer that every other method reads.
        this.framebuffer = new GLFramebuffer();
    }

    @Override
    public void release() {
        // Deletes the framebuffer; the field keeps its reference.
        GLFramebuffer framebuffer = this.framebuffer;
        if (framebuffer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("framebuffer");
        }

        framebuffer.delete();
    }
}
