/*
 * Builds a fragment shader that raises saturation more for muted pixels than for already strong
 * ones. The strength comes from the vibrance field, which applyParameters sets and which is
 * written into the source as a literal.
 */
package net.daum.mf.imagefilter.filter.shader.base;

import java.util.Locale;
import java.util.Map;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

public class VibranceShader extends BasicShader {
    public float vibrance;

    @Override
    public final String getFragmentShader() {
        // mask holds how far each channel exceeds luma, and lumaMask is 1 minus its weighted sum,
        // so muted colors get a value near 1. mix with a factor above 1 pushes the color away from
        // gray. A gray pixel has mask 0 and mix returns luma itself, so it stays the same. With
        // the default vibrance of 0 the factor is 1, and every color passes through.
        String shader = "precision mediump float;                                         \n" +
                "varying vec2 v_texCoord;                                         \n" +
                "uniform sampler2D texOrigin;                                     \n" +
                "const vec4 lumcoeff = vec4(0.299,0.587,0.114, 0.0);              \n" +

                "void main()                                                      \n" +
                "{                                                                \n" +
                "    vec4 color = texture2D(texOrigin, v_texCoord);               \n" +
                "    float luma = dot(color, lumcoeff);                           \n" +

                "    vec4 mask = (color - vec4(luma));                            \n" +
                "    mask = clamp(mask, 0.0, 1.0);                                \n" +

                "    float lumaMask = dot(lumcoeff, mask);                        \n" +

                "    lumaMask = 1.0 - lumaMask;                                   \n" +

                "    vec4 vibrance = mix(vec4(luma), color, 1.0 + %f * lumaMask); \n" +
                "    gl_FragColor = vibrance;                                     \n" +
                "}                                                                \n";
        shader = String.format(Locale.ENGLISH, shader, this.vibrance);
        return shader;
    }

    @Override
    public final void applyParameters(Map<String, String> params, int textureUnit, int width, int height) {
        this.width = width;
        this.height = height;
        // params must be non-null; a missing key keeps the earlier strength.
        String vibrance = params.get("vibrance");
        if (vibrance != null) {
            this.vibrance = Float.parseFloat(vibrance);
        }
    }
}
