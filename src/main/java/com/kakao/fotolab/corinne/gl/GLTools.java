/*
 * Provides static GL helpers that must run on a thread with a current GL context. The error checks
 * query glGetError or the bound framebuffer's status, turn the code into a readable name with its
 * hex value, log it through L, and optionally throw. The pixel helpers read a rectangle of the
 * current framebuffer into an RGBA ByteBuffer or an ARGB_8888 Bitmap.
 */
package com.kakao.fotolab.corinne.gl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.text.TextUtils;

import com.kakao.fotolab.corinne.utils.L;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;

/**
 * OpenGL에 대한 유틸리티 함수를 모아놓은 class이다.
 */
public class GLTools {

    //== GL Error Check Function ==//
    // Checks the OpenGL error code and logs the error.
    public static boolean checkGLError(String message) {
        // Non-fatal variant: it logs the error and returns true when an error was pending.
        return checkGLError(false, message);
    }

    public static boolean checkGLError(boolean fatal, String message) {
        // glGetError returns and clears one error flag per call, so if several errors were
        // recorded, later checks report the rest.
        int err = GLES20.glGetError();
        boolean hasError = (err != GLES20.GL_NO_ERROR);
        if (hasError) {
            logGLError(fatal, String.format(Locale.ENGLISH, "GL error: %s", getGLErrorString(err)), message);
        }
        return hasError;
    }

    public static boolean checkGLFramebufferError(boolean fatal, String message) {
        // Checks whatever framebuffer is currently bound to GL_FRAMEBUFFER.
        final int err = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        boolean hasError = (err != GLES20.GL_FRAMEBUFFER_COMPLETE);
        if (hasError) {
            logGLError(fatal, String.format(Locale.ENGLISH, "GL Framebuffer error: %s", getGLFramebufferErrorString(err)), message);
        }
        return hasError;
    }

    public static void logGLError(boolean fatal, String errorString, String message) {
        // With an empty or null message, only the error string is logged.
        if (TextUtils.isEmpty(message)) {
            L.e(errorString);
        } else {
            L.e(errorString + "\n%s", message); // format arg 때문에 error가 발생하지 않기 위해
        }
        if (fatal) {
            // Throws only after logging, and the exception carries errorString without the
            // caller's message.
            throw new RuntimeException(errorString);
        }
    }

    public static String getGLErrorString(int err) {
        // For example, GL_INVALID_ENUM (1280) becomes "GL_INVALID_ENUM (0x500)", and an unlisted
        // code becomes "Unknown error: 0x…".
        String errCode = "0x" + Integer.toHexString(err);
        switch (err) {
            case GLES20.GL_NO_ERROR:
                return "GL_NO_ERROR (" + errCode + ")";
            case GLES20.GL_INVALID_ENUM:
                return "GL_INVALID_ENUM (" + errCode + ")";
            case GLES20.GL_INVALID_VALUE:
                return "GL_INVALID_VALUE (" + errCode + ")";
            case GLES20.GL_INVALID_OPERATION:
                return "GL_INVALID_OPERATION (" + errCode + ")";
            case GLES20.GL_OUT_OF_MEMORY:
                return "GL_OUT_OF_MEMORY (" + errCode + ")";
            case GLES20.GL_INVALID_FRAMEBUFFER_OPERATION:
                return "GL_INVALID_FRAMEBUFFER_OPERATION (" + errCode + ")";
            default:
                return "Unknown error: " + errCode;
        }
    }

    public static String getGLFramebufferErrorString(int err) {
        String errCode = "0x" + Integer.toHexString(err);
        switch (err) {
            case GLES20.GL_FRAMEBUFFER_COMPLETE:
                return "GL_FRAMEBUFFER_COMPLETE (" + errCode + ")";
            case GLES20.GL_FRAMEBUFFER_UNSUPPORTED:
                return "GL_FRAMEBUFFER_UNSUPPORTED (" + errCode + ")";
            case GLES20.GL_FRAMEBUFFER_INCOMPLETE_ATTACHMENT:
                return "GL_FRAMEBUFFER_INCOMPLETE_ATTACHMENT (" + errCode + ")";
            case GLES20.GL_FRAMEBUFFER_INCOMPLETE_DIMENSIONS:
                return "GL_FRAMEBUFFER_INCOMPLETE_DIMENSIONS (" + errCode + ")";
            case GLES20.GL_FRAMEBUFFER_INCOMPLETE_MISSING_ATTACHMENT:
                return "GL_FRAMEBUFFER_INCOMPLETE_MISSING_ATTACHMENT (" + errCode + ")";
            default:
                return "Unknown framebuffer error: " + errCode;
        }
    }

    /**
     * GL returns rows starting from the bottom edge of the rectangle, while Bitmap row 0 is the
     * top, so the image comes out vertically flipped. The RGBA bytes are copied without
     * conversion.
     */
    public static Bitmap readPixelsAsBitmap(int x, int y, int width, int height) {
        ByteBuffer buffer = readPixels(x, y, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);
        return bitmap;
    }

    public static ByteBuffer readPixels(int x, int y, int width, int height) {
        // Uses 4 bytes per RGBA pixel, so a 100x50 read needs 20000 bytes.
        ByteBuffer rgba = ByteBuffer.allocate(width * height * 4)
                .order(ByteOrder.LITTLE_ENDIAN);
        GLES20.glReadPixels(x, y, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, rgba);
        // Rewinds so the consumer, such as copyPixelsFromBuffer, reads from position 0.
        rgba.rewind();
        return rgba;
    }

}
