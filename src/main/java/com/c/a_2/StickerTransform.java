package com.c.a_2;

/**
 * A transform state handed to StickerImage.applyState: centre x, centre y, scale and
 * rotation in degrees.
 */
public final class StickerTransform {
    private final float x;
    private final float y;
    private final float scale;
    private final float rotation;

    public StickerTransform(float x, float y, float scale, float rotation) {
        this.x = x;
        this.y = y;
        this.scale = scale;
        this.rotation = rotation;
    }

    public final float x() {
        return this.x;
    }

    public final float y() {
        return this.y;
    }

    public final float scale() {
        return this.scale;
    }

    public final float rotation() {
        return this.rotation;
    }
}
