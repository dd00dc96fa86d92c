/*
 * Holds a full-screen quad as four interleaved vertices and draws it as a triangle strip from one
 * GL buffer created by generate().
 */
package com.kakao.fotolab.corinne.mesh;

import com.kakao.fotolab.corinne.gl.GLArrayBuffer;

import static android.opengl.GLES20.*;

public final class TextureMesh implements Mesh {
    public static final Companion Companion = new Companion();

    public GLArrayBuffer vertexBuffer;
    public final float[] vertices;

    public int positionLocation;
    public int texCoordLocation;

    /**
     * Each vertex is x, y, u, v. FLIPPED_VERTICES keeps the positions but swaps v between 0 and 1,
     * which turns the texture upside down.
     */
    public static final float[] VERTICES = { -1f, -1f, 0f, 0f, 1f, -1f,  1f, 0f, -1f,  1f, 0f, 1f, 1f,  1f, 1f, 1f };
    public static final float[] FLIPPED_VERTICES = { -1f, -1f, 0f, 1f, 1f, -1f, 1f, 1f, -1f,
            1f, 0f, 0f, 1f, 1f, 1f, 0f };

    public TextureMesh(float[] vertices) {
        this.vertices = vertices;
    }

    public TextureMesh() {
        this(VERTICES);
    }

    @Override
    public void delete() {
        if (vertexBuffer != null) {
            vertexBuffer.delete();
        }
        // Setting the buffer to null lets a later generate() create a new one.
        vertexBuffer = null;
    }

    @Override
    public void draw() {
        glBindBuffer(GL_ARRAY_BUFFER, vertexBuffer.buffer());
        glEnableVertexAttribArray(positionLocation);
        // The stride is 16 bytes, four floats per vertex; texture coordinates start 8 bytes in,
        // after the two position floats.
        glVertexAttribPointer(positionLocation, 2, GL_FLOAT, false, 4 * 4, 0);
        glEnableVertexAttribArray(texCoordLocation);
        glVertexAttribPointer(texCoordLocation, 2, GL_FLOAT, false, 4 * 4, 2 * 4);
        // The four vertices in strip order, lower-left, lower-right, upper-left and upper-right,
        // form two triangles that cover the quad.
        glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);
        glBindBuffer(GL_ARRAY_BUFFER, 0);
    }

    @Override
    public void generate() {
        if (vertexBuffer == null) {
            vertexBuffer = new GLArrayBuffer(vertices);
        }
    }

    public final int getPositionLocation() {
        return positionLocation;
    }

    public final int getTexCoordLocation() {
        return texCoordLocation;
    }

    public final void setPositionLocation(int value) {
        positionLocation = value;
    }

    public final void setTexCoordLocation(int value) {
        texCoordLocation = value;
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
