package com.kakao.fotolab.corinne.core;

import com.kakao.fotolab.corinne.gl.GLTexture;

public interface ImageFilterInput {

    /**
     * Sets the source texture for the given input.
     *
     * @param index the input index
     * @param texture input texture
     */
    void setInputTexture(int index, GLTexture texture);

    /**
     * Number of input slots used with setInputTexture and getInputTexture.
     */
    int getInputCount();

    GLTexture getInputTexture(int index);
}
