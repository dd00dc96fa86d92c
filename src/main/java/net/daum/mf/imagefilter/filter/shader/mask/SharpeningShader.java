/*
 * Builds a GLSL fragment shader that sharpens by subtracting a tenth of each of the eight
 * neighbors from 1.8 times the center texel. The weights add up to 1, so flat areas keep their
 * color: 1.8 × 0.5 - 8 × 0.1 × 0.5 = 0.5. applyParameters stores the size that getFragmentShader
 * bakes in as the one-pixel step.
 */
package net.daum.mf.imagefilter.filter.shader.mask;

import java.util.Locale;
import java.util.Map;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

public class SharpeningShader extends BasicShader {
    @Override
    public final String getFragmentShader() {
        // Where the center is brighter than its neighbors the difference grows: center 0.6 among
        // neighbors at 0.5 gives 1.08 - 0.4 = 0.68. Results are clamped to [0, 1] and alpha is set
        // to 1. Neighbor coordinates are not clamped, so edge pixels read whatever the texture's
        // wrap setting returns. Width and height fill the two %f slots, with Locale.ENGLISH
        // keeping a period as the decimal point.
        return String.format(
        Locale.ENGLISH,"\n"
        + "precision highp float;                                                                      \n"
        + "varying vec2 v_texCoord;                                                            \n"
        + "uniform sampler2D texOrigin;                                                                \n"
        + "                                                                                            \n"
        + "void main()                                                                                 \n"
        + "{                                                                                           \n"
        + "    vec4 color = texture2D(texOrigin, v_texCoord);                                  \n"
        + "    float offX = 1.0 / %f; float offY = 1.0 / %f;                                           \n"
        + "    vec4 sample[9];                                                                         \n"
        + "    sample[0] = texture2D( texOrigin, v_texCoord + vec2(offX * -1.0, offY * -1.0) ); \n"
        + "    sample[1] = texture2D( texOrigin, v_texCoord + vec2(offX *  0.0, offY * -1.0) ); \n"
        + "    sample[2] = texture2D( texOrigin, v_texCoord + vec2(offX *  1.0, offY * -1.0) ); \n"
        + "    sample[3] = texture2D( texOrigin, v_texCoord + vec2(offX * -1.0, offY *  0.0) ); \n"
        + "    sample[4] = texture2D( texOrigin, v_texCoord + vec2(offX *  0.0, offY *  0.0) ); \n"
        + "    sample[5] = texture2D( texOrigin, v_texCoord + vec2(offX *  1.0, offY *  0.0) ); \n"
        + "    sample[6] = texture2D( texOrigin, v_texCoord + vec2(offX * -1.0, offY *  1.0) ); \n"
        + "    sample[7] = texture2D( texOrigin, v_texCoord + vec2(offX *  0.0, offY *  1.0) ); \n"
        + "    sample[8] = texture2D( texOrigin, v_texCoord + vec2(offX *  1.0, offY *  1.0) ); \n"
        + "    vec4 resColor = (sample[4] * 1.8)                                                       \n"
        + "                    - (sample[0] * 0.1 + sample[1] * 0.1 + sample[2] * 0.1                  \n"
        + "                    + sample[3] * 0.1 + sample[5] * 0.1 + sample[6] * 0.1                   \n"
        + "                    + sample[7] * 0.1 + sample[8] * 0.1);                                   \n"
        + "                                                                                            \n"
        + "    resColor = clamp(resColor, 0.0, 1.0);                                                   \n"
        + "                                                                                            \n"
        + "    gl_FragColor = vec4(resColor.rgb, 1.0 );                                                \n"
        + "}                                                                                           \n", width, height);
    }

    /**
     * Ignores params and id and skips the superclass version; only width and height change.
     */
    @Override
    public final void applyParameters(Map<String, String> params, int id, int w, int h) {
        width = w;
        height = h;
    }
}
