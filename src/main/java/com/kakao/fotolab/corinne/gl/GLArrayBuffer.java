/*
 * Uploads float vertex data into a GL array buffer object and keeps its id. The array constructors
 * copy into a direct native-order buffer and chain to the Buffer constructor, which creates, fills
 * and then unbinds the object.
 */
package com.kakao.fotolab.corinne.gl;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class GLArrayBuffer {
    public final int[] bufferIds;

    public GLArrayBuffer(float[] data) {
        this(data, 0, data.length);
    }

    /**
     * The direct buffer is sized from the whole array, data.length * 4 bytes, and its position is
     * reset to 0 so the upload starts at the first float.
     */
    public GLArrayBuffer(float[] data, int offset, int count) {
        this(
                ((Buffer) ByteBuffer.allocateDirect(data.length * 4)
                        .order(ByteOrder.nativeOrder())
                        .asFloatBuffer()
                        .put(data, offset, count))
                        .position(0)
        );
    }

    public GLArrayBuffer(Buffer buffer) {
        this(buffer, GLES20.GL_STATIC_DRAW);
    }

    public GLArrayBuffer(Buffer buffer, int usage) {
        final int[] tmp = new int[1];
        GLES20.glGenBuffers(1, tmp, 0);
        // GL never hands out id 0 for a buffer, so 0 here means no object was created.
        if (tmp[0] == 0) {
            throw new RuntimeException("Could not create a new buffer object.");
        }

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, tmp[0]);
        // The byte size is capacity() * 4, so a buffer of 8 floats uploads 32 bytes; unbinding
        // afterwards leaves GL_ARRAY_BUFFER at 0.
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, buffer.capacity() * 4, buffer, usage);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        this.bufferIds = tmp;
    }

    public int buffer() {
        return bufferIds[0];
    }

    public void delete() {
        GLES20.glDeleteBuffers(bufferIds.length, bufferIds, 0);
    }
}
