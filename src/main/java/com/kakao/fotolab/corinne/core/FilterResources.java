package com.kakao.fotolab.corinne.core;

import com.kakao.fotolab.corinne.gl.GLFramebuffer;
import com.kakao.fotolab.corinne.gl.GLProgram;
import com.kakao.fotolab.corinne.gl.GLTexture;

/**
 *  Required functions that can be provided by the module that uses this library,
 *  such as texture, framebuffer, etc.
 */
public interface FilterResources {
    /**
     * retainTexture and releaseTexture work on textures shared with filters.
     */
    void retainTexture(GLTexture texture);
    /**
     * FilterInfoChain hands each intermediate output back here once no later node reads it.
     */
    void releaseTexture(GLTexture texture);
    /**
     * Pair with releaseTexture, as the deprecated getTexture note says.
     */
    GLTexture acquireTexture(int width, int height);
    GLFramebuffer acquireFramebuffer();
    GLFramebuffer acquireFramebuffer(int width, int height);
    void releaseFramebuffer(GLFramebuffer framebuffer);
    GLProgram getProgram(String vertexShader, String fragmentShader);
    void evictProgram(GLProgram program);

    /**
     * DO NOT USE 'fetchFramebuffer',
     * use 'acquireFramebuffer' pair with 'releaseFramebuffer' to
     * shutdown framebuffer when it's not use anymore.
     */
    @Deprecated GLFramebuffer fetchFramebuffer();

    /**
     * DO NOT USE 'getTexture',
     * use 'acquireTexture' pair with 'releaseTexture' to
     * shutdown framebuffer texture when it's not use anymore.
     */
    @Deprecated GLTexture getTexture(int width, int height);
}
