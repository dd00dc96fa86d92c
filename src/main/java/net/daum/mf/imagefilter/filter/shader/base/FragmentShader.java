/*
 * Lets parameters supply vertex and fragment GLSL source, falling back to pass-through shaders
 * that copy the texture coordinate and output the sampled pixel unchanged. applyParameters must
 * run first, because the sources stay null until it sets them.
 */
package net.daum.mf.imagefilter.filter.shader.base;

import java.util.Locale;
import java.util.Map;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

public class FragmentShader extends BasicShader {

    public final String defaultFragmentSource = "precision mediump float;                  \n"
            + "uniform sampler2D texOrigin;                                     \n"
            + "varying vec2 v_texCoord;                                         \n"
            + "void main() {                                                    \n" + "   vec4 colorRgba = texture2D(texOrigin, v_texCoord);            \n"
            + "   gl_FragColor = colorRgba;                                     \n" + "}                                                                \n";

    public final String defaultVertexSource = "attribute vec4 a_position;" + "attribute vec2 a_texCoord;" + "varying vec2 textureCoordinate;" + "varying vec2 v_texCoord;" + "void main()" + "{"
            + "     gl_Position = a_position;" + "     textureCoordinate = vec2(a_texCoord.x, a_texCoord.y);" + "     v_texCoord = textureCoordinate;" + "}";

    public String vertexShaderSource;
    public String fragmentShaderSource;

    @Override
    public final String getVertexShader() {
        // The source is a format pattern given width and height, so it may embed % placeholders
        // for them; any literal percent sign must be written %%. The defaults hold no
        // placeholders, so the extra arguments are ignored.
        return String.format(Locale.ENGLISH, vertexShaderSource, width, height);
    }

    @Override
    public final String getFragmentShader() {
        return String.format(Locale.ENGLISH, fragmentShaderSource, width, height);
    }

    @Override
    public final void applyParameters(Map<String, String> parameters, int tableSize, int w, int h) {
        this.width = w;
        this.height = h;
        this.vertexShaderSource = parameters.get("vertexShader");
        if (this.vertexShaderSource == null)
            this.vertexShaderSource = defaultVertexSource;

        this.fragmentShaderSource = parameters.get("fragmentShader");
        if (this.fragmentShaderSource == null)
            this.fragmentShaderSource = defaultFragmentSource;

    }
}
