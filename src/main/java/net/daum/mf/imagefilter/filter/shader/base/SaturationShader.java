/*
 * Fragment shader that moves each texel toward or away from its luminance grey. applyParameters
 * reads the "saturation" parameter, and it is written into the source as the mix factor.
 */
package net.daum.mf.imagefilter.filter.shader.base;

import java.util.Locale;
import java.util.Map;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

/**
 * Saturation from -100 (grey) through 0 (unchanged) to 100 (twice the distance from grey).
 */
public class SaturationShader extends BasicShader {
    public float saturation;

    @Override
    public final String getFragmentShader() {
        // The luma weights add up to 1, so grey keeps the texel's brightness.
        String shader = "precision mediump float;\n" +
                "uniform sampler2D texOrigin;\n" +
                "varying vec2 v_texCoord;\n" +
                "void main() {\n" +
                "  vec4 color = texture2D(texOrigin, v_texCoord);\n" +
                "  float gray = dot(color.rgb, vec3(0.2125, 0.7154, 0.0721));\n" +
                "  gl_FragColor = vec4(clamp(mix(vec3(gray), color.rgb, %f), 0.0, 1.0), color.a);\n" +
                "}\n";
        // Maps -100..100 onto a factor of 0..2: -100 gives 0 (grey only), 0 gives 1 (unchanged)
        // and 50 gives 1.5. Values above 1 push past the colour and are clamped to 0..1 in the
        // shader.
        return String.format(Locale.ENGLISH, shader, 1.0f + saturation / 100.0f);
    }

    @Override
    public final void applyParameters(Map<String, String> params, int textureUnit, int width, int height) {
        this.width = width;
        this.height = height;
        String saturation = params.get("saturation");
        if (saturation != null) {
            this.saturation = Float.parseFloat(saturation);
        }
    }
}
