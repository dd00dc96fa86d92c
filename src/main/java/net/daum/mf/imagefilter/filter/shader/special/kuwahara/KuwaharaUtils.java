/*
 * Helpers for the Kuwahara shaders, in two groups. The first group rasterizes one sector of a
 * 32×32 disc, blurs it and applies a radial Gaussian falloff to produce integer weights from 0 to
 * 255; buildPackedTable packs four such sectors into one int per texel. The second group appends
 * GLSL fragments to a StringBuilder, and these only work in order inside one function body. Later
 * fragments use m, s, sectorRotMat, kern, tex, coord, resolution and sharpness declared earlier,
 * and the main-appenders begin with the "}" that ends that function.
 */
package net.daum.mf.imagefilter.filter.shader.special.kuwahara;

import java.util.Locale;

public class KuwaharaUtils {
    /** lookup table 한 변의 크기 (32*32 = 1024) */
    final static int RADIUS = 32;

    /**
     * gaussian blur를 통한 자연스러운 mask를 만든다.
     * <p>
     * @param mask 원본 mask
     * @param dst 결과 weight를 담을 배열 (should be {@code RADIUS*RADIUS} length)
     * @param sigma2 filter sigma
     */
    public static void gaussianBlur(int[] mask, int[] dst, double sigma2) {
        // The argument is used as the standard deviation σ, with fs = 1/(2σ²) in exp(−r²·fs). The
        // window half-width is floor(3σ), which is 7 for the callers' σ ≈ 2.5575, giving a 15×15
        // window.
        double sigma = sigma2;
        double fs = 1.0 / (2.0 * sigma * sigma);
        int sigrad = (int) Math.floor(3 * sigma);

        for (int i = 0; i < RADIUS; ++i) {
            for (int j = 0; j < RADIUS; ++j) {
                double ksum = 0.0;
                double wsum = 0.0;
                for (int y = -sigrad; y <= sigrad; ++y) {
                    for (int x = -sigrad; x <= sigrad; ++x) {
                        int xn = j + x;
                        int yn = i + y;

                        // Taps outside the table are skipped, and wsum counts only in-bounds taps.
                        // Edge values are therefore renormalized averages, not darkened by
                        // implicit zeros.
                        if (xn < 0 || xn >= RADIUS || yn < 0 || yn >= RADIUS)
                            continue;

                        double rr = x * x + y * y;
                        double wij = Math.exp(-rr * fs);
                        ksum += wij * mask[yn * RADIUS + xn];
                        wsum += wij;
                    }
                }
                dst[i * RADIUS + j] = (int) (ksum / wsum);
            }
        }
    }

    /**
     * 중심으로부터의 거리에 따른 gaussian 감쇠를 곱한 뒤, 최대값이 255가 되도록 정규화한다.
     * @param src 대상 weight 배열 (should be {@code RADIUS*RADIUS} length)
     * @param sigma filter sigma
     */
    public static void normalizeTable(int[] src, double sigma) {
        // rc = −15.5 puts texel centers at ±0.5 to ±15.5, so the falloff is centered between the
        // four middle texels.
        double rc = RADIUS * -0.5 + 0.5;
        double fs = 1.0 / (2.0 * sigma * sigma);
        int maxResult = 0;

        for (int i = 0, p = 0; i < RADIUS; ++i) {
            for (int j = 0; j < RADIUS; ++j, ++p) {
                double x = j + rc;
                double y = i + rc;
                double rr = x * x + y * y;
                // Each value is scaled by exp(−r²/(2σ²)) and truncated. With σ = 7.75, a texel at
                // r = 16 keeps about 12%, while one next to the center keeps almost all.
                src[p] = (int) (src[p] * Math.exp(-rr * fs));
                if (src[p] > maxResult) maxResult = src[p];
            }
        }

        // Rescales so that the largest entry becomes about 255; the compound *= truncates each
        // product back to int.
        double factor = 255.0 / maxResult;
        for (int i = 0; i < RADIUS * RADIUS; ++i) {
            src[i] *= factor;
        }
    }

