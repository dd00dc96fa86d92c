/*
 * Static OpenGL ES helpers that compile shaders, link a vertex and a fragment shader into a
 * program, check the GL error flag and upload a Bitmap into a new or existing texture.
 * createProgram calls compileShader for each source and checkGlError after each setup call, so a
 * failure either comes back as 0 or is thrown as a RuntimeException.
 */
package app.gl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

public final class GlUtils {
    /**
     * Returns 0 when either shader fails to compile or the link fails; after a failed link the
     * info log is written and the program is deleted first. Any link status other than 1 counts as
     * failure.
     */
    public static final int createProgram(String vertexSource, String fragmentSource) {
        int result;
        int vertexShader = compileShader(35633, vertexSource);
        if (vertexShader == 0) {
            return 0;
        }
        int pixelShader = compileShader(35632, fragmentSource);
        if (pixelShader == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        checkGlError("glCreateProgram");
        if (program == 0) {
            Log.e("GlUtils", "Could not create program");
        }
        GLES20.glAttachShader(program, vertexShader);
        checkGlError("glAttachShader");
        GLES20.glAttachShader(program, pixelShader);
        checkGlError("glAttachShader");
        GLES20.glLinkProgram(program);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, 35714, linkStatus, 0);
        if (linkStatus[0] != 1) {
            Log.e("GlUtils", "Could not link program: ");
            Log.e("GlUtils", GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            result = 0;
        } else {
            result = program;
        }
        return result;
    }

    /**
     * Returns the shader handle when the compile status is non-zero; otherwise it logs the info
     * log, deletes the shader and returns 0.
     */
    public static final int compileShader(int shaderType, String source) {
        int shader = GLES20.glCreateShader(shaderType);
        checkGlError("glCreateShader type=" + shaderType);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, 35713, compiled, 0);
        if (compiled[0] != 0) {
            return shader;
        }
        Log.e("GlUtils", "Could not compile shader " + shaderType + ":");
        Log.e("GlUtils", " " + GLES20.glGetShaderInfoLog(shader));
        GLES20.glDeleteShader(shader);
        return 0;
    }

    /**
     * glGetError reports a flag that any GL call since the last check may have set, so the failure
     * named by op is not necessarily from the call just made.
     */
    public static final void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != 0) {
            Log.e("GlUtils", op + ": glError " + error);
            throw new RuntimeException(op + ": glError " + error);
        }
    }

    // textureId == -1 creates a new texture, otherwise the given texture is updated
    public static final int loadTexture(Bitmap bitmap, int textureId, boolean recycle) {
        int[] temp_texture = new int[1];
        if (textureId == -1) {
            GLES20.glGenTextures(1, temp_texture, 0);
            GLES20.glBindTexture(3553, temp_texture[0]);
            GLES20.glTexParameterf(3553, 10240, 9729.0f);
            GLES20.glTexParameterf(3553, 10241, 9729.0f);
            GLES20.glTexParameterf(3553, 10242, 33071.0f);
            GLES20.glTexParameterf(3553, 10243, 33071.0f);
            GLUtils.texImage2D(3553, 0, bitmap, 0);
        } else {
            GLES20.glBindTexture(3553, textureId);
            GLUtils.texSubImage2D(3553, 0, 0, 0, bitmap);
            temp_texture[0] = textureId;
        }
        // Recycling happens after the upload, so when recycle is true the caller must not use the
        // bitmap again.
        if (recycle) {
            bitmap.recycle();
        }
        return temp_texture[0];
    }
}
