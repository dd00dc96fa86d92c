package com.kakao.story.testing;

import android.opengl.EGL14;
import android.opengl.EGLContext;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEGL14;

/**
 * EGL 1.4 of the run's device, which has no OpenGL ES renderer (NoGlContextEgl, ShadowGlesNoContext): no context is
 * ever current. Robolectric's EGL14 shadow answers every thread with a current context. Registered by ServerRunner.
 */
@Implements(EGL14.class)
public class ShadowEgl14NoContext extends ShadowEGL14 {

    @Implementation
    protected static EGLContext eglGetCurrentContext() {
        return EGL14.EGL_NO_CONTEXT;
    }
}
