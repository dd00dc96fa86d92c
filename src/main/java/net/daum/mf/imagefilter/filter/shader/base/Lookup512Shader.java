/*
 * Maps each pixel's colour through a lookup image. applyParameters must run first: it stores the
 * image name from the params map and the output size. getBaseTable then loads that image's pixels
 * for the 512-wide texture the fragment shader samples.
 */
package net.daum.mf.imagefilter.filter.shader.base;

import java.util.Map;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

/**
 * Colour lookup through a 512x512 image holding 64 slices of 64x64 (red across, green down), one
 * per blue level, in an 8x8 grid. The image is named by the lookup parameter, relative to
 * pathPrefix.
 */
public class Lookup512Shader extends BasicShader {
    public static final String PARAMS_LOOKUP = "lookup";

    public String lookup = null;

    @Override
    public final String getFragmentShader() {
        // Blue times 63 picks two neighbouring slices, floor and ceil, at row index/8 and column
        // index mod 8. For blue 0.5, 31.5 gives slice 31 (row 3, column 7) and slice 32 (row 4,
        // column 0), mixed by 0.5. The half-texel offset keeps red and green on texel centres
        // inside a slice, and alpha comes from the source.
        return "precision mediump float;\n" +
                "uniform sampler2D texOrigin;\n" +
                "uniform sampler2D lookup1;\n" +
                "varying vec2 v_texCoord;\n" +
                "void main() {\n" +
                "  vec4 color = texture2D(texOrigin, v_texCoord);\n" +
                "  float blue = color.b * 63.0;\n" +
                "  vec2 quad1;\n" +
                "  quad1.y = floor(floor(blue) / 8.0);\n" +
                "  quad1.x = floor(blue) - quad1.y * 8.0;\n" +
                "  vec2 quad2;\n" +
                "  quad2.y = floor(ceil(blue) / 8.0);\n" +
                "  quad2.x = ceil(blue) - quad2.y * 8.0;\n" +
                "  vec2 pos1 = quad1 * 0.125 + 0.5 / 512.0 + (0.125 - 1.0 / 512.0) * color.rg;\n" +
                "  vec2 pos2 = quad2 * 0.125 + 0.5 / 512.0 + (0.125 - 1.0 / 512.0) * color.rg;\n" +
                "  vec4 newColor = mix(texture2D(lookup1, pos1), texture2D(lookup1, pos2), fract(blue));\n" +
                "  gl_FragColor = vec4(newColor.rgb, color.a);\n" +
                "}\n";
    }

    @Override
    public final int[] getBaseTable() {
        return loadPixels(lookup);
    }

    @Override
    public final int getLookupSize() {
        return 512;
    }

    @Override
    public final void applyParameters(Map<String, String> params, int textureUnit, int width, int height) {
        this.width = width;
        this.height = height;
        // Null when the map has no lookup entry, and getBaseTable passes that on to loadPixels.
        this.lookup = params.get(PARAMS_LOOKUP);
    }
}
