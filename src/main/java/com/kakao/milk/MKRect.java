/*
 * Holds four ints fixed at construction, readable both as public final fields and through getters,
 * and prints them for logs through StringFormatter's builder.
 */
package com.kakao.milk;

import common.util.text.builder.StringFormatter;

/**
 * Immutable rectangle handed to the face engine: left and top corner, width and height in pixels.
 */
public final class MKRect {
    public final int mX;
    public final int mY;
    public final int mWidth;
    public final int mHeight;

    public MKRect(int x, int y, int width, int height) {
        mX = x;
        mY = y;
        mWidth = width;
        mHeight = height;
    }

    public int getX() {
        return mX;
    }

    public int getY() {
        return mY;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    @Override
    public String toString() {
        // The labels in the printed text are the field names as written, joined by commas with no
        // spaces.
        return StringFormatter.startBuilder("MKRect{mX=")
                .append(mX)
                .append(",mY=")
                .append(mY)
                .append(",mWidth=")
                .append(mWidth)
                .append(",mHeight=")
                .append(mHeight)
                .append("}")
                .toString();
    }
}
