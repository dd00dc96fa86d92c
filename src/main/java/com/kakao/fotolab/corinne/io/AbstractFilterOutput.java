/*
 * Draws an input texture as a textured quad into a target that each subclass chooses, using one
 * pass-through shader and one mesh per output. initialize builds the shader from the shared
 * resources, then creates a mesh tied to that shader's attribute locations, so it must run before
 * render and release. On each render the code binds the target and lets the subclass size it. It
 * then lets the subclass fill the MVP matrix, clears to the background color and draws the quad.
 */
package com.kakao.fotolab.corinne.io;

import android.opengl.GLES20;

import com.kakao.fotolab.corinne.core.FilterResources;
import com.kakao.fotolab.corinne.gl.GLTexture;
import com.kakao.fotolab.corinne.mesh.TextureMesh;
import com.kakao.fotolab.corinne.shader.TexturePassShader;

public abstract class AbstractFilterOutput implements FilterOutput {

    public final FilterResources resources;
    public final TexturePassShader shader;
    /**
     * RGBA given to glClearColor before every draw; starts as opaque black and is changed in place
     * by setBackgroundColor.
     */
    public final float[] backgroundColor = {0, 0, 0, 1};
    public final float[] vertices = TextureMesh.VERTICES;
    /**
     * Null until initialize runs, and release calls delete on it, so initialize must come before
     * release.
     */
    public TextureMesh mesh;

    public AbstractFilterOutput(FilterResources resources) {
        this.resources = resources;
        shader = new TexturePassShader();
    }

    public abstract void bindTarget();

    /**
     * Subclasses override this to choose other vertex data; initialize reads it only once, so a
     * later change has no effect until the next initialize.
     */
    public float[] getVertices() {
        return this.vertices;
    }

    @Override
    public void initialize() {
        shader.build(resources);

        // Attribute locations are valid only after shader.build, which is why the shader is built
        // first.
        TextureMesh mesh = new TextureMesh(getVertices());
        mesh.setPositionLocation(shader.getPositionLocation());
        mesh.setTexCoordLocation(shader.getTexCoordLocation());
        mesh.generate();
        this.mesh = mesh;
    }

    @Override
    public void release() {
        shader.evict(resources);
        mesh.delete();
    }

    @Override
    public void render(GLTexture input, long timestamp) {
        bindTarget();
        // Runs on every frame with the input's size, so the subclass resizes its target and
        // viewport before the matrix is filled and the quad is drawn.
        onInputSizeChanged(input.getWidth(), input.getHeight());
        updateMvpMatrix(shader.getMvpMatrix());
        shader.setInputTexture(input);
        // Clearing first fills the parts of the viewport the quad does not cover, such as the bars
        // a FIT scale leaves, with the background color.
        GLES20.glClearColor(backgroundColor[0], backgroundColor[1], backgroundColor[2], backgroundColor[3]);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        shader.use();
        shader.bind();
        mesh.draw();
    }

    // Hook for subclasses that transform the output; the default leaves the matrix untouched.
    public void updateMvpMatrix(float[] mvpMatrix) {
    }

    public abstract void onInputSizeChanged(int width, int height);

    public final void setBackgroundColor(float r, float g, float b, float a) {
        backgroundColor[0] = r;
        backgroundColor[1] = g;
        backgroundColor[2] = b;
        backgroundColor[3] = a;
    }
}
