/*
 * Something that draws itself for a given frame timestamp.
 */
package com.kakao.fotolab.corinne.core;

public interface ImageDrawable {
    void draw(long timeStamp);
}
