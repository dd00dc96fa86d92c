/*
 * Builds a grid plane split into xSegments by ySegments cells, first on the CPU as interleaved
 * vertex and index arrays, then uploaded to GL buffers by generate(). Each vertex holds x, y, z
 * (always 0) and u, v, with texture coordinates running from 0 to 1 across the grid. draw()
 * renders the cells as indexed triangles with both attributes, while drawLine() traces triangle
 * edges using position only. The attribute locations must be set and generate() called before
 * either draw method.
 */
package com.kakao.fotolab.corinne.mesh;

import com.kakao.fotolab.corinne.gl.GLArrayBuffer;
import com.kakao.fotolab.corinne.gl.GLElementArrayBuffer;

import static android.opengl.GLES20.*;

public final class PlaneMesh implements Mesh {
    public GLArrayBuffer vertexBuffer;
    public GLElementArrayBuffer indexBuffer;

    public int positionLocation;
    public int texCoordLocation;

    public final float width;
    public final float height;

    public final float[] vertices;
    public final short[] indices;

    public PlaneMesh(float width, float height, int xSegments, int ySegments, boolean useNdc) {
        // With useNdc the plane is centred on the origin, so width 2 and height 2 start at (-1,
        // -1); otherwise its corner sits at (0, 0).
        this(useNdc ? -width / 2 : 0f, useNdc ? -height / 2 : 0f, width, height, xSegments, ySegments);
    }

    public PlaneMesh(float width, float height, int xSegments, int ySegments) {
        this(width, height, xSegments, ySegments, true);
    }

    public PlaneMesh(int xSegments, int ySegments) {
        // Spans -1 to 1 on both axes, the full normalized device coordinate range.
        this(-1f, -1f, 2f, 2f, xSegments, ySegments);
    }

    public PlaneMesh(float x, float y, float width, float height, int xSegments, int ySegments) {
        this.width = width;
        this.height = height;

        // A grid of n by m cells has (n+1)(m+1) vertices of five floats each, and two triangles
        // per cell, which is six indices.
        vertices = new float[(xSegments + 1) * (ySegments + 1) * 5];
        indices = new short[xSegments * ySegments * 6];

        float xSize = width / xSegments;
        float ySize = height / ySegments;
        float xShift = 0f;
        float yShift = 0f;
        float xRatio = 1f / xSegments;
        float yRatio = 1f / ySegments;
        // The number of vertices per row; adding it to a vertex index gives the vertex directly
        // above.
        short length = (short) (xSegments + 1);
        int vertexIndex = 0;
        int indexIndex = 0;
        int pointIndex;

        for (int i = 0; i <= ySegments; i++) {
            for (int j = 0; j <= xSegments; j++) {
                vertices[vertexIndex + 0] = x + j * xSize;
                vertices[vertexIndex + 1] = y + i * ySize;
                vertices[vertexIndex + 2] = 0f;
                vertices[vertexIndex + 3] = xShift + j * xRatio;
                vertices[vertexIndex + 4] = yShift + i * yRatio;

                vertexIndex += 5;

                pointIndex = i * (xSegments + 1) + j;

                // Only vertices off the last row and the last column start a cell. Example with 2
                // by 1 segments and length 3: the cell at vertex 0 yields the triangles (3, 0, 1)
                // and (1, 4, 3).
                if (i < ySegments && j < xSegments) {
                    indices[indexIndex + 0] = (short) (pointIndex + length);
                    indices[indexIndex + 1] = (short) pointIndex;
                    indices[indexIndex + 2] = (short) (pointIndex + 1);
                    indices[indexIndex + 3] = (short) (pointIndex + 1);
                    indices[indexIndex + 4] = (short) (pointIndex + 1 + length);
                    indices[indexIndex + 5] = (short) (pointIndex + length);

                    indexIndex += 6;
                }
            }
        }
    }

    @Override
    public void delete() {
        if (vertexBuffer != null) {
            vertexBuffer.delete();
        }

        if (indexBuffer != null) {
            indexBuffer.delete();
        }
    }

    @Override
    public void draw() {
        glBindBuffer(GL_ARRAY_BUFFER, vertexBuffer.buffer());
        glEnableVertexAttribArray(positionLocation);
        glVertexAttribPointer(positionLocation, 3, GL_FLOAT, false, 5 * FLOAT_SIZE, 0);
        glEnableVertexAttribArray(texCoordLocation);
        glVertexAttribPointer(texCoordLocation, 2, GL_FLOAT, false, 5 * FLOAT_SIZE, 3 * FLOAT_SIZE);
        glBindBuffer(GL_ELEMENT_ARRAY_BUFFER, indexBuffer.buffer());

        // Indices pass through a short cast but are read as unsigned shorts, so vertex counts up
        // to 65536 address correctly.
        glDrawElements(GL_TRIANGLES, indices.length, GL_UNSIGNED_SHORT, 0);

        glBindBuffer(GL_ELEMENT_ARRAY_BUFFER, 0);
        glBindBuffer(GL_ARRAY_BUFFER, 0);
    }

    public final void drawLine() {
        glBindBuffer(GL_ARRAY_BUFFER, vertexBuffer.buffer());
        glEnableVertexAttribArray(positionLocation);
        glVertexAttribPointer(positionLocation, 3, GL_FLOAT, false, 5 * FLOAT_SIZE, 0);
        glBindBuffer(GL_ELEMENT_ARRAY_BUFFER, indexBuffer.buffer());

        // Each group of six indices is two triangles. Each triangle is drawn as an open
        // three-point strip, so its closing edge is not drawn.
        for (int i = 0; i < indices.length; i += 6) {
            glDrawElements(GL_LINE_STRIP, 3, GL_UNSIGNED_SHORT, (i + 0) * SHORT_SIZE);
            glDrawElements(GL_LINE_STRIP, 3, GL_UNSIGNED_SHORT, (i + 3) * SHORT_SIZE);
        }

        glBindBuffer(GL_ELEMENT_ARRAY_BUFFER, 0);
        glBindBuffer(GL_ARRAY_BUFFER, 0);
    }

    @Override
    public void generate() {
        // Buffers are created once; later calls keep the existing ones.
        if (vertexBuffer == null || indexBuffer == null) {
            vertexBuffer = new GLArrayBuffer(vertices);
            indexBuffer = new GLElementArrayBuffer(indices);
        }
    }

    public final float getHeight() {
        return height;
    }

    public final int getPositionLocation() {
        return positionLocation;
    }

    public final int getTexCoordLocation() {
        return texCoordLocation;
    }

    public final float getWidth() {
        return width;
    }

    public final void setPositionLocation(int value) {
        positionLocation = value;
    }

    public final void setTexCoordLocation(int value) {
        texCoordLocation = value;
    }
}
