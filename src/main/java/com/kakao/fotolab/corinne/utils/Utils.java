/*
 * Static helpers: Cantor pairing of two ints into one and back, loose conversion of untyped values
 * to int, float and Bitmap, a vertical bitmap flip, and loaders that read bitmaps and text from a
 * file path, the app's assets or raw resources. Read failures in the loaders are logged or printed
 * and yield null, or an empty string for asset text.
 */
package com.kakao.fotolab.corinne.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.kakao.fotolab.corinne.FilterAssetManager;
import io.IoUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Utils {
    public static int pairing(int k1, int k2) {
        // Cantor pairing: (1, 2) gives 3*4/2+2 = 8; a sum k1+k2 above 46340 overflows int.
        return (k1 + k2) * (k1 + k2 + 1) / 2 + k2;
    }

    public static int[] unpairing(int pair) {
        int[] buffer = new int[2];
        unpairing(pair, buffer);
        return buffer;
    }

    public static void unpairing(int pair, int[] buffer) {
        // For 8, w = floor((√65 - 1)/2) = 3 and t = 6, giving second = 2 and first = 1; 8*pair
        // overflows int once pair exceeds 268435455.
        int w = (int) ((Math.sqrt(8 * pair + 1) - 1) / 2.0);
        int t = (w * w + w) / 2;
        buffer[1] = pair - t;
        buffer[0] = w - buffer[1];
    }

    public static int parseInt(Object value) {
        if (value instanceof String) {
            return Integer.parseInt((String)value);
        } else if (value instanceof Number){
            return ((Number)value).intValue();
        }
        // Any other type throws ClassCastException, and null throws NullPointerException on
        // unboxing.
        return (Integer)value;
    }

    public static float parseFloat(Object value) {
        if (value instanceof String) {
            return Float.parseFloat((String)value);
        } else if (value instanceof Number){
            return ((Number)value).floatValue();
        }
        // Same fallback as parseInt: any other type throws ClassCastException, and null throws
        // NullPointerException.
        return (Float)value;
    }

    public static Bitmap parseBitmap(Object value) {
        if (value instanceof String) {
            String imageAssetName = (String) value;

            FilterAssetManager fm = FilterAssetManager.getInstance();
            Bitmap image = fm.getImage(imageAssetName);

            // A name the FilterAssetManager does not already hold is tried as an asset image, and
            // the result may still be null.
            if (image == null) {
                image = fm.getAssetImage(imageAssetName);
            }

            return image;
        } else if (value instanceof Bitmap) {
            return (Bitmap) value;
        }
        return null;
    }

    /**
     * A single shared matrix that scales y by -1; changing it would affect every later flipBitmap
     * call.
     */
    public static final Matrix flipMatrix = new Matrix();
    static {
        flipMatrix.preScale(1, -1);
    }
    public static Bitmap flipBitmap(Bitmap bitmap) {
        // Returns a new bitmap of the same size, mirrored top to bottom, with filtering off.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), flipMatrix, false);
    }

    public static Bitmap loadBitmap(Context context, String uri) {
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            in = new FileInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            L.e(e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return bitmap;
    }

    public static Bitmap loadBitmapFromAsset(Context context, String assetFileName) {
        AssetManager assetManager = context.getAssets();

        Bitmap bitmap = null;
        InputStream in = null;
        try {
            in = assetManager.open(assetFileName);
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            L.e(e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return bitmap;
    }

    public static Bitmap loadBitmapFromRawResource(Context context, int resourceId) {
        // An unknown resource id makes openRawResource throw Resources.NotFoundException, which is
        // not caught here.
        InputStream in = context.getResources().openRawResource(resourceId);
        Bitmap bitmap = BitmapFactory.decodeStream(in);

        try {
            // A failed close is only logged; the decoded bitmap is still returned.
            in.close();
        } catch (IOException e) {
            L.e(e.getMessage());
        }

        return bitmap;
    }

    public static String readTextFileFromAssets(Context context, String assetFileName) {
        InputStream inputStream = null;
        try {
            AssetManager assetManager = context.getAssets();

            inputStream = assetManager.open(assetFileName);

            // Reads available() bytes in one call and decodes them with the platform default
            // charset.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            return new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only after an IOException, so a failed read yields an empty string.
        return "";
    }

    public static String readTextFileFromRawResource(final Context context, final int resourceId) {
        final InputStream inputStream = context.getResources().openRawResource(resourceId);
        final InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        final BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

        String nextLine;
        final StringBuilder body = new StringBuilder();

        try {
            while ((nextLine = bufferedReader.readLine()) != null) {
                body.append(nextLine);
                // Every line, the last included, ends with '\n', so CRLF endings become LF and
                // non-empty output ends with a newline.
                body.append('\n');
            }
        } catch (IOException e) {
            // A read failure returns null here, unlike the asset variant's empty string, and the
            // finally block still closes the reader.
            return null;
        } finally {
            IoUtils.closeQuietly(bufferedReader);
        }
        return body.toString();
    }
}
