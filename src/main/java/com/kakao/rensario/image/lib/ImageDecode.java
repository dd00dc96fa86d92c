package com.kakao.rensario.image.lib;

import java.io.File;

/**
 * Opens image files as frame decoders.
 */
public final class ImageDecode {

    /** A file or frame that could not be decoded. */
    public static final class FrameDecodeException extends Exception {
        public FrameDecodeException(String message) {
            super(message);
        }

        public FrameDecodeException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    private ImageDecode() {
    }

    /**
     * Opens the file in the given format. maxSize, when positive, bounds the longer side of the
     * frames in pixels.
     */
    public static FrameDecoder open(File file, ImageFormats.Format format, int maxSize) throws FrameDecodeException {
        if (file == null || !file.exists()) {
            throw new FrameDecodeException("no such file: " + file);
        }
        return new FrameDecoder(file, format, maxSize);
    }
}
