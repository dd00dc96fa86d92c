/*
 * Builds a GLSL fragment shader that keeps a straight band of the image sharp and blurs the rest
 * more strongly the farther a pixel lies from that band. applyParameters reads the band axis and
 * its two pixel edges from a string map, falling back to defaults. getFragmentShader then formats
 * those fields, with width and height, into the source as literals, so the fields must be set
 * before the source is built. In the shader, each pixel outside the band gets a level from 0 to 6,
 * which selects one of six fixed weight grids over its 5x5 neighborhood. The weights are
 * normalized and alpha is forced to 1.
 */
package net.daum.mf.imagefilter.filter.shader.mask;

import java.util.Locale;
import java.util.Map;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

/**
 * getFragmentShader reads all four settings only when it builds the source, so assigning these
 * public fields directly has the same effect as going through applyParameters.
 */
public class LensBlurShader extends BasicShader {

    /**
     * Selects the band axis: 1 tests x, so the sharp band is a vertical strip, and 2 tests y,
     * giving a horizontal strip. Any other value skips both tests, so no pixel stays sharp and
     * every level comes from the y formula for the start side.
     */
    public int type;
    /**
     * start and end are pixel positions. The shader divides both by the width for type 1 and by
     * the height for type 2 to get texture coordinates, so on a 300x300 image the defaults 140 and
     * 160 become about 0.467 and 0.533.
     */
    public double startPoint;
    /**
     * Far edge of the band, in pixels on the same axis as startPoint. Only pixels strictly between
     * the two edges keep their color, so if endPoint is not greater than startPoint no pixel does.
     */
    public double endPoint;

