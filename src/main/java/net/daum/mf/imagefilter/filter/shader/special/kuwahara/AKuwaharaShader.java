/*
 * Builds an anisotropic Kuwahara filter. Each pixel gathers colour statistics over sectors of an
 * ellipse stretched and rotated by a per-pixel direction texture, with sector weights read from a
 * kernel lookup table. applyParameters sets radius, sharpness and sector count. getFragmentShader
 * then emits GLSL either through KuwaharaUtils generators or, for exactly 8 sectors, through an
 * inline loop that weights all eight sectors from two RGBA kernel reads; getBaseTable supplies the
 * matching kernel table. Both methods branch on sectorCount, which is 0 until applyParameters
 * runs, so that call must come first.
 */
package net.daum.mf.imagefilter.filter.shader.special.kuwahara;

import java.util.Map;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

public class AKuwaharaShader extends BasicShader {
    /**
     * This is the base half-axis of the ellipse in pixels before anisotropy scaling; the default
     * is 5.
     */
    public double radius;
    /**
     * Used here only as an argument to appendAnisotropicMain; the default is 8.
     */
    public double sharpness;
    /**
     * Selects both the shader and the table layout: 8 takes the inline path, and any other value
     * takes the generated one.
     */
    public int sectorCount;

    @Override
    public final String getFragmentShader() {
        // Any count other than 8, including the unset 0, builds the sector declarations, sampling
        // and result code through KuwaharaUtils, sized by the count.
        if (sectorCount != 8) {
            StringBuilder shader = new StringBuilder();

            shader.append("precision mediump float;\n");
            shader.append("uniform sampler2D texOrigin;\n");

            shader.append("uniform sampler2D texBlend;\n");
            shader.append("uniform sampler2D lookup1;\n");

            shader.append("varying vec2 v_texCoord;\n\n");

            shader.append("const float M_PI_2  = 1.57079632679489661923;\n\n");

            shader.append("float rangeNormalize(float edge0, float edge1, float x)\n");
            shader.append("{\n");
            shader.append("    return (x - edge0) / (edge1 - edge0);\n");
            shader.append("}\n\n");

            shader.append("float rangeDenormalize(float edge0, float edge1, float x)\n");
            shader.append("{\n");
            shader.append("    return x * (edge1 - edge0) + edge0;\n");
            shader.append("}\n\n");

            shader.append(
                    "lowp vec4 anisotropicKuwahara(sampler2D tex, sampler2D directionInfoTex, sampler2D kern,\n" +
                            "                              vec2 resolution, float radius, float sharpness, float alpha,\n" +
                            "                              vec2 coord)\n" +
                            "{\n");

            KuwaharaUtils.appendSectorDeclarations(sectorCount, shader);

            // Orientation arrives in [0,1] and is mapped back to [-pi/2, pi/2], matching the
            // normalization DirectionInfoShader applies. axisA grows and axisB shrinks with the
            // anisotropy in y. With alpha 1 and anisotropy 0.5, radius 5 gives axes 7.5 and about
            // 3.33, while anisotropy 0 leaves a circle of radius 5. The clamp keeps each factor
            // within 0.1..2.0. maxX and maxY are the half-extents of the rotated ellipse's
            // bounding box, truncated to whole pixels.
            shader.append("    \n" +
                    "    vec4 directionInfo = texture2D(directionInfoTex, coord);\n" +
                    "    directionInfo.x = rangeDenormalize(-M_PI_2, M_PI_2, directionInfo.x);\n" +
                    "    \n" +
                    "    float axisA = radius * clamp((alpha + directionInfo.y) / alpha, 0.1, 2.0);\n" +
                    "    float axisB = radius * clamp(alpha / (alpha + directionInfo.y), 0.1, 2.0);\n" +
                    "    \n" +
                    "    float cosPi = cos(directionInfo.x);\n" +
                    "    float sinPi = sin(directionInfo.x);\n" +
                    "    \n" +
                    "    mat2 ellipseRotationMat = mat2(cosPi, -sinPi, sinPi, cosPi);\n" +
                    "    mat2 ellipseScaleMat = mat2(0.5/axisA, 0.0, 0.0, 0.5/axisB);\n" +
                    "    mat2 ellipseSRMat = ellipseScaleMat * ellipseRotationMat;\n" +
                    "    \n" +
                    "    int maxX = int(sqrt(axisA*axisA * cosPi*cosPi + axisB*axisB * sinPi*sinPi));\n" +
                    "    int maxY = int(sqrt(axisA*axisA * sinPi*sinPi + axisB*axisB * cosPi*cosPi));\n");

            // The emitted main is given the image size, radius and sharpness as values.
            KuwaharaUtils.appendEllipseSampling(sectorCount, shader);
            KuwaharaUtils.appendWeightedResult(sectorCount, shader);

            KuwaharaUtils.appendAnisotropicMain(shader, width, height, radius, sharpness);

            return shader.toString();
        }

        StringBuilder shader = new StringBuilder();

        shader.append("precision mediump float;\n");
        shader.append("uniform sampler2D texOrigin;\n");

        shader.append("uniform sampler2D texBlend;\n");
        shader.append("uniform sampler2D lookup1;\n");

        shader.append("varying vec2 v_texCoord;\n\n");

        shader.append("const float M_PI_2  = 1.57079632679489661923;\n\n");

        shader.append("float rangeNormalize(float edge0, float edge1, float x)\n");
        shader.append("{\n");
        shader.append("    return (x - edge0) / (edge1 - edge0);\n");
        shader.append("}\n\n");

        shader.append("float rangeDenormalize(float edge0, float edge1, float x)\n");
        shader.append("{\n");
        shader.append("    return x * (edge1 - edge0) + edge0;\n");
        shader.append("}\n\n");

        shader.append(
                "lowp vec4 anisotropicKuwahara(sampler2D tex, sampler2D directionInfoTex, sampler2D kern,\n" +
                        "                              vec2 resolution, float radius, float sharpness, float alpha,\n" +
                        "                              vec2 coord)\n" +
                        "{\n");

        // m[k] sums weighted colour in rgb and total weight in a, and s[k] sums weighted squared
        // colour, which gives the data for a per-sector variance. The centre pixel is counted once
        // in every sector, using the kernel's central weight.
        shader.append(
                "    highp vec4 m[8];\n" +
                        "    highp vec3 s[8];\n" +
                        "    {\n" +
                        "        vec3 c = texture2D(tex, coord).rgb;\n" +
                        "        highp float w = texture2D(kern, vec2(0.5, 0.5))[0];\n" +
                        "        m[0] = m[1] = m[2] = m[3] = m[4] = m[5] = m[6] = m[7] = vec4(c * w, w);\n" +
                        "        s[0] = s[1] = s[2] = s[3] = s[4] = s[5] = s[6] = s[7] = c * c * w;\n" +
                        "    }\n" +
                        "    \n" +
                        "    vec4 directionInfo = texture2D(directionInfoTex, coord);\n" +
                        "    directionInfo.x = rangeDenormalize(-M_PI_2, M_PI_2, directionInfo.x);\n" +
                        "    \n");

        shader.append("    float axisA = radius * clamp((alpha + directionInfo.y) / alpha, 0.1, 2.0);\n");
        shader.append("    float axisB = radius * clamp(alpha / (alpha + directionInfo.y), 0.1, 2.0);\n");
        // ellipseSRMat rotates a pixel offset by the orientation and divides each axis by twice
        // its half-length. This maps the ellipse onto the disk of radius 0.5 around the kernel
        // table's centre (0.5, 0.5).
        shader.append("    \n" +
                "    float cosPi = cos(directionInfo.x);\n" +
                "    float sinPi = sin(directionInfo.x);\n" +
                "    \n" +
                "    mat2 ellipseRotationMat = mat2(cosPi, -sinPi, sinPi, cosPi);\n" +
                "    mat2 ellipseScaleMat = mat2(0.5/axisA, 0.0, 0.0, 0.5/axisB);\n" +
                "    mat2 ellipseSRMat = ellipseScaleMat * ellipseRotationMat;\n" +
                "    \n" +
                "    int maxX = int(sqrt(axisA*axisA * cosPi*cosPi + axisB*axisB * sinPi*sinPi));\n" +
                "    int maxY = int(sqrt(axisA*axisA * sinPi*sinPi + axisB*axisB * cosPi*cosPi));\n" +
                "    \n");

        shader.append("    {\n");
        // Only the upper half plane is visited, and at y == 0 only x > 0. Each pair (x,y) and
        // (-x,-y) is therefore handled once, and the centre, already counted, is skipped. The
        // opposite pixel is sampled in the same iteration.
        shader.append("        for (int y = 0; y <= maxY; ++y) {\n");
        shader.append("            for (int x = -maxX; x <= maxX; ++x) {\n");
        shader.append("                if (x <= 0 && y == 0)\n");
        shader.append("                    continue;\n");
        shader.append("                \n");
        shader.append("                vec2 offset = ellipseSRMat * vec2(x, -y);\n");
        // dot <= 0.25 keeps offsets inside the scaled ellipse. w0123 holds the weights of sectors
        // 0 to 3 in its four channels at the offset. w4567 reads the same channels at the mirrored
        // offset, and these serve as the weights of sectors 4 to 7.
        shader.append("                if (dot(offset, offset) <= 0.25) {\n");
        shader.append("                    vec4 w0123 = texture2D(kern, vec2(0.5, 0.5) + offset);\n");
        shader.append("                    vec4 w4567 = texture2D(kern, vec2(0.5, 0.5) - offset);\n");

        // For the mirrored pixel coord - (x,y) the roles swap: w0123 feeds sectors 4 to 7 and
        // w4567 feeds 0 to 3. This follows eight sectors in which a half turn maps sector k onto
        // sector k+4, so one pair of kernel reads weights two pixels.
        shader.append("                    \n" +
                "                    // 원의 윗부분\n" +
                "                    vec3 c = texture2D(tex, coord + vec2(x, y) / resolution).rgb;\n" +
                "                    vec3 cc = c * c;\n" +
                "                    m[0] += vec4(c * w0123[0], w0123[0]);\n" +
                "                    s[0] += cc * w0123[0];\n" +
                "                    m[1] += vec4(c * w0123[1], w0123[1]);\n" +
                "                    s[1] += cc * w0123[1];\n" +
                "                    m[2] += vec4(c * w0123[2], w0123[2]);\n" +
                "                    s[2] += cc * w0123[2];\n" +
                "                    m[3] += vec4(c * w0123[3], w0123[3]);\n" +
                "                    s[3] += cc * w0123[3];\n" +
                "                    \n" +
                "                    m[4] += vec4(c * w4567[0], w4567[0]);\n" +
                "                    s[4] += cc * w4567[0];\n" +
                "                    m[5] += vec4(c * w4567[1], w4567[1]);\n" +
                "                    s[5] += cc * w4567[1];\n" +
                "                    m[6] += vec4(c * w4567[2], w4567[2]);\n" +
                "                    s[6] += cc * w4567[2];\n" +
                "                    m[7] += vec4(c * w4567[3], w4567[3]);\n" +
                "                    s[7] += cc * w4567[3];\n" +
                "                    \n" +
                "                    // 원의 아랫부분\n" +
                "                    c = texture2D(tex, coord - vec2(x, y) / resolution).rgb;\n" +
                "                    cc = c * c;\n" +
                "                    m[4] += vec4(c * w0123[0], w0123[0]);\n" +
                "                    s[4] += cc * w0123[0];\n" +
                "                    m[5] += vec4(c * w0123[1], w0123[1]);\n" +
                "                    s[5] += cc * w0123[1];\n" +
                "                    m[6] += vec4(c * w0123[2], w0123[2]);\n" +
                "                    s[6] += cc * w0123[2];\n" +
                "                    m[7] += vec4(c * w0123[3], w0123[3]);\n" +
                "                    s[7] += cc * w0123[3];\n" +
                "                    \n" +
                "                    m[0] += vec4(c * w4567[0], w4567[0]);\n" +
                "                    s[0] += cc * w4567[0];\n" +
                "                    m[1] += vec4(c * w4567[1], w4567[1]);\n" +
                "                    s[1] += cc * w4567[1];\n" +
                "                    m[2] += vec4(c * w4567[2], w4567[2]);\n" +
                "                    s[2] += cc * w4567[2];\n" +
                "                    m[3] += vec4(c * w4567[3], w4567[3]);\n" +
                "                    s[3] += cc * w4567[3];\n" +
                "                }\n" +
                "            }\n" +
                "        }\n" +
                "    }\n");

        // The inline path shares the result and main code with the generated one.
        KuwaharaUtils.appendWeightedResult(sectorCount, shader);

        KuwaharaUtils.appendAnisotropicMain(shader, width, height, radius, sharpness);

        return shader.toString();
    }

