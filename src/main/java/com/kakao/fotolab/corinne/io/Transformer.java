/*
 * Matrix holder whose updateMatrix rebuilds the matrix after settings change and returns whether
 * it did.
 */
package com.kakao.fotolab.corinne.io;

public interface Transformer {
    public boolean updateMatrix();

    public float[] getMatrix();

    public void setMatrix(float[] matrix);
}
