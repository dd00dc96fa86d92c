/*
 * OutputTransformer scaling modes: CROP fills, FIT fits inside, FIT_X matches width, FIT_Y matches
 * height.
 */
package com.kakao.fotolab.corinne.io;

public enum ScaleType {
    CROP,
    FIT,
    FIT_X,
    FIT_Y;
}
