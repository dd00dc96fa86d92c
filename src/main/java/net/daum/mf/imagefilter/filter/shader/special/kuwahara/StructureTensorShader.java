/*
 * Produces a two-stage shader that computes, per texel, the three entries of the color structure
 * tensor from Sobel derivatives. The vertex shader precomputes the eight neighbor coordinates, and
 * the fragment shader samples them and writes cu·cu, cv·cv and cu·cv into red, green and blue.
 * Both stages declare the same v_texCoords array, and they must agree on its index layout.
 */
package net.daum.mf.imagefilter.filter.shader.special.kuwahara;

import java.util.Locale;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

public class StructureTensorShader extends BasicShader {
    public StructureTensorShader() {}

    @Override
    public final String getVertexShader() {
        // offsetX and offsetY are one texel in u and v, derived from width and height. Because
        // offsetY is negative, indices 0–2 are the row at v − 1/height, 3 and 4 the center row,
        // and 5–7 the row at v + 1/height. The center texel itself is not needed by Sobel.
        return String.format(Locale.ENGLISH,
            "\n" +
            "attribute vec4 a_position;\n" +
            "attribute vec2 a_texCoord;\n" +
            "\n" +
            "const int SOBEL_SAMPLE_COUNT = 8;\n" +
            "\n" +
            "varying vec2 v_texCoords[SOBEL_SAMPLE_COUNT];\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = a_position;\n" +
            "\n" +
            "    vec2 offsetX = vec2(1.0 / %f, 0.0);\n" +
            "    vec2 offsetY = vec2(0.0, -1.0 / %f);\n" +
            "\n" +
            "    vec2 coordinate = a_texCoord + offsetY;\n" +
            "    v_texCoords[0] = coordinate - offsetX;\n" +
            "    v_texCoords[1] = coordinate;\n" +
            "    v_texCoords[2] = coordinate + offsetX;\n" +
            "\n" +
            "    coordinate = a_texCoord;\n" +
            "    v_texCoords[3] = coordinate - offsetX;\n" +
            "    v_texCoords[4] = coordinate + offsetX;\n" +
            "\n" +
            "    coordinate = a_texCoord - offsetY;\n" +
            "    v_texCoords[5] = coordinate - offsetX;\n" +
            "    v_texCoords[6] = coordinate;\n" +
            "    v_texCoords[7] = coordinate + offsetX;\n" +
            "}\n",
            width, height);
    }

    @Override
    public final String getFragmentShader() {
        // cu is the horizontal Sobel response (right column minus left, weights 1, 2, 1) and cv
        // the vertical one (indices 0–2 minus 5–7), each scaled by 0.25. rangeNormalize maps the
        // cross term linearly, e.g. 0.25 becomes 0.625. The squared terms are written unscaled,
        // and alpha is 1.
        return "\n" +
        "precision mediump float;\n" +
        "uniform sampler2D texOrigin;\n" +
        "\n" +
        "const int SOBEL_SAMPLE_COUNT = 8;\n" +
        "varying vec2 v_texCoords[SOBEL_SAMPLE_COUNT];\n" +
        "\n" +
        "float rangeNormalize(float edge0, float edge1, float x)\n" +
        "{\n" +
        "    return (x - edge0) / (edge1 - edge0);\n" +
        "}\n" +
        "\n" +
        "void main()\n" +
        "{\n" +
        "    vec3 c00 = texture2D(texOrigin, v_texCoords[0]).rgb;\n" +
        "    vec3 c01 = texture2D(texOrigin, v_texCoords[1]).rgb;\n" +
        "    vec3 c02 = texture2D(texOrigin, v_texCoords[2]).rgb;\n" +
        "\n" +
        "    vec3 c10 = texture2D(texOrigin, v_texCoords[3]).rgb;\n" +
        "    vec3 c12 = texture2D(texOrigin, v_texCoords[4]).rgb;\n" +
        "\n" +
        "    vec3 c20 = texture2D(texOrigin, v_texCoords[5]).rgb;\n" +
        "    vec3 c21 = texture2D(texOrigin, v_texCoords[6]).rgb;\n" +
        "    vec3 c22 = texture2D(texOrigin, v_texCoords[7]).rgb;\n" +
        "\n" +
        "    vec3 cu = 0.25 * (-1.0*c20 + -2.0*c10 + -1.0*c00 +\n" +
        "                      +1.0*c22 + +2.0*c12 + +1.0*c02);\n" +
        "\n" +
        "    vec3 cv = 0.25 * (-1.0*c20 + -2.0*c21 + -1.0*c22 +\n" +
        "                      +1.0*c00 + +2.0*c01 + +1.0*c02);\n" +
        "\n" +
        "    // dot(cu, cv)의 범위는 [-1,1]이다. 이걸 [0,1]로 정규화한다.\n" +
        "    float normalizedF = dot(cu, cv);\n" +
        "    normalizedF = rangeNormalize(-1.0, 1.0, normalizedF);\n" +
        "\n" +
        "    gl_FragColor = vec4(dot(cu, cu), dot(cv, cv), normalizedF, 1.0);\n" +
        "}\n" +
        "\n";
    }
}
