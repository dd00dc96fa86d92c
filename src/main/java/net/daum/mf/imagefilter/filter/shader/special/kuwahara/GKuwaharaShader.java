/*
 * Builds the fragment shader source for a generalized Kuwahara filter, together with an integer
 * weight table built by KuwaharaUtils. Each output pixel is a blend of the mean colors of angular
 * sectors around it, weighted so that sectors with low color variance dominate. applyParameters
 * sets radius, sharpness and sectorCount, which hold 0 until it runs. getFragmentShader and
 * getBaseTable both branch on sectorCount, so they must see the same value. With 8 sectors, a
 * hand-unrolled shader reads four sector weights per kernel texel and mirrors each sample; any
 * other count emits a loop over rotated copies of a single sector kernel.
 */
package net.daum.mf.imagefilter.filter.shader.special.kuwahara;

import java.util.Locale;
import java.util.Map;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

public class GKuwaharaShader extends BasicShader {
    /**
     * Sampling radius in texels, baked into main as an int literal; applyParameters defaults it to
     * 5.
     */
    public int radius;
    /**
     * Exponent control in the weight 1/(1 + (255·σ²)^(sharpness/2)) emitted by
     * appendWeightedResult; larger values let low-variance sectors win more decisively. The
     * default is 8.
     */
    public double sharpness;
    /**
     * Number of angular sectors; 8 selects the packed four-channel path in both getFragmentShader
     * and getBaseTable.
     */
    public int sectorCount;

    public GKuwaharaShader() {}

