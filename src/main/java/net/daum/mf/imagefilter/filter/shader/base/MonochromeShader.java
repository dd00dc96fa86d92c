/*
 * Builds a fixed fragment shader that turns each pixel gray using luma weights of 0.299, 0.587 and
 * 0.114 for red, green and blue, with output alpha set to 1.0. It takes no parameters, so
 * applyParameters only records the size.
 */
package net.daum.mf.imagefilter.filter.shader.base;

import java.util.Map;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

public class MonochromeShader extends BasicShader {
    @Override
    public final String getFragmentShader() {
        // The weights sum to 1.0, so white stays 1.0 and black stays 0.0. The clamp keeps the
        // result within 0 to 1 for any input.
        return "\n" +
                "precision mediump float;                                              \n" +
                "uniform sampler2D texOrigin; uniform sampler2D texBlend;              \n" +
                "varying vec2 v_texCoord;                                              \n" +
                "void main() {                                                         \n" +
                "  vec4 color = texture2D(texOrigin, v_texCoord);                      \n" +
                "  float gray = 0.299 * color.x + 0.587 * color.y + 0.114 * color.z;   \n" +
                "  gray = min(1.0, max(0.0, gray));                                    \n" +
                "  gl_FragColor = vec4(gray, gray, gray, 1.0);                         \n" +
                "}                                                                     \n";
    }

    @Override
    public final void applyParameters(Map<String, String> params, int textureUnit, int width, int height) {
        this.width = width;
        this.height = height;
    }
}
