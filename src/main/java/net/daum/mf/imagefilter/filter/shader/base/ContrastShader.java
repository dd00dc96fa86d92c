/*
 * Builds a contrast shader that maps each texture channel through a lookup texture named lookup1.
 * applyParameters stores an integer contrast. getBaseTable, which depends on that field, picks the
 * matching curve from one of six lookup classes and repacks it into rows of 256 opaque grey ARGB
 * values. getFragmentShader samples such a table, using each channel value as the horizontal
 * coordinate.
 */
package net.daum.mf.imagefilter.filter.shader.base;

import java.util.Map;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

public class ContrastShader extends BasicShader {

    public int contrast;

    /**
     * A null map or a missing key gives 0; a value that is not an integer makes Integer.parseInt
     * throw NumberFormatException.
     */
    @Override
    public final void applyParameters(final Map<String, String> params, final int resourceId, final int width, final int height) {
        this.width = width;
        this.height = height;

        if (params == null) {
            this.contrast = 0;
        } else {
            final String tmp = params.get("contrast");
            contrast = ((tmp != null) ? Integer.parseInt(tmp) : 0);
        }
    }

    /**
     * Each channel value picks a column of lookup1 while the row coordinate stays fixed at 0.1;
     * the sampled red, green and blue replace the pixel's channels, and alpha is forced to 1.0.
     */
    @Override
    public final String getFragmentShader() {

        return "\n" + "precision mediump float;                                   \n" + "uniform sampler2D texOrigin;                               \n" + "uniform sampler2D lookup1;                                 \n"
               + "varying vec2 v_texCoord;                                   \n" + "                                                           \n"
               + "vec4 getContrastOffsetValue(vec4 color, float amt) {       \n" + "                                                           \n" + "    float rIndex = color.r;                                \n"
               + "    float gIndex = color.g;                                \n" + "    float bIndex = color.b;                                \n" + "                                                           \n"
               + "    float r = texture2D(lookup1, vec2(rIndex, amt)).r;     \n" + "    float g = texture2D(lookup1, vec2(gIndex, amt)).g;     \n"
               + "    float b = texture2D(lookup1, vec2(bIndex, amt)).b;     \n" + "                                                           \n"
               + "    color.xyz = vec3(r,g,b);                               \n" + "    color.w = 1.0;                                         \n" + "    return color;                                          \n"
               + "}                                                          \n" + "                                                           \n" + "void main() {                                              \n"
               + "  vec4 color = texture2D(texOrigin, v_texCoord);           \n" + "  color = getContrastOffsetValue(color, 0.1);              \n" + "  gl_FragColor = color;                                    \n"
               + "}                                                          \n";
    }

    @Override
    public final int[] getBaseTable() {

        // Contrast 0 selects curve 50 and contrast -50 selects curve 0; indices at or below 25,
        // negative ones included, go to the first lookup class, and indices at or above 126 go to
        // the last.
        final int curveIndex = contrast + 50;

        final int[] contrastcurve;

        if (curveIndex <= 25) {
            contrastcurve = ContrastShaderLookup_0_25.getCurve(curveIndex);
        } else if ((curveIndex >= 26) && (curveIndex <= 50)) {
            contrastcurve = ContrastShaderLookup_26_50.getCurve(curveIndex);
        } else if ((curveIndex >= 51) && (curveIndex <= 75)) {
            contrastcurve = ContrastShaderLookup_51_75.getCurve(curveIndex);
        } else if ((curveIndex >= 76) && (curveIndex <= 100)) {
            contrastcurve = ContrastShaderLookup_76_100.getCurve(curveIndex);
        } else if ((curveIndex >= 101) && (curveIndex <= 125)) {
            contrastcurve = ContrastShaderLookup_101_125.getCurve(curveIndex);
        } else if (curveIndex >= 126) {
            contrastcurve = ContrastShaderLookup_126_150.getCurve(curveIndex);
        } else {
            contrastcurve = null;
        }

        // A curve holds 256 values per row, so a 768-value curve has 3 rows.
        final int channelCount = contrastcurve.length / 256;
        // Spreading the highest set bit of channelCount - 1 into every lower bit and then adding 1
        // gives the smallest power of two not below channelCount: 3 rows become 4, 4 stay 4 and 1
        // stays 1. A curve of fewer than 256 values gives channelCount 0 and an empty array.
        int limit = channelCount - 1;

        // round the row count up to the next power of two
        limit |= (limit >> 1);
        limit |= (limit >> 2);
        limit |= (limit >> 4);
        limit |= (limit >> 8);
        limit |= (limit >> 16);

        final int texCount = limit + 1;

        final int[] lookVector = new int[256 * (texCount)];

        for (int i = 0; i < texCount; i++) {
            for (int j = 0; j < 256; j++) {
                final int k;
                // Padding rows past the real curve repeat its last row.
                if (i < channelCount) {
                    k = contrastcurve[(i * 256) + j] & 0x000000FF;
                } else {
                    k = contrastcurve[((channelCount - 1) * 256) + j] & 0x000000FF;
                }
                // Each entry is packed as opaque ARGB with the same byte in red, green and blue,
                // so the shader's .r, .g and .b reads all return the curve value; the & 0xFF mask
                // keeps only its low byte.
                final int a = 0xFF000000;
                final int r = k << 16;
                final int g = k << 8;
                lookVector[(i * 256) + j] = a | r | g | k;
            }
        }

        return lookVector;
    }

}
