/*
 * Sink that receives each rendered texture and its timestamp between initialize and release.
 */
package com.kakao.fotolab.corinne.io;

import com.kakao.fotolab.corinne.gl.GLTexture;

public interface FilterOutput {

    void initialize();

    void render(GLTexture texture, long timestamp);

    void release();
}