    /**
     * Returns the shader source with width, height, type, startPoint and endPoint filling the %f,
     * %f, %d, %f, %f slots in that order, so any placeholder change needs the same change to the
     * argument list. Locale.ENGLISH keeps the decimal point a period, as GLSL requires. Each grid
     * is divided by its own sum, so only ratios matter: below level 1 the 3x3 grid sums to 28 and
     * the center keeps 16/28 ≈ 0.57. Levels 2 to 3 and 5 to 6 weight their 3x3 or full 5x5 area
     * evenly.
     */
    @Override
    public final String getFragmentShader() {
        // Outside the band, level is the distance from the edge on the pixel's side, measured in
        // sixths of the gap between that edge and the image border, so the edge is level 0 and the
        // border level 6. With the defaults on a 300-pixel-wide image, x = 0.2 gives (0.467 - 0.2)
        // / (0.467 / 6) ≈ 3.43, the 5x5 grid with center 32. x = 0.9 gives (0.9 - 0.533) / (0.467
        // / 6) ≈ 4.71, the grid with center 8. Neighbor samples lie one texel apart and are
        // clamped to [0, 1], so edge pixels reuse border texels.
        return String.format(Locale.ENGLISH, "\n"
                + "precision mediump float;                                                  \n"
                + "uniform sampler2D texOrigin; uniform sampler2D texBlend;                  \n"
                + "varying vec2 v_texCoord;                                                  \n"
                + "void main() {                                                             \n"
                + "  float imgWidth = %f;                                                    \n"
                + "  float imgHeight = %f;                                                   \n"
                + "  int type = %d;                                                          \n"
                + "  float start_point = %f;                                                 \n"
                + "  float end_point = %f;                                                   \n"
                + "                                                                          \n"
                + "  float x = v_texCoord.x;                                                 \n"
                + "  float y = v_texCoord.y;                                                 \n"
                + "  float offsetX = 1.0 / imgWidth;                                         \n"
                + "  float offsetY = 1.0 / imgHeight;                                        \n"
                + "  float start = start_point / (type == 2 ? imgHeight : imgWidth);         \n"
                + "  float end = end_point / (type == 2 ? imgHeight : imgWidth);             \n"
                + "                                                                          \n"
                + "  bool isLeftOrBottom = true;                                             \n"
                + "                                                                          \n"
                + "  if (type == 1) {                                                        \n"
                + "    if (x <= start) {                                                     \n"
                + "        isLeftOrBottom = true;                                            \n"
                + "    } else if (x >= end) {                                                \n"
                + "        isLeftOrBottom = false;                                           \n"
                + "    } else {                                                              \n"
                + "        gl_FragColor = texture2D(texOrigin, v_texCoord.xy);               \n"
                + "        return;                                                           \n"
                + "    }                                                                     \n"
                + "} else if (type == 2) {                                                   \n"
                + "    if (y <= start) {                                                     \n"
                + "        isLeftOrBottom = true;                                            \n"
                + "    } else if (y >= end) {                                                \n"
                + "        isLeftOrBottom = false;                                           \n"
                + "    } else if (y > start && y < end) {                                    \n"
                + "        gl_FragColor = texture2D(texOrigin, v_texCoord.xy);               \n"
                + "        return;                                                           \n"
                + "    }                                                                     \n"
                + "}                                                                         \n"
                + "                                                                          \n"
                + "// detect level                                                           \n"
                + "float level = 0.0;                                                        \n"
                + "                                                                          \n"
                + "if (type == 1) {                                                          \n"
                + "  if (isLeftOrBottom) {                                                   \n"
                + "      level = (start - x) / (start / 6.0);                                \n"
                + "  } else {                                                                \n"
                + "      level = (x - end) / ((1.0 - end) / 6.0);                            \n"
                + "  }                                                                       \n"
                + "} else {                                                                  \n"
                + "    level = isLeftOrBottom ? (start - y) / (start / 6.0) : (y - end) / ((1.0 - end) / 6.0);   \n"
                + "}                                                                         \n"
                + "                                                                          \n"
                + "vec4 colorArray[25];                                                      \n"
                + "                                                                          \n"
                + "float iterX = -2.0;                                                       \n"
                + "float iterY = -2.0;                                                       \n"
                + "                                                                          \n"
                + "for (int j=0; j<5; j++) {                                                 \n"
                + "    for (int i=0; i<5; i++) {                                             \n"
                + "        float colorPosX = v_texCoord.x + iterX * offsetX;                 \n"
                + "        colorPosX = colorPosX < 0.0 ? 0.0 : colorPosX;                    \n"
                + "        colorPosX = colorPosX > 1.0 ? 1.0 : colorPosX;                    \n"
                + "                                                                          \n"
                + "        float colorPosY = v_texCoord.y + iterY * offsetY;                 \n"
                + "        colorPosY = colorPosY < 0.0 ? 0.0 : colorPosY;                    \n"
                + "        colorPosY = colorPosY > 1.0 ? 1.0 : colorPosY;                    \n"
                + "                                                                          \n"
                + "        colorArray[j*5 + i] = texture2D(texOrigin, vec2(colorPosX, colorPosY));   \n"
                + "        iterX += 1.0;                                                     \n"
                + "    }                                                                     \n"
                + "    iterX = -2.0;                                                         \n"
                + "    iterY += 1.0;                                                         \n"
                + "}                                                                         \n"
                + "                                                                          \n"
                + "float mask[25];                                                           \n"
                + "float norm = 0.0;                                                         \n"
                + "                                                                          \n"
                + "                                                                          \n"
                + "if (level >= 0.0 && level < 1.0) {                                        \n"
                + "    mask[0] =0.0; mask[1] =0.0; mask[2] = 0.0; mask[3] =0.0; mask[4] =0.0; \n"
                + "    mask[5] =0.0; mask[6] =1.0; mask[7] = 2.0; mask[8] =1.0; mask[9] =0.0; \n"
                + "    mask[10]=0.0; mask[11]=2.0; mask[12]=16.0; mask[13]=2.0; mask[14]=0.0; \n"
                + "    mask[15]=0.0; mask[16]=1.0; mask[17]= 2.0; mask[18]=1.0; mask[19]=0.0; \n"
                + "    mask[20]=0.0; mask[21]=0.0; mask[22]= 0.0; mask[23]=0.0; mask[24]=0.0; \n"
                + "} else if (level >= 1.0 && level < 2.0) {                                  \n"
                + "    mask[0] =0.0; mask[1] =0.0; mask[2] = 0.0; mask[3] =0.0; mask[4] =0.0; \n"
                + "    mask[5] =0.0; mask[6] =1.0; mask[7] = 2.0; mask[8] =1.0; mask[9] =0.0; \n"
                + "    mask[10]=0.0; mask[11]=2.0; mask[12]= 4.0; mask[13]=2.0; mask[14]=0.0; \n"
                + "    mask[15]=0.0; mask[16]=1.0; mask[17]= 2.0; mask[18]=1.0; mask[19]=0.0; \n"
                + "    mask[20]=0.0; mask[21]=0.0; mask[22]= 0.0; mask[23]=0.0; mask[24]=0.0; \n"
                + "} else if (level >= 2.0 && level < 3.0) {                                  \n"
                + "    mask[0] =0.0; mask[1] =0.0; mask[2] = 0.0; mask[3] =0.0; mask[4] =0.0; \n"
                + "    mask[5] =0.0; mask[6] =0.1; mask[7] = 0.1; mask[8] =0.1; mask[9] =0.0; \n"
                + "    mask[10]=0.0; mask[11]=0.1; mask[12]= 0.1; mask[13]=0.1; mask[14]=0.0; \n"
                + "    mask[15]=0.0; mask[16]=0.1; mask[17]= 0.1; mask[18]=0.1; mask[19]=0.0; \n"
                + "    mask[20]=0.0; mask[21]=0.0; mask[22]= 0.0; mask[23]=0.0; mask[24]=0.0; \n"
                + "} else if (level >= 3.0 && level < 4.0) {                                  \n"
                + "    mask[0] =1.0; mask[1] =2.0; mask[2] = 4.0; mask[3] =2.0; mask[4] =1.0; \n"
                + "    mask[5] =2.0; mask[6] =4.0; mask[7] = 8.0; mask[8] =4.0; mask[9] =2.0; \n"
                + "    mask[10]=4.0; mask[11]=8.0; mask[12]=32.0; mask[13]=8.0; mask[14]=4.0; \n"
                + "    mask[15]=2.0; mask[16]=4.0; mask[17]= 8.0; mask[18]=4.0; mask[19]=2.0; \n"
                + "    mask[20]=1.0; mask[21]=2.0; mask[22]= 4.0; mask[23]=2.0; mask[24]=1.0; \n"
                + "} else if (level >= 4.0 && level < 5.0) {                                  \n"
                + "    mask[0] =1.0; mask[1] =2.0; mask[2] = 4.0; mask[3] =2.0; mask[4] =1.0; \n"
                + "    mask[5] =2.0; mask[6] =4.0; mask[7] = 8.0; mask[8] =4.0; mask[9] =2.0; \n"
                + "    mask[10]=4.0; mask[11]=8.0; mask[12]= 8.0; mask[13]=8.0; mask[14]=4.0; \n"
                + "    mask[15]=2.0; mask[16]=4.0; mask[17]= 8.0; mask[18]=4.0; mask[19]=2.0; \n"
                + "    mask[20]=1.0; mask[21]=2.0; mask[22]= 4.0; mask[23]=2.0; mask[24]=1.0; \n"
                + "} else if (level >= 5.0 && level <= 6.0) {                                 \n"
                + "    mask[0] =0.1; mask[1] =0.1; mask[2] = 0.1; mask[3] =0.1; mask[4] =0.1; \n"
                + "    mask[5] =0.1; mask[6] =0.1; mask[7] = 0.1; mask[8] =0.1; mask[9] =0.1; \n"
                + "    mask[10]=0.1; mask[11]=0.1; mask[12]= 0.1; mask[13]=0.1; mask[14]=0.1; \n"
                + "    mask[15]=0.1; mask[16]=0.1; mask[17]= 0.1; mask[18]=0.1; mask[19]=0.1; \n"
                + "    mask[20]=0.1; mask[21]=0.1; mask[22]= 0.1; mask[23]=0.1; mask[24]=0.1; \n"
                + "}                                                                         \n"
                + "                                                                          \n"
                + "for (int i=0; i<25; i++) {                                                \n"
                + "    norm += mask[i];                                                      \n"
                + "}                                                                         \n"
                + "norm = norm <= 0.0 ? 1.0 : 1.0 / norm;                                    \n"
                + "                                                                          \n"
                + "vec4 resultColor = vec4(0.0, 0.0, 0.0, 0.0);                              \n"
                + "for (int i=0; i<25; i++) {                                                \n"
                + "    resultColor += colorArray[i] * mask[i] * norm;                        \n"
                + "}                                                                         \n"
                + "                                                                          \n"
                + "resultColor.w = 1.0;                                                      \n"
                + "gl_FragColor = resultColor;                                               \n"
                + "}                                                                         \n",
            width, height, type, startPoint, endPoint);
    }

