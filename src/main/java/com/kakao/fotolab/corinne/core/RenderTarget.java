/*
 * Bindable drawing destination that reports its width and height.
 */
package com.kakao.fotolab.corinne.core;

public interface RenderTarget {

    void bind();

    void unbind();

    int getWidth();

    int getHeight();

}
