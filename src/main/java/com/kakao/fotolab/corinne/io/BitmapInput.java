/*
 * Wraps a Bitmap as filter input: initialize uploads it to a GL texture, and get returns that
 * texture (null before initialize or after release). release deletes the texture.
 */
package com.kakao.fotolab.corinne.io;

import android.graphics.Bitmap;

import com.kakao.fotolab.corinne.gl.GLTexture;

public class BitmapInput implements FilterInput {

    public final Bitmap bitmap;
    public GLTexture texture;

    public BitmapInput(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public GLTexture get() {
        return texture;
    }

    @Override
    public void initialize() {
        texture = GLTexture.create(bitmap);
    }

    @Override
    public void release() {
        texture.delete();
        texture = null;
    }
}
