/*
 * Shifts the red and blue channels in opposite directions to give a colour-fringe look.
 * applyParameters sets the shift, and getFragmentShader writes it into the GLSL source as a
 * literal.
 */
package net.daum.mf.imagefilter.filter.shader.special;

import java.util.Locale;
import java.util.Map;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

public class RGBAberrationShader extends BasicShader {
    public double aberrationX;
    public double aberrationY;

    /**
     * Red is read at the pixel minus the offset and blue at the pixel plus it, in texture
     * coordinates. Green and alpha come from the pixel itself. With the default (0.02, 0.0), the
     * red and blue samples sit 2% of the width away on either side.
     */
    @Override
    public final String getFragmentShader() {
        return String.format(Locale.ENGLISH,
                "\n"
                        + "precision mediump float;   \n"
                        + "uniform sampler2D texOrigin;   \n"
                        + "varying vec2 v_texCoord;   \n"
                        + "   \n"
                        + "void main()    \n"
                        + "{  \n"
                        + "    vec2 aberration = vec2(%f, %f); // 0.02, 0.0   \n"
                        + "       \n"
                        + "    vec4 red = texture2D(texOrigin, v_texCoord - aberration);  \n"
                        + "    vec4 green = texture2D(texOrigin, v_texCoord); \n"
                        + "    vec4 blue = texture2D(texOrigin, v_texCoord + aberration); \n"
                        + "       \n"
                        + "    gl_FragColor = vec4(red.r, green.g, blue.b, green.a);  \n"
                        + "}  \n",
                aberrationX, aberrationY);
    }

    @Override
    public final void applyParameters(Map<String, String> params, int imageWidth, int imageHeight, int filterId) {
        super.applyParameters(params, imageWidth, imageHeight, filterId);

        // Each key falls back to its own default when absent, so the result is a purely horizontal
        // shift unless aberrationY is given.
        if (params != null && params.get("aberrationX") != null) {
            aberrationX = Double.parseDouble(params.get("aberrationX"));
        } else {
            aberrationX = 0.02;
        }

        if (params != null && params.get("aberrationY") != null) {
            aberrationY = Double.parseDouble(params.get("aberrationY"));
        } else {
            aberrationY = 0.0;
        }
    }
}
