/*
 * Renders for a timestamp into a RenderTarget, reporting a boolean.
 */
package com.kakao.fotolab.corinne.core;

public interface ImageRenderable {

    boolean render(long timeStamp, RenderTarget target);

}
