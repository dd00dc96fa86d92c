/*
 * Builds a GLSL fragment shader that replaces each pixel with the median of its 3x3 neighborhood.
 * It reads the nine texels around the current coordinate, sorts them and outputs the middle one,
 * so the result is always one of the original neighbor colors rather than a per-channel mix.
 * applyParameters only records the image size, which getFragmentShader bakes into the source as
 * the one-pixel step, so the size must be set before the source is generated.
 */
package net.daum.mf.imagefilter.filter.shader.mask;

import java.util.Locale;
import java.util.Map;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

/**
 * Declares no fields of its own; the only state it uses is the inherited width and height.
 */
public class MedianShader extends BasicShader {
    /**
     * Width and height fill the two %f slots in that order, and Locale.ENGLISH keeps the decimal
     * point a period, as GLSL requires. Because the ordering is led by red, nine samples with
     * distinct reds from 0.1 to 0.9 yield the sample whose red is 0.5, together with its own green
     * and blue, even when those are the extremes among the nine.
     */
    @Override
    public final String getFragmentShader() {
        // The offsets are one pixel in texture units, 1/width and 1/height. The nine samples are
        // bubble-sorted. Pass i stops at 8-i because earlier passes already moved the largest
        // entries to the end, and this also keeps j+1 within the nine slots. Two samples swap when
        // the first has larger red, or equal red and larger green, or equal red and green and
        // larger blue. After sorting, slot 4 is the result, alpha included. Coordinates are not clamped, so edge pixels read
        // whatever the texture's wrap setting returns.
        return String.format(Locale.ENGLISH, "\n"
            + "precision mediump float;                                           \n"
            + "uniform sampler2D texOrigin;                                       \n"
            + "uniform sampler2D texBlend;                                        \n"
            + "varying vec2 v_texCoord;                                           \n"
            + "                                                                   \n"
            + "vec2 calcPropSum(vec2 c1, vec2 c2) {                               \n"
            + "   float x = c1.x + c2.x;                                          \n"
            + "   float y = c1.y + c2.y;                                          \n"
            + "                                                                   \n"
            + "   if (x < 0.0) x = 0.0; if (x > 1.0) x = 1.0;                     \n"
            + "   if (y < 0.0) y = 0.0; if (y > 1.0) y = 1.0;                     \n"
            + "                                                                   \n"
            + "   return vec2(x, y);                                              \n"
            + "}                                                                  \n"
            + "                                                                   \n"
            + "void main() {                                                      \n"
            + "                                                                   \n"
            + "   float pixelOffsetX = 1.0 / %f;                                  \n"
            + "   float pixelOffsetY = 1.0 / %f;                                  \n"
            + "                                                                   \n"
            + "   vec2 offset[9];                                                 \n"
            + "   offset[0] = vec2(-pixelOffsetX,     -pixelOffsetY);             \n"
            + "   offset[1] = vec2(0.0,               -pixelOffsetY);             \n"
            + "   offset[2] = vec2(pixelOffsetX,      -pixelOffsetY);             \n"
            + "   offset[3] = vec2(-pixelOffsetX,     0.0);                       \n"
            + "   offset[4] = vec2(0.0,               0.0);                       \n"
            + "   offset[5] = vec2(pixelOffsetX,      0.0);                       \n"
            + "   offset[6] = vec2(-pixelOffsetX,     pixelOffsetY);              \n"
            + "   offset[7] = vec2(0.0,               pixelOffsetY);              \n"
            + "   offset[8] = vec2(pixelOffsetX,      pixelOffsetY);              \n"
            + "                                                                   \n"
            + "   vec4 color[9];                                                  \n"
            + "                                                                   \n"
            + "   for (int i=0; i<9; i++) {                                       \n"
            + "       color[i] = texture2D(texOrigin, v_texCoord + offset[i]);    \n"
            + "   }                                                               \n"
            + "                                                                   \n"
            + "   for (int i=0; i<9; i++) {                                       \n"
            + "       for (int j=0; j<8-i; j++) {                                 \n"
            + "           vec4 c1 = color[j];                                     \n"
            + "           vec4 c2 = color[j+1];                                   \n"
            + "           bool needChange = false;                                \n"
            + "           if (c1.x > c2.x) {                                      \n"
            + "               needChange = true;                                  \n"
            + "           } else if (c1.x == c2.x && c1.y > c2.y) {               \n"
            + "               needChange = true;                                  \n"
            + "           } else if (c1.x == c2.x && c1.y == c2.y && c1.z > c2.z) {\n"
            + "               needChange = true;                                  \n"
            + "           }                                                       \n"
            + "                                                                   \n"
            + "           if(needChange) {                                        \n"
            + "               vec4 tmp = c1;                                      \n"
            + "               color[j] = c2;                                      \n"
            + "               color[j+1] = c1;                                    \n"
            + "           }                                                       \n"
            + "       }                                                           \n"
            + "   }                                                               \n"
            + "                                                                   \n"
            + "   vec4 resultColor = color[4];                                    \n"
            + "                                                                   \n"
            + "   gl_FragColor = resultColor;                                     \n"
            + "}                                                                  \n", width, height);
    }

    /**
     * Ignores params and id and does not call the superclass version; it only stores the size that
     * getFragmentShader turns into the one-pixel step. A width or height of 0 is formatted as
     * 0.000000 and becomes the divisor of 1.0 in the shader.
     */
    @Override
    public final void applyParameters(Map<String, String> params, int id, int w, int h) {
        // On a 640x480 image the resulting step is 1/640 ≈ 0.00156 horizontally and 1/480 ≈
        // 0.00208 vertically.
        width = w;
        height = h;
    }
}
