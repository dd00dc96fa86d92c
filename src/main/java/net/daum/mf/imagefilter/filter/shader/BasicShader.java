/*
 * Default shader: GLSL source for a vertex stage that passes position and texture coordinate
 * through, and a fragment stage that copies the texOrigin sample unchanged, plus defaults for pass
 * count (0), lookup size (256) and lookup tables (none). Subclasses override these hooks, and
 * getTable(0) falls back to getBaseTable, so a subclass with one table need only override that.
 * applyParameters stores the output size in width and height, and BrightnessShader and
 * ColorBalancePSShader call it before reading their own parameters. loadPixels reads an image
 * through MixFilterManager.instance with pathPrefix prepended and returns its pixels with red and
 * blue swapped.
 */
package net.daum.mf.imagefilter.filter.shader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import net.daum.mf.imagefilter.MixFilterManager;

public class BasicShader {
    public float width;
    public float height;
    public static final String MODULE_NAME = "basic";

    public String pathPrefix = "";

    /**
     * On IOException the stack trace is printed and the empty array from the first line is
     * returned, so callers get length 0 instead of an exception; the stream is closed in every
     * case.
     */
    public final int[] loadPixels(String path) {
        int pixels[] = new int[0];
        InputStream is = null;
        try {
            is = MixFilterManager.instance.openStream(pathPrefix + path);
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //byte order: argb -> rgba
        for(int i = 0 ; i < pixels.length ; i++) {
            int color = pixels[i];
            // Alpha and green stay in place while red and blue swap, e.g. 0xFF112233 becomes
            // 0xFF332211, which read as little-endian bytes gives R, G, B, A order.
            color = color & 0xFF000000
                    | (color & 0xFF0000) >> 16
                    | (color & 0xFF00)
                    | (color & 0xFF) << 16;
            pixels[i] = color;
        }
        return pixels;
    }

    public String getVertexShader() {
        String shader = "attribute vec4 a_position;\n" +
                "attribute vec2 a_texCoord;\n" +
                "varying vec2 v_texCoord;\n" +
                "void main() {\n" +
                "  gl_Position = a_position;\n" +
                "  v_texCoord = a_texCoord;\n" +
                "}\n";
        return shader;
    }
    ;

    public String getFragmentShader() {
        String shader = "precision mediump float;\n" +
                "uniform sampler2D texOrigin;\n" +
                "varying vec2 v_texCoord;\n" +
                "void main() {\n" +
                "  vec4 colorRgba = texture2D(texOrigin, v_texCoord);\n" +
                "  gl_FragColor = colorRgba;\n" +
                "}\n";
        return shader;
    };

    public int getPassCount() {
        return 0;
    };

    public int getLookupSize() {
        return 256;
    };

    public int[] getBaseTable() {
        return null;
    };

    /**
     * Only pass 0 has a table, taken from getBaseTable; every other index yields null.
     */
    public int[] getTable(int passIndex) {
        if (passIndex == 0) {
            return getBaseTable();
        }
        return null;
    };

    public void applyParameters(Map<String, String> params, int method, int width, int height) {
        this.width = width;
        this.height = height;
    }
}
