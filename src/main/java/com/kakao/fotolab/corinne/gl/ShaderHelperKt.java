/*
 * Compiles vertex and fragment shader sources and links them into a GL program, returning its
 * name. Each failure throws a RuntimeException carrying the GL info log and the sources, after
 * deleting the GL objects created so far.
 */
package com.kakao.fotolab.corinne.gl;

import android.opengl.GLES20;

public final class ShaderHelperKt {

    public static final int buildShaderProgram(String vsSource, String fsSource) {
        // build and compile ShaderObject's
        int vs = compileShader(GLES20.GL_VERTEX_SHADER, vsSource);
        int fs;
        try {
            fs = compileShader(GLES20.GL_FRAGMENT_SHADER, fsSource);
        } catch (RuntimeException e) {
            // Deletes the already compiled vertex shader so it does not linger when the fragment
            // shader fails.
            GLES20.glDeleteShader(vs);
            throw e;
        }

        // link the program
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vs);
        GLES20.glAttachShader(program, fs);
        GLES20.glLinkProgram(program);

        // ready to delete ShaderObject's
        GLES20.glDeleteShader(vs);
        GLES20.glDeleteShader(fs);

        // check link success
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // A status of 0 (GL_FALSE) means linking failed; the log is read before the program is
        // deleted.
        if (status[0] == 0) {
            String logMsg = GLES20.glGetProgramInfoLog(program);
            GLES20.glDeleteProgram(program);
            throw new RuntimeException("Failed to link the program.\n" +
                    "Vertex shader=\"" + vsSource + "\"\n" +
                    "Fragment shader=\"" + fsSource + "\"\n" +
                    "Program Info Log=\"" + logMsg + '"');
        }
        return program;
    }

    public static final int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        int[] status = new int[1];
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);

        // The info log is read before the shader is deleted, so the message still contains the
        // compiler output.
        if (status[0] == 0) {
            String infoLog = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new RuntimeException("Failed to compile the shader.\n" +
                    "Shader Info Log=\"" + infoLog + "\"\n" +
                    "Type=" + (type == GLES20.GL_VERTEX_SHADER ? "GL_VERTEX_SHADER" : "GL_FRAGMENT_SHADER") + '\n' +
                    "Source=\"" + source + '"');
        }
        return shader;
    }

}
