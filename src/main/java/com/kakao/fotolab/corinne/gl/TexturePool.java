/*
 * Contract for a texture pool keyed by size, with reference-counted retain and release.
 */
package com.kakao.fotolab.corinne.gl;

public interface TexturePool {

    void clear();

    GLTexture get(int width, int height);

    boolean release(GLTexture texture);

    void retain(GLTexture texture);

}
