/*
 * Renders the source texture as a grid of round dots: each square cell takes the colour at its
 * centre, and pixels outside the cell's dot turn black but keep their alpha. applyParameters
 * stores the cell width and dot scale, and getFragmentShader writes them, with the inherited
 * height-to-width ratio, into the GLSL source as literals. The source therefore reflects the field
 * values at the moment it is built.
 */
package net.daum.mf.imagefilter.filter.shader.special;

import java.util.Locale;
import java.util.Map;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

public class PolkaDotShader extends BasicShader {
    public double sectionWidth;
    public double dotScale;

    /**
     * The cell size in y is sectionWidth divided by height/width, so cells are square in pixels.
     * For a 1000x500 image with width 0.02 the divisor is (0.02, 0.04), 20 pixels each way.
     * Distances are measured after y is stretched about 0.5 by the same ratio. The dot radius is
     * 0.02*0.5*0.9 = 0.009, and a smoothstep of ±0.002 softens its rim. Locale.ENGLISH keeps the
     * decimal point that GLSL needs, and %f keeps six decimals.
     */
    @Override
    public final String getFragmentShader() {
        return String.format(Locale.ENGLISH,
                "\n"
                        + "precision mediump float;   \n"
                        + "uniform sampler2D texOrigin;   \n"
                        + "varying highp vec2 v_texCoord;   \n"
                        + "   \n"
                        + "vec4 polkaDot(sampler2D tex, vec2 coord, float imageAspectRatio, float sectionWidth, float dotScale)   \n"
                        + "{  \n"
                        + "    vec2 sampleDivisor = vec2(sectionWidth, sectionWidth / imageAspectRatio);  \n"
                        + "    vec2 samplePos = coord - mod(coord, sampleDivisor) + 0.5 * sampleDivisor;  \n"
                        + "    highp vec2 adjustedSamplePos = vec2(samplePos.x, (samplePos.y - 0.5) * imageAspectRatio + 0.5);  \n"
                        + "    highp vec2 adjustedCoord = vec2(coord.x, (coord.y - 0.5) * imageAspectRatio + 0.5);  \n"
                        + "    float distFromSamplePoint = distance(adjustedSamplePos, adjustedCoord);    \n"
                        + "    float dotWidth = sectionWidth * 0.5 * dotScale;    \n"
                        + "    float isWithinDot = 1.0 - smoothstep(dotWidth - 0.002, dotWidth + 0.002, distFromSamplePoint); \n"
                        + "    vec4 texColor = texture2D(tex, samplePos); \n"
                        + "    vec4 result = vec4(texColor.rgb * isWithinDot, texColor.a);    \n"
                        + "       \n"
                        + "    return result; \n"
                        + "}  \n"
                        + "   \n"
                        + "void main()    \n"
                        + "{  \n"
                        + "    float imageAspectRatio = %f;   \n"
                        + "    float sectionWidth = %f;   \n"
                        + "    float dotScale = %f;   \n"
                        + "       \n"
                        + "    gl_FragColor = polkaDot(texOrigin, v_texCoord, imageAspectRatio, sectionWidth, dotScale);  \n"
                        + "}  \n",
                height / width, sectionWidth, dotScale);
    }

    @Override
    public final void applyParameters(Map<String, String> params, int imageWidth, int imageHeight, int filterId) {
        // A null map or a missing key falls back to 0.02 and 0.9. A value that is not a number
        // makes Double.parseDouble throw NumberFormatException.
        super.applyParameters(params, imageWidth, imageHeight, filterId);
        if (params != null && params.get("sectionWidth") != null) {
            sectionWidth = Double.parseDouble(params.get("sectionWidth"));
        } else {
            sectionWidth = 0.02;
        }

        if (params != null && params.get("dotScale") != null) {
            dotScale = Double.parseDouble(params.get("dotScale"));
        } else {
            dotScale = 0.9;
        }
    }
}