    /**
     * Sets each field from its key in params, or from its default when params is null or lacks the
     * key. The defaults are type 1 with a band from pixel 140 to 160. A value that does not parse
     * makes Integer.parseInt or Double.parseDouble throw NumberFormatException, and any field
     * assigned before that point keeps its new value.
     */
    @Override
    public final void applyParameters(Map<String, String> params, int id, int w, int h) {
        // The superclass call comes first; width and height, which the shader source needs, are
        // not assigned anywhere in this class.
        super.applyParameters(params, id, w, h);

        if (params != null && params.get("type") != null) {
            // Must be a plain decimal integer such as "2"; a string like "2.0" throws.
            type = Integer.parseInt(params.get("type"));
        } else {
            // Default 1 makes the band vertical, tested against x.
            type = 1;
        }

        if (params != null && params.get("start_point") != null) {
            // Parsed as a double, so fractional positions such as "140.5" are accepted and written
            // into the shader with six decimals.
            startPoint = Double.parseDouble(params.get("start_point"));
        } else {
            // Together with the end default of 160, this gives a 20-pixel band centered on a
            // 300-pixel axis.
            startPoint = 140;
        }

        if (params != null && params.get("end_point") != null) {
            // Read independently of start_point; nothing here checks that the end lies beyond the
            // start.
            endPoint = Double.parseDouble(params.get("end_point"));
        } else {
            endPoint = 160;
        }
    }
}
