/*
 * Source of a GL texture for filtering: initialize creates it, get returns it, release frees it.
 */
package com.kakao.fotolab.corinne.io;

import com.kakao.fotolab.corinne.gl.GLTexture;

public interface FilterInput {

    void initialize();

    void release();

    GLTexture get();
}
