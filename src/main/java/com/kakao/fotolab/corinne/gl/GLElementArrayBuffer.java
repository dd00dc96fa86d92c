/*
 * Uploads 16-bit index data into a GL element array buffer object and keeps its id. The
 * short-array constructors copy into a direct native-order buffer and chain to the Buffer
 * constructor, which creates, fills and unbinds the object.
 */
package com.kakao.fotolab.corinne.gl;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class GLElementArrayBuffer {
    public final int[] bufferIds;

    public GLElementArrayBuffer(short[] data) {
        this(data, 0, data.length);
    }

    /**
     * The direct buffer is sized from the whole array, data.length * 2 bytes, so short[6] gives 12
     * bytes; its position is reset to 0 before the upload.
     */
    public GLElementArrayBuffer(short[] data, int offset, int count) {
        this(
                ((Buffer) ByteBuffer.allocateDirect(data.length * 2)
                        .order(ByteOrder.nativeOrder())
                        .asShortBuffer()
                        .put(data, offset, count))
                        .position(0)
        );
    }

    public GLElementArrayBuffer(Buffer buffer) {
        this(buffer, GLES20.GL_STATIC_DRAW);
    }

    public GLElementArrayBuffer(Buffer buffer, int usage) {
        final int[] tmp = new int[1];
        GLES20.glGenBuffers(1, tmp, 0);
        // GL never hands out id 0 for a buffer, so 0 here means creation failed.
        if (tmp[0] == 0) {
            throw new RuntimeException("Could not create a new buffer object.");
        }

        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, tmp[0]);
        // The byte size is capacity() * 2, so six indices upload 12 bytes; GL_ELEMENT_ARRAY_BUFFER
        // is reset to 0 afterwards.
        GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, buffer.capacity() * 2, buffer, usage);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
        this.bufferIds = tmp;
    }

    public int buffer() {
        return bufferIds[0];
    }

    public void delete() {
        GLES20.glDeleteBuffers(bufferIds.length, bufferIds, 0);
    }
}
