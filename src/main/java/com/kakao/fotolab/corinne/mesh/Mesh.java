/*
 * Declares the generate, draw and delete contract for GPU meshes, plus the byte sizes of a float
 * (4) and a short (2) used for strides and offsets.
 */
package com.kakao.fotolab.corinne.mesh;

public interface Mesh {
    Companion COMPANION = Companion.INSTANCE;

    int FLOAT_SIZE = Float.SIZE / Byte.SIZE;
    int SHORT_SIZE = Short.SIZE / Byte.SIZE;

    void delete();

    void draw();

    void generate();

    public static final class Companion {
        public static final Companion INSTANCE = new Companion();

        public static final int FLOAT_SIZE = Float.SIZE / Byte.SIZE;
        public static final int SHORT_SIZE = Short.SIZE / Byte.SIZE;
    }
}
