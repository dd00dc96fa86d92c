/*
 * Filter contract combining lifecycle, rendering to a target and input textures.
 */
package com.kakao.fotolab.corinne.core;

public interface ImageFilter extends Initializable, Releasable, ImageRenderable, ImageFilterInput {

}
