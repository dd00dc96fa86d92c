/*
 * Emits a fragment shader that raises each RGB channel to the power gamma and forces alpha to 1.
 */
package net.daum.mf.imagefilter.filter.shader.base;

import java.util.Locale;
import java.util.Map;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

public class GammaShader extends BasicShader {
    public float gamma = 1f;

    @Override
    public final String getFragmentShader() {
        String fmt = "precision mediump float;"
                + " varying vec2 v_texCoord;"
                + "uniform sampler2D texOrigin;"
                + "void main(){"
                + "    vec4 color = texture2D(texOrigin, v_texCoord);"
                + "    gl_FragColor = vec4(pow(color.rgb, vec3(%f)), 1.0);"
                + "}";

        // %f writes six decimals and the English locale keeps a dot separator, as GLSL needs;
        // gamma 2.2 becomes vec3(2.200000).
        return String.format(Locale.ENGLISH, fmt, gamma);
    }

    @Override
    public final void applyParameters(Map<String, String> parameters, int tableSize, int w, int h) {
        this.width = w;
        this.height = h;

        String gammaString = parameters.get("gamma");
        // Without a "gamma" key the previous value stays, starting at 1 (no change).
        if (gammaString != null) {
            gamma = Float.parseFloat(gammaString);
        }
    }
}
