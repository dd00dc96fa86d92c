/*
 * Renders into an offscreen framebuffer whose texture is resized on each frame to the input size
 * times scale, and capture reads it back as a Bitmap. initialize creates the framebuffer at 1×1,
 * and it only gets its real size on the first render. flipped picks the flipped vertex set, but
 * initialize reads it only when it builds the mesh, so it has to be set before initialize.
 */
package com.kakao.fotolab.corinne.io;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.kakao.fotolab.corinne.core.FilterResources;
import com.kakao.fotolab.corinne.gl.GLFramebuffer;
import com.kakao.fotolab.corinne.gl.GLTools;
import com.kakao.fotolab.corinne.mesh.TextureMesh;
import com.kakao.fotolab.corinne.utils.L;

public final class BitmapOutput extends AbstractFilterOutput {

    public GLFramebuffer framebuffer;
    public double scale = 1.0;
    public boolean flipped;

    @Override
    public float[] getVertices() {
        return flipped ? TextureMesh.FLIPPED_VERTICES : super.getVertices();
    }

    @Override
    public void initialize() {
        super.initialize();
        // 1×1 placeholder; onInputSizeChanged resizes its texture to the real size on every
        // render.
        framebuffer = new GLFramebuffer(1, 1);
    }

    @Override
    public void release() {
        super.release();
        framebuffer.delete();
    }

    public BitmapOutput(FilterResources resources) {
        super(resources);
    }

    @Override
    public void bindTarget() {
        framebuffer.bind();
    }

    public final Bitmap capture() {
        Bitmap ret = null;

        try {
            // Binds this framebuffer first so the read-back reads from it and not from whatever
            // target was bound last.
            framebuffer.bind();
            int width = framebuffer.getWidth();
            ret = GLTools.readPixelsAsBitmap(0, 0, width, framebuffer.getHeight());
        } catch (OutOfMemoryError e) {
            L.e(e);
        }

        return ret;
    }

    @Override
    public void onInputSizeChanged(int width, int height) {
        // Rounds to the nearest pixel; for example, 1920×1080 at scale 0.5 gives 960×540, and at
        // 0.3333 gives 639.94→640 by 359.96→360.
        int texWidth = (int)Math.round(width * scale);
        int texHeight = (int)Math.round(height * scale);
        framebuffer.getTexture().update(texWidth, texHeight);
        GLES20.glViewport(0, 0, texWidth, texHeight);
    }

    public final double getScale() {
        return scale;
    }

    public final void setScale(double value) {
        // Zero and negative scales would give an empty or negative texture size, so they are
        // rejected.
        if (value <= 0) {
            throw new IllegalArgumentException("Invalid scale value = " + value);
        } else {
            scale = value;
        }
    }

    public final boolean getFlipped() {
        return flipped;
    }

    public final void setFlipped(boolean value) {
        flipped = value;
    }
}
