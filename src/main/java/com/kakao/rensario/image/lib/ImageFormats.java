package com.kakao.rensario.image.lib;

/**
 * Image formats the frame decoder reads.
 */
public final class ImageFormats {

    public enum Format {
        GIF,
        WEBP,
        PNG
    }

    private ImageFormats() {
    }
}