    @Override
    public final int[] getBaseTable() {
        // Eight sectors use the packed table from KuwaharaUtils. Other counts get a single 32x32
        // table built from the mask of sector 0.
        if (sectorCount == 8) {
            return KuwaharaUtils.buildPackedTable();
        }
        // 32x32 kernel table
        double tableRadius = 31 / 4.0;
        int[] sectorTable = new int[1024];
        int[] blurredTable = new int[1024];
        KuwaharaUtils.fillSectorMask(sectorCount, 0, sectorTable);
        KuwaharaUtils.gaussianBlur(sectorTable, blurredTable, 0.33 * tableRadius);
        KuwaharaUtils.normalizeTable(blurredTable, tableRadius);
        return blurredTable;
    }

    /**
     * This is the side length of the lookup table; 32 x 32 = 1024 matches the size of the
     * generated table.
     */
    @Override
    public final int getLookupSize() {
        return 32;
    }

    @Override
    public final void applyParameters(Map<String, String> params, int imageWidth, int imageHeight, int filterId) {
        super.applyParameters(params, imageWidth, imageHeight, filterId);

        // Defaults are reset on every call before the map is read, so a key left out of a later
        // call reverts to its default instead of keeping the earlier value. A malformed number
        // makes parseDouble or parseInt throw NumberFormatException.
        radius = 5.0;
        sharpness = 8.0;
        sectorCount = 8;

        if (params != null) {
            String rs = params.get("radius");
            String ss = params.get("sharpness");
            String cs = params.get("sectorCount");
            if (rs != null) {
                radius = Double.parseDouble(rs);
            }
            if (ss != null) {
                sharpness = Double.parseDouble(ss);
            }
            if (cs != null) {
                sectorCount = Integer.parseInt(cs);
            }
        }
    }
}