    @Override
    public final String getFragmentShader() {
        // Eight sectors use a kernel that packs four sectors into one texel, so one kernel read
        // yields four weights and the read at the negated offset yields the other four.
        if (sectorCount == 8) {
            // here is simple variant for 8 sectors
            StringBuilder sb = new StringBuilder();
            // Only half the disc is walked: y ≥ 0, and on row 0 only x > 0. Each offset also
            // samples its mirror at coord − (x, y), with w0123 and w4567 swapped between the two
            // samples. The center texel is seeded once into all eight sums. Offsets are scaled so
            // that the disc of radius texels spans kernel coordinates 0.5 ± 0.5. With radius 5,
            // (4, 3) gives offset (0.4, 0.3) and dot 0.25, which is kept; (5, 1) gives dot 0.26,
            // which is skipped.
            sb.append(
                "precision mediump float;\n" +
                "uniform sampler2D texOrigin;\n" +
                "uniform sampler2D lookup1;\n" +
                "varying vec2 v_texCoord;\n" +
                "\n" +
                "lowp vec4 generalizedKuwahara(sampler2D tex, sampler2D kern, vec2 resolution,\n" +
                "                              int radius, float sharpness, vec2 coord)\n" +
                "{\n" +
                "    highp vec4 m[8];\n" +
                "    highp vec3 s[8];\n" +
                "    {\n" +
                "        vec3 c = texture2D(tex, coord).rgb;\n" +
                "        highp float w = texture2D(kern, vec2(0.5, 0.5))[0];\n" +
                "        m[0] = m[1] = m[2] = m[3] = m[4] = m[5] = m[6] = m[7] = vec4(c * w, w);\n" +
                "        s[0] = s[1] = s[2] = s[3] = s[4] = s[5] = s[6] = s[7] = c * c * w;\n" +
                "    }\n" +
                "    \n" +
                "    {\n" +
                "        for (int y = 0; y <= radius; ++y) {\n" +
                "            for (int x = -radius; x <= radius; ++x) {\n" +
                "                if (x <= 0 && y == 0)\n" +
                "                    continue;\n" +
                "                \n" +
                "                vec2 offset = 0.5 * vec2(x, y) / float(radius);\n" +
                "                if (dot(offset, offset) <= 0.25) {\n" +
                "                    vec4 w0123 = texture2D(kern, vec2(0.5, 0.5) + offset);\n" +
                "                    vec4 w4567 = texture2D(kern, vec2(0.5, 0.5) - offset);\n" +
                "                    \n" +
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

            // Appends the per-sector variance weighting and the return; the "}" that opens the
            // next string then ends generalizedKuwahara.
            KuwaharaUtils.appendWeightedResult(8, sb);
            // Locale.ENGLISH keeps '.' as the decimal separator in %f, as GLSL requires. width and
            // height become the resolution that turns texel offsets into texture-coordinate steps,
            // e.g. an offset of 3 at width 720 moves 3/720 in u.
            return sb.append(String.format(Locale.ENGLISH,
                "}\n\n" +
                "void main()\n" +
                "{\n" +
                "    vec2 resolution = vec2(%f, %f);\n" +
                "    int radius = %d;\n" +
                "    float sharpness = %f;\n" +
                "    gl_FragColor = generalizedKuwahara(texOrigin, lookup1, resolution,\n" +
                "                                       radius, sharpness, v_texCoord);\n" +
                "}\n\n",
                width, height, radius, sharpness)).toString();
        }

        // Any other sector count walks the full disc and reads one kernel channel per sector.
        StringBuilder sb = new StringBuilder();

        sb.append(
            "precision mediump float;\n" +
            "uniform sampler2D texOrigin;\n" +
            "uniform sampler2D lookup1;\n" +
            "varying vec2 v_texCoord;\n" +
            "\n" +
            "lowp vec4 generalizedKuwahara(sampler2D tex, sampler2D kern, vec2 resolution,\n" +
            "                              int radius, float sharpness, vec2 coord)\n" +
            "{\n");

        // Declares m, s and sectorRotMat sized to sectorCount and zeroes the sums; the loop
        // emitted next indexes all three, so this must come first. The center needs no separate
        // seeding here because x = 0, y = 0 lies inside the loop.
        KuwaharaUtils.appendSectorDeclarations(sectorCount, sb);

        sb.append(
            "    \n" +
            "    {\n" +
            "        for (int y = -radius; y <= radius; ++y) {\n" +
            "            for (int x = -radius; x <= radius; ++x) {\n" +
            "                vec2 offset = 0.5 * vec2(x, y) / float(radius);\n" +
            "                if (dot(offset, offset) <= 0.25) {\n" +
            "                    vec3 c = texture2D(tex, coord + vec2(x, y) / resolution).rgb;\n" +
            "                    float w;\n");
        // Emits one unrolled block per sector. The offset is multiplied by that sector's rotation
        // matrix, so one kernel that holds a single sector serves every sector; e.g. with 4
        // sectors, sector 1 reads the kernel at the offset turned by 90°.
        for (int i = 0; i < sectorCount; i++) {
            sb.append(String.format(Locale.ENGLISH,
                "                    w = texture2D(kern, vec2(.5, .5) + offset * sectorRotMat[%d])[0];\n" +
                "                    m[%d] += vec4(c * w, w);\n" +
                "                    s[%d] += c * c * w;\n",
                i, i, i));
        }
        sb.append("                }\n");
        sb.append("            }\n");
        sb.append("        }\n");
        sb.append("    }\n");

        KuwaharaUtils.appendWeightedResult(sectorCount, sb);
        return sb.append(String.format(Locale.ENGLISH,
            "}\n\n" +
            "void main()\n" +
            "{\n" +
            "    vec2 resolution = vec2(%f, %f);\n" +
            "    int radius = %d;\n" +
            "    float sharpness = %f;\n" +
            "    gl_FragColor = generalizedKuwahara(texOrigin, lookup1, resolution,\n" +
            "                                       radius, sharpness, v_texCoord);\n" +
            "}\n\n",
            width, height, radius, sharpness)).toString();
    }

    @Override
    public final int[] getBaseTable() {
        // The 8-sector shader expects four sectors per kernel texel, so it gets the byte-packed
        // table.
        if (sectorCount == 8) {
            return KuwaharaUtils.buildPackedTable();
        }

        // sigma = 31 / 4 = 7.75 sets the radial falloff in normalizeTable. The blur uses 0.33 of
        // it (about 2.56), which gives a 15×15 blur window.
        double sigma = (KuwaharaUtils.RADIUS - 1) / 4.0;
        double kernelSigma = 0.33 * sigma;

        int[] mask = new int[KuwaharaUtils.RADIUS * KuwaharaUtils.RADIUS];
        int[] weight = new int[KuwaharaUtils.RADIUS * KuwaharaUtils.RADIUS];

        // Only sector 0 is rasterized, because the general shader rotates its sample offsets
        // instead of needing one table per sector.
        KuwaharaUtils.fillSectorMask(sectorCount, 0, mask);
        KuwaharaUtils.gaussianBlur(mask, weight, kernelSigma);
        KuwaharaUtils.normalizeTable(weight, sigma);

        return weight;
    }

    @Override
    public final int getLookupSize() {
        // Side length of the square table returned by getBaseTable, so 32 × 32 entries.
        return KuwaharaUtils.RADIUS;
    }

    @Override
    public final void applyParameters(Map<String, String> params, int screenWidth, int screenHeight,
            int fps) {
        super.applyParameters(params, screenWidth, screenHeight, fps);

        // Defaults are reset on every call, so a key left out of params falls back to them rather
        // than to an earlier value.
        radius = 5;
        sharpness = 8;
        sectorCount = 8;

        String radiusStr;
        String sharpnessStr;
        String sectorStr;

        if (params != null) {
            radiusStr = params.get("radius");
            sharpnessStr = params.get("sharpness");
            sectorStr = params.get("sectorCount");
        }
        else {
            radiusStr = null;
            sharpnessStr = null;
            sectorStr = null;
        }
        // Values are parsed without range checks; a non-numeric string throws
        // NumberFormatException.
        if (radiusStr != null) {
            radius = Integer.parseInt(radiusStr);
        }
        if (sharpnessStr != null) {
            sharpness = Double.parseDouble(sharpnessStr);
        }
        if (sectorStr != null) {
            sectorCount = Integer.parseInt(sectorStr);
        }
    }
}
