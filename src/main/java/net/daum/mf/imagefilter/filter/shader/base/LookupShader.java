/*
 * Maps each color channel through a 256-entry table. getBaseTable unpacks the comma-separated
 * lookupData set by applyParameters into packed pixels. The fragment shader samples the lookup1
 * texture at each channel's value, taking red from the red entry, green from green and blue from
 * blue.
 */
package net.daum.mf.imagefilter.filter.shader.base;

import java.util.Map;
import java.util.StringTokenizer;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

public class LookupShader extends BasicShader {

    public static final String MODULE_NAME = "lookup";
    public static final String PARAMS_LOOKUP = "lookup";

    public String lookupData = null;

    @Override
    public final String getFragmentShader() {
        // The table is sampled at a fixed y of 0.3, so it is read as a single row. The source
        // alpha passes through unchanged.
        String shader =
                "precision mediump float;\n" +
                "uniform sampler2D texOrigin;\n" +
                "uniform sampler2D lookup1;\n" +
                "varying vec2 v_texCoord;\n" +
                "void main() {\n" +
                "   vec4 color = texture2D(texOrigin, v_texCoord);\n" +
                "   float r = texture2D(lookup1, vec2(color.r, 0.3)).r;\n" +
                "   float g = texture2D(lookup1, vec2(color.g, 0.3)).g;\n" +
                "   float b = texture2D(lookup1, vec2(color.b, 0.3)).b;\n" +
                "   color.xyz = vec3(r, g, b);\n" +
                "   gl_FragColor = color;\n" +
                "}\n";
        return shader;
    }

    @Override
    public final int[] getBaseTable() {
        int[] table = new int[256];
        // each entry is four comma-separated bytes packed as r | g<<8 | b<<16 | a<<24
        StringTokenizer st = new StringTokenizer(lookupData, ",");
        for (int i = 0; i < 256; i++) {
            int r = Integer.parseInt(st.nextToken());
            int g = Integer.parseInt(st.nextToken());
            int b = Integer.parseInt(st.nextToken());
            int a = Integer.parseInt(st.nextToken());
            table[i] = r | (g << 8) | (b << 16) | (a << 24);
        }
        return table;
    }

    @Override
    public final void applyParameters(Map<String, String> params, int textureUnit, int width, int height) {
        this.width = width;
        this.height = height;
        // Stored as given; it is parsed only when getBaseTable runs.
        this.lookupData = params.get(PARAMS_LOOKUP);
    }
}
