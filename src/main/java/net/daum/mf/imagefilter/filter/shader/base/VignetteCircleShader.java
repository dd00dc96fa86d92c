/*
 * Builds a fragment shader that applies a radial effect by distance from the image center. A
 * gradient taken from the lookup image named by applyParameters is sampled by that distance and
 * soft-light blended into each channel. The result is mixed in at the gradient's alpha times the
 * alpha field.
 */
package net.daum.mf.imagefilter.filter.shader.base;

import java.util.Locale;
import java.util.Map;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

public class VignetteCircleShader extends BasicShader {
    public String lookup = null;
    public float alpha = 1.0f;

    @Override
    public final String getFragmentShader() {
        // Distance from the center is scaled by 1.4142, so a corner at 0.7071 reaches 1.0 and
        // samples x = 0.0, while the center samples x = 1.0. The midpoint of an edge, at distance
        // 0.5, samples about 0.29. Soft light brightens where the gradient channel is above 0.5
        // and darkens where it is below.
        String shader = "\n" +
                "precision highp float; // hello\n" +
                "uniform sampler2D texOrigin;\n" +
                "uniform sampler2D lookup1;\n" +
                "varying vec2 v_texCoord;\n" +

                "\n" +
                "float softLightBlend(float base, float blend)\n" +
                "{\n" +
                "    if (blend < 0.5) {\n" +
                "        return 2.0 * base * blend + base * base * (1.0 - 2.0 * blend);\n" +
                "    } else {\n" +
                "        return sqrt(base) * (2.0 * blend - 1.0) + (2.0 * base) * (1.0 - blend);\n" +
                "    }\n" +
                "}\n" +

                "\n" +
                "void main()\n" +
                "{\n" +
                "    vec4 texColor = texture2D(texOrigin, v_texCoord);\n" +

                "\n" +
                "    float dist = distance(vec2(0.5), v_texCoord);\n" +
                "    dist = dist * 1.4142;\n" +

                "\n" +
                "    vec4 vignetteColor = texture2D(lookup1, vec2(1.0 - dist, 0.0));\n" +

                "\n" +
                "    vec3 blendedColor = vec3(softLightBlend(texColor.r, vignetteColor.r),\n" +
                "                             softLightBlend(texColor.g, vignetteColor.g),\n" +
                "                             softLightBlend(texColor.b, vignetteColor.b));\n" +

                "\n" +
                "    vec4 fragColor = vec4(mix(texColor.rgb, blendedColor, vignetteColor.a * %f), 1.0);\n" +

                "\n" +
                "    gl_FragColor = fragColor;\n" +
                "}\n";

        return String.format(Locale.ENGLISH, shader, alpha);
    }

    @Override
    public final int[] getBaseTable() {
        return loadPixels(lookup);
    }

    @Override
    public final int getPassCount() {
        return 375;
    }

    @Override
    public final int getLookupSize() {
        return 375;
    }

    @Override
    public final void applyParameters(Map<String, String> params, int textureUnit, int width, int height) {
        this.width = width;
        this.height = height;
        // lookup is replaced on every call, with null when the key is absent. alpha keeps its
        // previous value when its key is missing.
        lookup = params.get("lookup");
        String alpha = params.get("alpha");
        if (alpha != null) {
            this.alpha = Float.parseFloat(alpha);
        }
    }
}
