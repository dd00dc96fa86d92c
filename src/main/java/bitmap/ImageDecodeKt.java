/*
 * Decodes image files into bitmaps that fit a target box, and reads image dimensions without
 * decoding pixels. decodeScaledBitmap reads the EXIF orientation, decodes the bounds only, picks a
 * sample size and decodes a mutable bitmap. It then rotates and scales that bitmap in a single
 * createBitmap call. The bounds readers return options whose outWidth and outHeight BitmapUtilsKt
 * uses as Glide size limits.
 */
package bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.Uri;

import app.common.AppConfig;
import app.logging.AppLog;
import app.util2.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;

public final class ImageDecodeKt {
    public static final int[][] multiplyTable;
    public static final int[] squareTable;

    // Lookup tables of squared offsets and their products with every 8-bit value.
    static {
        // Here min is 7, so squareTable is [0, 1, 4, 9, 16, 25, 36, 49, 36, 25, 16, 9, 4, 1, 0]
        // and multiplyTable[j][v] is squareTable[j] × v; rows 0 and 14 stay zero.
        int min = Math.min(64, Math.max(1, 7));
        int i = min * 2;
        squareTable = new int[(i + 1)];
        multiplyTable = (int[][]) Array.newInstance(int.class, i + 1, 256);
        for (int i2 = 1; i2 < min; i2++) {
            int i3 = (min - i2) * (min - i2);
            squareTable[min - i2] = i3;
            squareTable[min + i2] = i3;
            for (int i4 = 0; i4 < 256; i4++) {
                multiplyTable[min - i2][i4] = i3 * i4;
                multiplyTable[min + i2][i4] = i3 * i4;
            }
        }
        squareTable[min] = min * min;
        for (int i5 = 0; i5 < 256; i5++) {
            multiplyTable[min][i5] = squareTable[min] * i5;
        }
    }

    /**
     * i and i2 are the target width and height, with non-positive values falling back to the
     * screen size; a null path returns null.
     */
    public static Bitmap decodeScaledBitmap(int i, int i2, String str) {
        if (i <= 0) {
            i = AppConfig.screenWidth;
        }
        if (i2 <= 0) {
            i2 = AppConfig.screenHeight;
        }
        Bitmap bitmap = null;
        if (str != null) {
            int i3 = 0;
            try {
                AppUtils.getInstance();
                i3 = new ExifInterface(str).getAttributeInt("Orientation", 0);
            } catch (IOException e) {
                AppLog.logThrowable(e);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inPurgeable = true;
            options.inDither = true;
            BitmapFactory.decodeFile(str, options);
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            float f = (float) options.outWidth;
            float f2 = (float) options.outHeight;
            int i4;
            int i5;
            // When image and target differ in orientation, the target sides are swapped so long
            // side is compared with long side.
            if (f > f2 ? i < i2 : i > i2) {
                i4 = i2;
                i5 = i;
            } else {
                i4 = i;
                i5 = i2;
            }
            // For example, a 4000 × 3000 image with a 1080 × 1920 target swaps to 1920 × 1080 and
            // gives min(2.08, 2.77) = 2; an odd value drops by one, and a 1 that becomes 0 is
            // raised back to 1.
            int min = (int) Math.min(f / ((float) i4), f2 / ((float) i5));
            if (min % 2 == 1) {
                min--;
            }
            if (min < 1) {
                min = 1;
            }
            options2.inSampleSize = min;
            options2.inMutable = true;
            Bitmap decodeFile = BitmapFactory.decodeFile(str, options2);
            if (decodeFile != null) {
                int width = decodeFile.getWidth();
                int height = decodeFile.getHeight();
                Matrix matrix = new Matrix();
                // EXIF orientation values 3, 6 and 8 mean 180, 90 and 270 degrees.
                if (i3 == 3) {
                    i3 = 180;
                } else if (i3 == 6) {
                    i3 = 90;
                } else {
                    i3 = i3 == 8 ? 270 : 0;
                }
                // For 90 and 270 degrees, width and height are swapped so the fit below uses the
                // rotated dimensions.
                int i6 = i3 % 360;
                if (i6 == 180) {
                    matrix.postRotate(180.0f);
                } else if (i6 == 90) {
                    matrix.postRotate(90.0f);
                    int i7 = height;
                    height = width;
                    width = i7;
                } else if (i6 == 270) {
                    matrix.postRotate(270.0f);
                    int i7 = height;
                    height = width;
                    width = i7;
                }
                Point point = new Point();
                double d2 = (double) width;
                double d3 = ((double) i) / d2;
                double d5 = (double) height;
                double d6 = ((double) i2) / d5;
                // The smaller ratio wins, so the result fits inside the box and keeps its aspect;
                // continuing the example, the 2000 × 1500 decode gives 0.54 and 1.28, so the
                // output is 1080 × 810.
                if (d3 < d6) {
                    i2 = (int) (d5 * d3);
                } else {
                    i = (int) (d2 * d6);
                }
                // A box larger than the decoded image would mean upscaling, so the decoded size is
                // kept instead.
                if (i > width || i2 > height) {
                    i = width;
                    i2 = height;
                }
                point.x = i;
                point.y = i2;
                matrix.postScale(((float) i) / ((float) width), ((float) i2) / ((float) height));
                bitmap = Bitmap.createBitmap(decodeFile, 0, 0, decodeFile.getWidth(), decodeFile.getHeight(), matrix, true);
                // createBitmap can return its source, so the decoded bitmap is recycled only when
                // a new one was made.
                if (decodeFile != bitmap) {
                    decodeFile.recycle();
                }
                bitmap.getWidth();
                bitmap.getHeight();
            }
        }
        return bitmap;
    }

    public static BitmapFactory.Options readImageBounds(Context context, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Any exception is printed, and the options are returned with whatever bounds were filled
        // in.
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(inputStream, null, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return options;
    }

    @Deprecated
    public static BitmapFactory.Options readImageBoundsFromPath(String str) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(str, options);
        return options;
    }
}
