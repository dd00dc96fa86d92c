/*
 * Makes an EGL window surface on an EglCore from either a Surface or a SurfaceTexture, keeping the
 * Surface so it can be rebuilt on another core and released with the EGL surface when it is owned.
 */
package com.kakao.fotolab.corinne.egl;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public class EglWindowSurface extends EglSurfaceBase {

  public Surface surface;
  public boolean ownsSurface;

  public EglWindowSurface(EglCore eglCore, Surface surface, boolean ownsSurface) {
    super(eglCore);
    createWindowSurface(surface);
    this.surface = surface;
    this.ownsSurface = ownsSurface;
  }

  public EglWindowSurface(final EglCore eglCore, SurfaceTexture surfaceTexture) {
    super(eglCore);

    createWindowSurface(surfaceTexture);
  }

  /**
   * Only the Surface constructor stores a Surface, so an instance built from a SurfaceTexture
   * throws here.
   */
  public void recreate(EglCore newCore) {
    if (surface == null) {
      throw new RuntimeException("not yet implemented for SurfaceTexture");
    }

    eglCore = newCore;
    createWindowSurface(surface);
  }

  @Override
  public void release() {
    super.release();
    if (surface != null) {
      if (ownsSurface) surface.release();
      surface = null;
    }
  }
}
