package com.kakao.fotolab.corinne.egl;

/**
 * Off-screen (pbuffer) EGL surface of a fixed size.
 */
public class EglOffscreenSurface extends EglSurfaceBase {
    public EglOffscreenSurface(EglCore eglCore, int width, int height) {
        super(eglCore);
        createOffscreenSurface(width, height);
    }
}
