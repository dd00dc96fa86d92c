/*
 * Fragment shader with no parameters that subtracts each RGB channel from 1 and passes alpha
 * through, so pure red (1,0,0) becomes cyan (0,1,1).
 */
package net.daum.mf.imagefilter.filter.shader.base;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

/**
 * Negative: each colour channel becomes 1 - c; alpha is kept.
 */
public class InvertShader extends BasicShader {

    @Override
    public final String getFragmentShader() {
        // Only texOrigin is declared, so GLRenderer.bindSampler finds no location for texBlend and
        // skips it.
        return "precision mediump float;\n" +
                "uniform sampler2D texOrigin;\n" +
                "varying vec2 v_texCoord;\n" +
                "void main() {\n" +
                "  vec4 color = texture2D(texOrigin, v_texCoord);\n" +
                "  gl_FragColor = vec4(1.0 - color.rgb, color.a);\n" +
                "}\n";
    }
}
