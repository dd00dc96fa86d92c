/*
 * Draws to the default framebuffer (framebuffer 0) and uses an OutputTransformer to place the
 * input inside an output area set by setSize. On each render it passes the input size to the
 * transformer, sets the viewport to the output size, and copies the transformer's matrix into the
 * shader's MVP matrix. Rotation and scale type go to the transformer and take effect on the next
 * render.
 */
package com.kakao.fotolab.corinne.io;

import android.opengl.GLES20;

import com.kakao.fotolab.corinne.core.FilterResources;

public class RenderOutput extends AbstractFilterOutput {

    public final OutputTransformer transformer = new OutputTransformer();

    public RenderOutput(FilterResources context) {
        super(context);
    }

    @Override
    public void bindTarget() {
        // Framebuffer 0 is whatever surface is current on the EGL context; SurfaceOutput makes its
        // window surface current before this runs.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    @Override
    public void updateMvpMatrix(float[] mvpMatrix) {
        // Recomputes the transformer matrix if needed and always copies the current matrix.
        transformer.updateMatrix();
        transformer.getMatrix(mvpMatrix, 0);
    }

    @Override
    public void onInputSizeChanged(int width, int height) {
        transformer.setInputSize(width, height);
        // The viewport covers the whole output; the transformer's matrix, not the viewport, fits
        // the input inside it.
        GLES20.glViewport(0, 0, transformer.getOutputWidth(), transformer.getOutputHeight());
    }

    public final void setSize(int width, int height) {
        transformer.setOutputSize(width, height);
    }

    public final ScaleType getScaleType() {
        ScaleType scaleType = transformer.getScaleType();
        return scaleType;
    }

    public final void setScaleType(ScaleType value) {
        transformer.setScaleType(value);
    }

    public final int getOutputWidth() {
        return transformer.getOutputWidth();
    }

    public final int getOutputHeight() {
        return transformer.getOutputHeight();
    }

    public final int getRotation() {
        return transformer.getRotation();
    }

    public final void setRotation(int value) {
        transformer.setRotation(value);
    }

    public final OutputTransformer getTransformer() {
        return transformer;
    }
}