    /**
     * 원 안에서 지정한 sector에 속하는 영역을 255, 나머지를 0으로 채운 mask를 만든다.
     * <p>
     * @param sectorCount 전체 sector 수
     * @param sector 채울 sector 번호
     * @param mask 결과를 담을 배열
     */
    public static void fillSectorMask(int sectorCount, int sector, int[] mask) {
        double PI = Math.PI;
        double maxRadius = RADIUS * 0.5;
        double rc = -maxRadius + 0.5;

        int p = 0;
        // Angles are in units of π, and sector s spans ((2s−1)/n, (2s+1)/n]. For n = 8, s = 0
        // covers −22.5° to 22.5° and s = 2 covers 67.5° to 112.5°.
        double sectorAngle = sector * 2.0;
        double startAngle = (sectorAngle - 1.0) / sectorCount;
        double endAngle = (sectorAngle + 1.0) / sectorCount;

        for (int y = 0; y < RADIUS; ++y) {
            for (int x = 0; x < RADIUS; ++x, ++p) {
                double xn = x + rc;
                double yn = y + rc;

                double r = Math.hypot(xn, yn);
                // Texel centers beyond radius 16 lie outside the disc and get 0, e.g. the corner
                // (−15.5, −15.5) at r ≈ 21.9.
                if (r > maxRadius) {
                    mask[p] = 0;
                    continue;
                }

                double angle = Math.atan2(yn, xn) / PI;
                // atan2 gives (−1, 1]. Adding 2 below −1/n maps angles into [−1/n, 2 − 1/n), so
                // every sector, including sector 0 straddling zero, is one contiguous interval.
                if (angle < -1.0 / sectorCount)
                    angle += 2.0;

                if (startAngle < angle && angle <= endAngle) {
                    // sector mask 값은 gaussian blur를 위한 sampling 영역의 기준이 된다.
                    // 이 값이 0과 255 중 어떤 값을 갖느냐에 따라
                    // sector 마다 샘플링해오는 weight값이 달라진다.
                    mask[p] = 0xff;
                } else {
                    mask[p] = 0;
                }
            }
        }
    }

    /** 타원 영역을 돌며 sector별 weight로 m, s를 누적하는 셰이더 코드를 붙인다. */
    public static void appendEllipseSampling(int sectorCount, StringBuilder sb) {
        // Requires maxX, maxY and ellipseSRMat in the shader text appended before it. The texel
        // offset, with y negated, is mapped through ellipseSRMat, and only results with length ≤
        // 0.5 contribute.
        sb.append("    \n" +
                  "    {\n" +
                  "        for (int y = -maxY; y <= maxY; ++y) {\n" +
                  "            for (int x = -maxX; x <= maxX; ++x) {\n" +
                  "                vec2 offset = ellipseSRMat * vec2(x, -y);\n" +
                  "                if (dot(offset, offset) <= 0.25) {\n" +
                  "                    vec3 c = texture2D(tex, coord + vec2(x, y) / resolution).rgb;\n" +
                  "                    float w;\n");
        for (int i = 0; i < sectorCount; i++) {
            sb.append(String.format(Locale.ENGLISH,
                "                    w = texture2D(kern, vec2(.5, .5) + offset * sectorRotMat[%d])[0];\n" +
                "                    m[%d] += vec4(c * w, w);\n" +
                "                    s[%d] += c * c * w;\n",
                i, i, i));
        }
        sb.append("                }\n" +
                  "            }\n" +
                  "        }\n" +
                  "    }\n");
    }

    /** anisotropic kuwahara 셰이더의 main 함수를 붙인다. (alpha는 1.0 고정) */
    public static void appendAnisotropicMain(StringBuilder sb, float width, float height, double radius,
            double sharpness) {
        // Opens with "}" to close the preceding function. radius is emitted as a float here, and
        // alpha as the literal 1.0.
        sb.append(String.format(Locale.ENGLISH,
            "}\n\n" +
            "void main()\n" +
            "{\n" +
            "    vec2 resolution = vec2(%f, %f);\n" +
            "    float radius = %f;\n" +
            "    float sharpness = %f;\n" +
            "    float alpha = %f;\n" +
            "    gl_FragColor = anisotropicKuwahara(texOrigin, texBlend, lookup1,\n" +
            "                                       resolution, radius, sharpness, alpha,\n" +
            "                                       v_texCoord);\n" +
            "}\n\n",
            width, height, radius, sharpness, 1.0));
    }

