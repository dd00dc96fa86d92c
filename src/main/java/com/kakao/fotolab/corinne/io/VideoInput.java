/*
 * Feeds video frames into the filter pipeline: producers draw into the Surface, which is backed by
 * a SurfaceTexture on an external OES texture. initialize() builds the GL objects and must run,
 * with a current GL context, before updateTexImage() or get(). updateTexImage() latches the newest
 * frame, stores its texture matrix in the shader and records its timestamp. get() then rebuilds
 * the transform matrix and draws the frame into a texture from resources, sized to the
 * transformer's output. release() frees everything and clears the flag so initialize() can build
 * anew.
 */
package com.kakao.fotolab.corinne.io;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.kakao.fotolab.corinne.core.FilterResources;
import com.kakao.fotolab.corinne.gl.GLFramebuffer;
import com.kakao.fotolab.corinne.gl.GLTexture;
import com.kakao.fotolab.corinne.mesh.Mesh;
import com.kakao.fotolab.corinne.mesh.TextureMesh;
import com.kakao.fotolab.corinne.shader.TexturePassShader;
import com.kakao.fotolab.corinne.shader.TextureShader;

import static android.opengl.GLES20.GL_COLOR_BUFFER_BIT;
import static android.opengl.GLES20.glClear;
import static android.opengl.GLES20.glClearColor;
import static android.opengl.GLES20.glViewport;

public class VideoInput implements FilterInput {
    public FilterResources resources;

    public InputTransformer transformer = new InputTransformer();
    public TextureShader shader = new TexturePassShader(true);
    public Mesh mesh;

    public GLFramebuffer framebuffer;
    public GLTexture inputTexture;

    public SurfaceTexture surfaceTexture;
    public Surface surface;

    /**
     * Guards initialize() and release() so that repeated calls do nothing.
     */
    public boolean initialized = false;

    /**
     * Holds the SurfaceTexture timestamp, in nanoseconds, of the last latched frame; it stays 0
     * until updateTexImage() runs.
     */
    public long lastTimestamp = 0;

    public VideoInput(FilterResources resources) {
        this.resources = resources;
    }

    @Override
    public GLTexture get() {
        transformer.updateMatrix();
        inputTexture.update(transformer.getInputWidth(), transformer.getInputHeight());

        int width = transformer.getOutputWidth();
        int height = transformer.getOutputHeight();

        // The frame is drawn into a texture of the output size, so rotation or crop in the
        // transformer can change the result's dimensions; the framebuffer is still bound when this
        // returns.
        GLTexture texture = resources.acquireTexture(width, height);
        framebuffer.attachTexture(texture);
        framebuffer.bind();

        glViewport(0, 0, width, height);
        // Clearing to opaque black leaves any area the quad does not cover black rather than
        // showing the texture's older contents.
        glClearColor(0f, 0f, 0f, 1f);
        glClear(GL_COLOR_BUFFER_BIT);

        shader.use();
        shader.bind();

        mesh.draw();

        return texture;
    }

    public long getLastTimestamp() {
        return lastTimestamp;
    }

    public int getOutputHeight() {
        return transformer.getOutputHeight();
    }

    public int getOutputWidth() {
        return transformer.getOutputWidth();
    }

    public Surface getSurface() {
        return surface;
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public InputTransformer getTransformer() {
        return transformer;
    }

    @Override
    public void initialize() {
        if (initialized) {
            return;
        }

        inputTexture = GLTexture.createOESTexture();

        // The SurfaceTexture writes producer frames into the OES texture by its name, so the
        // texture must exist first.
        surfaceTexture = new SurfaceTexture(inputTexture.getName());
        surface = new Surface(surfaceTexture);
        framebuffer = new GLFramebuffer();

        shader.build();
        shader.setInputTexture(inputTexture);
        // The transformer gets the shader's MVP matrix, so updateMatrix() in get() sets the matrix
        // the shader uses when it draws.
        transformer.setMatrix(shader.getMvpMatrix());

        TextureMesh mesh = new TextureMesh();
        mesh.setPositionLocation(shader.getPositionLocation());
        mesh.setTexCoordLocation(shader.getTexCoordLocation());
        mesh.generate();

        this.mesh = mesh;

        initialized = true;
    }

    @Override
    public void release() {
        if (!initialized) {
            return;
        }

        surfaceTexture.release();
        surface.release();

        inputTexture.delete();
        framebuffer.delete();
        shader.delete();
        mesh.delete();

        initialized = false;
    }

    @Deprecated
    public void setCameraOrientation(int orientation, CameraFacing facing) {
        // Example: orientation 90 with the back camera gives rotation 270 and no flips. With the
        // front camera, 270 becomes 90, and since 90 is not a multiple of 180 the image is flipped
        // vertically. Orientation 0 on the front camera gives 360 and a horizontal flip.
        int rotation = (360 - orientation) % 360;
        boolean flipH = false;
        boolean flipV = false;

        if (facing == CameraFacing.FRONT) {
            rotation = 360 - rotation;

            if (rotation % 180 == 0) {
                flipH = true;
            } else {
                flipV = true;
            }
        }

        transformer.setRotation(rotation);
        transformer.setFlipH(flipH);
        transformer.setFlipV(flipV);
    }

    public void setCropRatio(float cropRatio) {
        transformer.setCropRatio(cropRatio);
    }

    public void setFlipH(boolean flipH) {
        transformer.setFlipH(flipH);
    }

    public void setFlipV(boolean flipV) {
        transformer.setFlipV(flipV);
    }

    public void setInputSize(int width, int height) {
        transformer.setInputSize(width, height);
    }

    public void setRotation(int rotation) {
        transformer.setRotation(rotation);
    }

    public void updateTexImage() {
        surfaceTexture.updateTexImage();
        // The frame's texture transform is copied into the shader's texture matrix on every call,
        // since it can differ from frame to frame.
        surfaceTexture.getTransformMatrix(shader.getTexMatrix());

        lastTimestamp = surfaceTexture.getTimestamp();
    }
}
