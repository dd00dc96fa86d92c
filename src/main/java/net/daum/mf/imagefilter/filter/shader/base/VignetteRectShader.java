/*
 * Builds a fragment shader that applies a rectangular vignette from the image named by the source
 * parameter. Each channel is combined with the vignette by the blend formula chosen by mode, and
 * the result is mixed in at the lookup alpha times the alpha field. Because mode decides which
 * GLSL text goes into the blend function, applyParameters must run before getFragmentShader.
 */
package net.daum.mf.imagefilter.filter.shader.base;

import java.util.Locale;
import java.util.Map;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

public class VignetteRectShader extends BasicShader {

    public String source = null;
    public float alpha = 1.0f;
    public String mode = null;

    @Override
    public final String getFragmentShader() {
        // mode must be non-null here, since equals is called on it. The recognized modes are
        // softlight, overlay, multiply and colorburn; any other string yields a blend that returns
        // base, so the pixel keeps its color. The vignette coordinate is 1 - 2|0.5 - uv| per axis:
        // the center samples (1, 1), every edge reaches 0, and uv (0.25, 0.5) samples (0.5, 1.0).
        String shader = "\n" +
                "precision highp float;\n" +
                "uniform sampler2D texOrigin;\n" +
                "uniform sampler2D lookup1;\n" +
                "varying vec2 v_texCoord;\n" +
                "float blend(float base, float blend) {\n" +
                (mode.equals("softlight") ?
                        "if (blend < 0.5) {\n" +
                                "    return 2.0 * base * blend + base * base * (1.0 - 2.0 * blend);\n" +
                                "} else {\n" +
                                "    return sqrt(base) * (2.0 * blend - 1.0) + (2.0 * base) * (1.0 - blend);\n" +
                                "}\n" :
                        (mode.equals("overlay") ?
                                "if (base < 0.5) {\n" +
                                        "    return (2.0 * base) * blend;\n" +
                                        "} else {\n" +
                                        "    return 1.0 - 2.0 * (1.0 - base) * (1.0 - blend);\n" +
                                        "}\n" :
                                (mode.equals("multiply") ?
                                        "return base * blend;\n" :
                                        (mode.equals("colorburn") ?
                                                "return (blend <= 0.0 ? base : (1.0 - (1.0 - base) / blend));\n" :
                                                "return base;\n")))) +
                "}\n" +
                "void main() {\n" +
                "    vec4 texColor = texture2D(texOrigin, v_texCoord);\n" +
                "    vec2 vignetteCoord = vec2(1.0) - 2.0 * abs(vec2(0.5) - v_texCoord);\n" +
                "    vec4 vignetteColor = texture2D(lookup1, vignetteCoord);\n" +
                "    vec3 blendedColor = vec3(blend(texColor.r, vignetteColor.r),\n" +
                "                             blend(texColor.g, vignetteColor.g),\n" +
                "                             blend(texColor.b, vignetteColor.b));\n" +
                "    vec4 fragColor = vec4(mix(texColor.rgb, blendedColor, vignetteColor.a * %f), 1.0);\n" +
                "    gl_FragColor = fragColor;\n" +
                "}\n";

        return String.format(Locale.ENGLISH, shader, alpha);
    }

    @Override
    public final int[] getBaseTable() {
        return loadPixels(source);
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
        source = params.get("source");
        // mode is replaced on every call, so a map without mode leaves it null, and the next
        // getFragmentShader call then throws NullPointerException.
        mode = params.get("mode");
        String alpha = params.get("alpha");
        if (alpha != null) {
            this.alpha = Float.parseFloat(alpha);
        }
    }
}