    public static void appendWeightedResult(int sectorCount, StringBuilder sb) {
        sb.append("    \n" +
                  "    {\n" +
                  "        highp vec4 result = vec4(0.0);\n" +
                  "        vec4 mean;\n" +
                  "        vec3 sigma;\n" +
                  "        highp float sigma2;\n" +
                  "        highp float w;\n");

        // For each sector, mean = m.rgb / m.w, the variance is |s/w − mean²| summed over RGB, and
        // the weight is 1/(1 + (255·σ²)^(sharpness/2)). With sharpness 8, σ² = 0 gives weight 1
        // and σ² = 0.01 gives 1/(1 + 2.55⁴) ≈ 0.023.
        for (int i = 0; i < sectorCount; i++) {
            sb.append(String.format(Locale.ENGLISH,
                "        \n" +
                "        mean = vec4(m[%d].rgb / m[%d].w, m[%d].w);\n" +
                "        sigma = abs(s[%d] / mean.w - mean.rgb * mean.rgb);\n" +
                "        sigma2 = sigma.r + sigma.g + sigma.b;\n" +
                "        w = 1.0 / (1.0 + pow(255.0 * sigma2, 0.5 * sharpness));\n" +
                "        result += vec4(mean.rgb * w, w);\n",
                i, i, i, i));
        }
        // Divides by the total weight, forces alpha to 1 and closes the inner block; the
        // function's own closing brace is left to the caller.
        sb.append("        \n" +
                  "        result.rgb /= result.w;\n" +
                  "        result.a = 1.0;\n" +
                  "        \n" +
                  "        return result;\n" +
                  "    }\n");
    }

    public static void appendSectorDeclarations(int sectorCount, StringBuilder sb) {
        // Opens a block that zeroes all sums with chained assignments, e.g. "m[0] = m[1] = m[2] =
        // vec4(0.0);" for 3 sectors.
        sb.append(String.format(Locale.ENGLISH,
            "    highp vec4 m[%d];\n" +
            "    highp vec3 s[%d];\n" +
            "    mat2 sectorRotMat[%d];\n" +
            "    {\n" +
            "        \n" +
            "        ",
            sectorCount, sectorCount, sectorCount));

        for (int i = 0; i < sectorCount; i++)
            sb.append(String.format(Locale.ENGLISH, "m[%d] = ", i));
        sb.append("vec4(0.0);\n");

        sb.append("        ");
        for (int i = 0; i < sectorCount; i++)
            sb.append(String.format(Locale.ENGLISH, "s[%d] = ", i));
        sb.append("vec3(0.0);\n");

        final double angleStep = 2 * Math.PI / sectorCount;
        double radian;

        // mat2 takes columns, so each entry is a rotation by i·2π/n; for n = 8 and i = 2 this
        // emits mat2(0.000000, 1.000000, -1.000000, 0.000000).
        for (int i = 0; i < sectorCount; i++) {
            radian = i * angleStep;

            double cosr = Math.cos(radian);
            double sinr = Math.sin(radian);
            sb.append(String.format(Locale.ENGLISH,
                "        sectorRotMat[%d] = mat2(%f, %f, %f, %f);\n",
                i, cosr, sinr, -sinr, cosr));
        }

        sb.append("    }\n");
    }

    /**
     * 사전에 계산된 alpha 아래와 같은 형태로 Gaussian Kernel Table(weight값)을 배치한다.
     *
     *  +--+--+--+--+
     *  |A |B |C |D |
     *  +--+--+--+--+
     */
    public static int[] buildPackedTable() {
        double sigma = (RADIUS - 1) / 4.0;
        double kernelSigma = 0.33 * sigma;

        int[] mask = new int[RADIUS * RADIUS];
        int[][] dots = new int[4][RADIUS * RADIUS];
        // rgba 각 채널에 sector 하나씩의 weight를 담는다.
        int[] weight = new int[RADIUS * RADIUS];

        // gray scale weight
        for (int i = 0; i < 4; ++i) {
            // Sectors 0–3 of 8 cover half the circle; the 8-sector shader gets sectors 4–7 by
            // reading the kernel at the negated offset.
            fillSectorMask(8, i, mask);
            gaussianBlur(mask, dots[i], kernelSigma);
            normalizeTable(dots[i], sigma);
        }

        // 한 채널 당 1byte로 chunkify 한다.
        for (int i = 0; i < weight.length; ++i) {
            for (int idx = 0; idx < 4; ++idx) {
                // Sector idx lands in bits idx·8 to idx·8+7. Values stay within 0..255, so +=
                // never carries into the next byte, and sector 3 may set the sign bit.
                weight[i] += dots[idx][i] << (idx * 8);
            }
        }

        return weight;
    }
}
