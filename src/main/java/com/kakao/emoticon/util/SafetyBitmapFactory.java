/*
 * Decodes bitmaps from a byte array or a file path, and recovers from out-of-memory errors by
 * retrying the decode at coarser subsampling. Both methods run the same loop over sample sizes 1,
 * 2, 4 and 8, and return null once all four attempts fail.
 */
package com.kakao.emoticon.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.kakao.util.helper.log.Logger;

public class SafetyBitmapFactory {
    public static Bitmap decodeByteArray(byte[] data, int length) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 1 decodes at full resolution. Each doubling halves the width and
        // height, so 8 keeps one sixty-fourth of the pixels.
        options.inSampleSize = 1;

        // Retry with a doubled sample size after each out-of-memory error, giving up above 8
        while (options.inSampleSize <= 8) {
            try {
                // Decodes only the first length bytes of data, starting at offset 0. A null result
                // for data that cannot be decoded is returned at once, because only
                // OutOfMemoryError leads to another pass.
                return BitmapFactory.decodeByteArray(data, 0, length, options);
            } catch (OutOfMemoryError error) {
                StringBuilder message = new StringBuilder();
                message.append("outOfMemoryError while reading file for sampleSize ");
                message.append(options.inSampleSize);
                message.append(" retrying with higher value");
                Logger.e(message.toString());
                options.inSampleSize *= 2;
            }
        }

        // Reached only after the attempt at sample size 8 also runs out of memory, since doubling
        // it to 16 ends the loop.
        return null;
    }

    public static Bitmap decodeFile(String file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;

        // Retry with a doubled sample size after each out-of-memory error, giving up above 8
        while (options.inSampleSize <= 8) {
            try {
                // A null result for a file that cannot be read or decoded is returned at once and
                // not retried.
                return BitmapFactory.decodeFile(file, options);
            } catch (OutOfMemoryError error) {
                StringBuilder message = new StringBuilder();
                message.append("outOfMemoryError while reading file for sampleSize ");
                message.append(options.inSampleSize);
                message.append(" retrying with higher value");
                Logger.e(message.toString());
                options.inSampleSize *= 2;
            }
        }

        return null;
    }
}
