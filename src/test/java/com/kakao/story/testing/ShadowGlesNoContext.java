package com.kakao.story.testing;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * OpenGL ES 2 with no context current, as on a device whose EGL makes none (NoGlContextEgl): calls
 * create nothing (names stay 0, shaders and programs are 0, no framebuffer is complete), so callers
 * take their own failure paths. Takes the place of Robolectric's GLES20 shadow, which answers as a
 * working GL that draws nothing. Registered by ServerRunner.
 */
@Implements(GLES20.class)
public class ShadowGlesNoContext {

    @Implementation
    protected static void glGenFramebuffers(int n, int[] framebuffers, int offset) {
    }

    @Implementation
    protected static void glGenTextures(int n, int[] textures, int offset) {
    }

    @Implementation
    protected static int glCreateShader(int type) {
        return 0;
    }

    @Implementation
    protected static int glCreateProgram() {
        return 0;
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, int[] params, int offset) {
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, int[] params, int offset) {
    }

    @Implementation
    protected static int glCheckFramebufferStatus(int target) {
        return 0;
    }
}
