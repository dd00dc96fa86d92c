/*
 * Guesses an image format from the first two bytes of a stream by comparing them with a fixed list
 * of signatures. The first match wins, and UNKNOWN is the fallback.
 */
package com.kakao.story.util;

import app.logging.AppLog;
import com.kakao.story.util.BitmapFileUtils.ImageFormat;

import java.io.FileInputStream;
import java.io.IOException;

public final class ImageTypeDetector {
    public static ImageFormat detectImageType(FileInputStream in) {
        int c1 = -1;
        int c2 = -1;
        try {
            // read() returns -1 at end of stream, and the mask turns that into 0xFF, so an empty
            // file compares as two 0xFF bytes and ends as UNKNOWN. The stream is left two bytes in
            // and is not closed here.
            c1 = in.read() & 0xff;
            c2 = in.read() & 0xff;
        } catch (IOException e) {
            // After a read failure, any byte not yet read keeps its initial -1, and the checks
            // still run on it.
            AppLog.logThrowable(e);
        }

        if (c1 == 0x47 && c2 == 0x49) {
            return ImageFormat.GIF;
        } else if (c1 == 0x89 && c2 == 0x50) {
            return ImageFormat.PNG;
        } else if (c1 == 0xFF && c2 == 0xD8) {
            return ImageFormat.JPEG;
        } else if (c1 == 0x52 && c2 == 0x49) {
            return ImageFormat.WEBP;
        } else if (c1 == 0x42 && c2 == 0x4D) {
            return ImageFormat.BMP;
        } else if (c1 == 0x0A && c2 < 0x06) {
            // This case and PNM accept a range of second bytes rather than one exact value.
            return ImageFormat.PCX;
        } else if (c1 == 0x46 && c2 == 0x4F) {
            return ImageFormat.IFF;
        } else if (c1 == 0x59 && c2 == 0xA6) {
            return ImageFormat.RAS;
        } else if (c1 == 0x50 && c2 >= 0x31 && c2 <= 0x36) {
            return ImageFormat.PNM;
        } else if (c1 == 0x38 && c2 == 0x42) {
            return ImageFormat.PSD;
        } else if (c1 == 0x46 && c2 == 0x57) {
            return ImageFormat.SWF;
        }

        return ImageFormat.UNKNOWN;
    }
}
