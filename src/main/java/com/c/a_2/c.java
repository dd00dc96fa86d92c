package com.c.a_2;

/**
 * A transform state handed to StickerImage.applyState: centre x (a), centre y (b), scale (c) and
 * rotation in degrees (d).
 */
public final class c {
    private final float x;
    private final float y;
    private final float scale;
    private final float rotation;

    public c(float x, float y, float scale, float rotation) {
        this.x = x;
        this.y = y;
        this.scale = scale;
        this.rotation = rotation;
    }

    public final float a() {
        return this.x;
    }

    public final float b() {
        return this.y;
    }

    public final float c() {
        return this.scale;
    }

    public final float d() {
        return this.rotation;
    }
}
