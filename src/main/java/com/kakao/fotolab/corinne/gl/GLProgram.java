/*
 * Wraps a linked GL program built from a vertex and fragment source pair, with a key hashed from
 * that pair for caching; use binds it and delete frees it once.
 */
package com.kakao.fotolab.corinne.gl;

import android.opengl.GLES20;

public class GLProgram {
    public int programId;
    public int programCacheKey;

    public GLProgram(String vertexShaderSource, String fragmentShaderSource) {
        // 현재는 OpenGL context 에 의존한다.
        this.programId = ShaderHelperKt.buildShaderProgram(vertexShaderSource, fragmentShaderSource);
        this.programCacheKey = GLProgram.cacheKey(vertexShaderSource, fragmentShaderSource);
    }

    /**
     * Hashes the two strings joined, so pairs that join to the same text, such as "ab"+"c" and
     * "a"+"bc", share a key.
     */
    public static int cacheKey(String vertexShaderSource, String fragmentShaderSource) {
        return (vertexShaderSource + fragmentShaderSource).hashCode();
    }

    public void use() {
        GLES20.glUseProgram(this.programId);
    }

    /**
     * Zeroing programId makes a second delete do nothing.
     */
    public void delete() {
        if (this.programId != 0) {
            GLES20.glDeleteProgram(this.programId);
            this.programId = 0;
        }
    }

    public int uniformLocation(String name) {
        return GLES20.glGetUniformLocation(this.programId, name);
    }

    public int attribLocation(String name) {
        return GLES20.glGetAttribLocation(this.programId, name);
    }

    public int cacheKey() {
        return this.programCacheKey;
    }
}
