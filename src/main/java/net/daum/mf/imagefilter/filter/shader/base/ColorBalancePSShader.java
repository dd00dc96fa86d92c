/*
 * Builds a color-balance adjustment from nine integers, one per tonal range and channel.
 * applyParameters reads them, normalizes each range across the three channels, turns the results
 * into Bezier curves or linear stretches, samples those at 256 points and packs them into the rows
 * of tables, which getTable hands out by pass index. The fragment shader looks each channel up in
 * the highlight, shadow and midtone rows in that order, and with preserveLuminosity on also passes
 * it through two entries of the fourth row. The flag selects both the shader source and how the
 * rows are filled, so getFragmentShader and the tables agree only when both are read after the
 * same applyParameters call.
 */
package net.daum.mf.imagefilter.filter.shader.base;

import java.util.Map;

import net.daum.mf.imagefilter.filter.shader.BasicShader;
import net.daum.mf.imagefilter.util.bezier.BezierTiming;
import net.daum.mf.imagefilter.util.bezier.Point2D;

public class ColorBalancePSShader extends BasicShader {
    /**
     * Signed amounts per tonal range and channel; each keeps its value across applyParameters
     * calls until a parameter of the same name replaces it.
     */
    public int shadowRed = 0;
    public int shadowGreen = 0;
    public int shadowBlue = 0;
    public int midtoneRed = 0;
    public int midtoneGreen = 0;
    public int midtoneBlue = 0;
    public int highlightRed = 0;
    public int highlightGreen = 0;
    public int highlightBlue = 0;

    /**
     * True selects the four-lookup shader, luminosity curves for midtones and linear stretches for
     * shadows and highlights; false selects three lookups and Bezier curves for all three ranges.
     */
    public boolean preserveLuminosity = true;

    /**
     * The shadow, midtone, highlight and luminosity rows that applyParameters packs, handed to the
     * renderer as lookup1 to lookup4.
     */
    public final int[][] tables = new int[4][];

    /**
     * Each curve array holds four control points as x then y, and each coordinate as a base and a
     * slope, so a coordinate equals base + slope times the absolute degree; at degree 0 this one
     * gives (0,0), (0.1363,0.1411), (0.67625,0.6797) and (1,1).
     */
    public final float[] shadowCurvePos = {
        0f, 0f,
        0f, 0f,
        0.1363f, -0.0006f,
        0.1411f, 0.0016f,
        0.67625f, -0.000295f,
        0.6797f, 0.0008f,
        1f, 0f,
        1f, 0f
    };
    /**
     * Unlike the positive shadow array, the first control point here also moves with the degree:
     * at degree 30 it is about (0.0633, -0.0181).
     */
    public final float[] shadowCurveNeg = {
        0f, 0.0021093749f,
        -0.0060363906f, -0.00040126292f,
        0.60211736f, -0.00079690915f,
        0.6086312f, -0.0064559504f,
        0.8597299f, -0.0005624493f,
        0.88706255f, -0.0031287444f,
        1f, 0f,
        1f, 0f
    };

    /**
     * At degree d the first inner point is (0.33 - 0.0029d, 0.33 + 0.0019d), e.g. (0.272, 0.368)
     * at 20, which lies above the diagonal.
     */
    public final float[] midtoneCurvePos = {
        0f, 0f,
        0f, 0f,
        0.33f, -0.0029f,
        0.33f, 0.0019f,
        0.66f, 0.0002f,
        0.66f, 0.0017f,
        1f, 0f,
        1f, 0f
    };

    /**
     * Swaps the x and y slopes of midtoneCurvePos, mirroring that curve across the diagonal so the
     * same magnitude bends the other way.
     */
    public final float[] midtoneCurveNeg = {
        0f, 0f,
        0f, 0f,
        0.33f, 0.0019f,
        0.33f, -0.0029f,
        0.66f, 0.0017f,
        0.66f, 0.0002f,
        1f, 0f,
        1f, 0f
    };

    public final float[] luminosityCurvePos = {
        0f, 0f,
        0f, 0f,
        0.223759f, -0.00126302f,
        0.223392f, 0.00134512f,
        0.859589f, -0.00012392f,
        0.862592f, 0.00033088f,
        1f, 0f,
        1f, 0f
    };

    /**
     * Swaps the x and y coordinate pairs of each inner point of luminosityCurvePos, giving its
     * mirror across the diagonal.
     */
    public final float[] luminosityCurveNeg = {
        0f, 0f,
        0f, 0f,
        0.223392f, 0.00134512f,
        0.223759f, -0.00126302f,
        0.862592f, 0.00033088f,
        0.859589f, -0.00012392f,
        1f, 0f,
        1f, 0f
    };

    /**
     * The end point here also moves: at degree 10 it is about (0.9772, 1.0256); sampled values
     * above 1 are clamped to 255 by toColorIndex.
     */
    public final float[] highlightCurvePos = {
        0f, 0f,
        0f, 0f,
        0.2255625f, -0.00138625f,
        0.234175f, 0.0024825f,
        0.9304375f, -0.00163375f,
        0.9232375f, 0.00237625f,
        0.9902125f, -0.00130125f,
        0.9970375f, 0.00285625f
    };

    public final float[] highlightCurveNeg = {
        0f, 0f,
        0f, 0f,
        0.22893889f, -0.0004961111f,
        0.2342389f, 0.0015738889f,
        0.6581389f, -0.0007761111f,
        0.6599889f, 0.00030888888f,
        1f, 0f,
        1f, 0f
    };

    public static int toColorIndex(double val) {
        // Truncates toward zero before clamping: 0.999 gives 254, 1.02 gives 260 and then 255, and
        // -0.1 gives -25 and then 0.
        int c = (int)(val * 255);
        if (c > 255) {
            c = 255;
        } else if (c < 0) {
            c = 0;
        }
        return c;
    }

    /**
     * The sign of degree is dropped, so callers choose the Neg or Pos array by sign. With
     * shadowCurvePos and degree 50 the second point is (0.1363 - 0.0006*50, 0.1411 + 0.0016*50) =
     * (0.1063, 0.2211). The points become the control points of the returned BezierTiming, which
     * applyParameters samples at i/255.
     */
    public static BezierTiming buildCurveTiming(int degree, float[] curveCoefficients) {
        int udegree = Math.abs(degree);
        Point2D[] points = new Point2D[] {
            new Point2D(curveCoefficients[0] + curveCoefficients[1] * udegree,curveCoefficients[2] + curveCoefficients[3] * udegree),
            new Point2D(curveCoefficients[4] + curveCoefficients[5] * udegree,curveCoefficients[6] + curveCoefficients[7] * udegree),
            new Point2D(curveCoefficients[8] + curveCoefficients[9] * udegree,curveCoefficients[10] + curveCoefficients[11] * udegree),
            new Point2D(curveCoefficients[12] + curveCoefficients[13] * udegree,curveCoefficients[14] + curveCoefficients[15] * udegree)
        };
        BezierTiming timing = new BezierTiming();
        timing.setControlPoints(points);
        return timing;
    }

    // Packs the three channel tables into one ABGR lookup row.
    public static int[] packChannels(int[] adjr, int[] adjg, int[] adjb) {
        int[] lut = new int[256];

        for (int i = 0; i < 256; i++) {
            // Alpha is forced to 0xFF and each input entry is assumed to lie in 0..255; r 10, g
            // 20, b 30 gives 0xFF1E140A.
            lut[i] = 0xFF << 24 | adjb[i] << 16 | adjg[i] << 8 | adjr[i];
        }
        return lut;
    }

    public static int adjustHighlight(int degree, int x) {
        // Identity for a negative degree. Otherwise 0..255-degree is stretched onto 0..255 and
        // anything above saturates: with degree 55, x 100 gives 255/200*100 = 127.5, truncated to
        // 127, and any x above 200 gives 255.
        if (degree < 0) return x;
        if (x > (255 - degree)) return 255;
        return (int)(255.0/(255.0 - (float) degree) * x);
    }

    /**
     * Computes the midtone shift of one channel relative to the other two, limited to the range -100..100.
     */
    public static int computeMidtoneShift(int color, int x1, int x2) {
        int max = Math.max(color, Math.max(x1, x2));
        int min = Math.min(color, Math.min(x1, x2));
        // The sum minus both extremes leaves the middle value: 30, -80 and 10 give 10.
        int median = color + x1 + x2 - max - min;
        // The median test comes first, so a channel tied with the max or the min is handled here.
        // Example: 10 with -95 and 20 gives min - color = -105, so the result is 10 - (100 - 95) =
        // 5.
        if (color == median) {
            if (min - color < -100) {
                return color - (100 - Math.abs(min));
            } else if (max - color > 100) {
                return color + (100 - Math.abs(max));
            }
        } else if (color == max) {
            if (color - median <= 100) {
                if (min - median < -100) {
                    return color - (100 - Math.abs(min));
                }
                return color - median;
            } else {
                return 100;
            }
        } else if (color == min) {
            if (color - median >= -100) {
                if (max - median > 100) {
                    return (100 - Math.abs(max)) + color;
                }
                return color - median;
            } else {
                return -100;
            }
        } else {
            return -9999999;
        }
        // Reached when the median channel lies within 100 of both others, for example when all
        // three are equal, giving no shift.
        return 0;
    }

    /**
     * Identity for a positive degree. For d at or below 0, values under |d| become 0 and |d|..255
     * is stretched onto 0..255: with d -55, x 100 gives 255/200*45 = 57.375, truncated to 57; d 0
     * leaves x unchanged.
     */
    public static int adjustShadow(int degree, int x) {
        if (degree > 0) return x;
        if (x < Math.abs(degree)) return 0;
        return (int)(255.0/(255.0 - (float) Math.abs(degree)) * (x - Math.abs(degree)));
    }

    @Override
    public final String getFragmentShader() {
        // This source reads lookup4, which only this mode fills. In its last step each channel
        // runs through the other two channels' entries of that row, red through green and then
        // blue, so each channel gets the opposite-direction curves built for its two partners;
        // every row is sampled at y 0.1.
        if (preserveLuminosity) {
            //preserve on
            return "    precision mediump float;\n" +
                "    \n" +
                "    uniform sampler2D texOrigin;\n" +
                "    uniform sampler2D lookup1;\n" +
                "    uniform sampler2D lookup2;\n" +
                "    uniform sampler2D lookup3;\n" +
                "    uniform sampler2D lookup4;\n" +
                "    varying vec2 v_texCoord;\n" +
                "    \n" +
                "    vec4 getColorBalanceValue(vec4 color) {\n" +
                "        float r = color.r;\n" +
                "        float g = color.g;\n" +
                "        float b = color.b;\n" +
                "        \n" +
                "        r = texture2D(lookup3, vec2(r, 0.1)).r;\n" +
                "        g = texture2D(lookup3, vec2(g, 0.1)).g;\n" +
                "        b = texture2D(lookup3, vec2(b, 0.1)).b;\n" +
                "        \n" +
                "        r = texture2D(lookup1, vec2(r, 0.1)).r;\n" +
                "        g = texture2D(lookup1, vec2(g, 0.1)).g;\n" +
                "        b = texture2D(lookup1, vec2(b, 0.1)).b;\n" +
                "        \n" +
                "        r = texture2D(lookup2, vec2(r, 0.1)).r;\n" +
                "        g = texture2D(lookup2, vec2(g, 0.1)).g;\n" +
                "        b = texture2D(lookup2, vec2(b, 0.1)).b;\n" +
                "        \n" +
                "        r = texture2D(lookup4, vec2(r, 0.1)).g;\n" +
                "        r = texture2D(lookup4, vec2(r, 0.1)).b;\n" +
                "        g = texture2D(lookup4, vec2(g, 0.1)).b;\n" +
                "        g = texture2D(lookup4, vec2(g, 0.1)).r;\n" +
                "        b = texture2D(lookup4, vec2(b, 0.1)).g;\n" +
                "        b = texture2D(lookup4, vec2(b, 0.1)).r;\n" +
                "        \n" +
                "        color.xyz = vec3(r,g,b);\n" +
                "        color.w = 1.0;\n" +
                "        return color;\n" +
                "    }\n" +
                "    \n" +
                "    void main() {\n" +
                "    vec4 color = texture2D(texOrigin, v_texCoord);\n" +
                "        color = getColorBalanceValue(color);\n" +
                "        gl_FragColor = color;\n" +
                "    }\n";
        } else {
            return "    precision mediump float;\n" +
                "    \n" +
                "    uniform sampler2D texOrigin;\n" +
                "    uniform sampler2D lookup1;\n" +
                "    uniform sampler2D lookup2;\n" +
                "    uniform sampler2D lookup3;\n" +
                "    varying vec2 v_texCoord;\n" +
                "    \n" +
                "    vec4 getColorBalanceValue(vec4 color) {\n" +
                "        float r = color.r;\n" +
                "        float g = color.g;\n" +
                "        float b = color.b;\n" +
                "        \n" +
                "        r = texture2D(lookup3, vec2(r, 0.1)).r;\n" +
                "        g = texture2D(lookup3, vec2(g, 0.1)).g;\n" +
                "        b = texture2D(lookup3, vec2(b, 0.1)).b;\n" +
                "        \n" +
                "        r = texture2D(lookup1, vec2(r, 0.1)).r;\n" +
                "        g = texture2D(lookup1, vec2(g, 0.1)).g;\n" +
                "        b = texture2D(lookup1, vec2(b, 0.1)).b;\n" +
                "        \n" +
                "        r = texture2D(lookup2, vec2(r, 0.1)).r;\n" +
                "        g = texture2D(lookup2, vec2(g, 0.1)).g;\n" +
                "        b = texture2D(lookup2, vec2(b, 0.1)).b;\n" +
                "        \n" +
                "        color.xyz = vec3(r,g,b);\n" +
                "        color.w = 1.0;\n" +
                "        return color;\n" +
                "    }\n" +
                "    \n" +
                "    void main() {\n" +
                "        vec4 color = texture2D(texOrigin, v_texCoord);\n" +
                "        color = getColorBalanceValue(color);\n" +
                "        gl_FragColor = color;\n" +
                "    }\n";
        }
    }

    /**
     * Matches the 256-entry rows that packChannels builds.
     */
    @Override
    public final int getLookupSize() {
        return 256;
    }

    /**
     * Parameters are optional, but every row is rebuilt from the current fields on each call, so
     * null or empty params still regenerate the tables from the earlier values.
     */
    @Override
    public final void applyParameters(Map<String, String> params, int method, int width, int height) {
        super.applyParameters(params, method, width, height);

        // Integer fields throw NumberFormatException on non-integer text; preserveLuminosity
        // becomes false for any text other than true, ignoring case.
        if (params != null) {
            String shadowRedParam = params.get("shadowRed");
            if (shadowRedParam != null) {
                shadowRed = Integer.parseInt(shadowRedParam);
            }
            String shadowGreenParam = params.get("shadowGreen");
            if (shadowGreenParam != null) {
                shadowGreen = Integer.parseInt(shadowGreenParam);
            }
            String shadowBlueParam = params.get("shadowBlue");
            if (shadowBlueParam != null) {
                shadowBlue = Integer.parseInt(shadowBlueParam);
            }
            String midtoneRedParam = params.get("midtoneRed");
            if (midtoneRedParam != null) {
                midtoneRed = Integer.parseInt(midtoneRedParam);
            }
            String midtoneGreenParam = params.get("midtoneGreen");
            if (midtoneGreenParam != null) {
                midtoneGreen = Integer.parseInt(midtoneGreenParam);
            }
            String midtoneBlueParam = params.get("midtoneBlue");
            if (midtoneBlueParam != null) {
                midtoneBlue = Integer.parseInt(midtoneBlueParam);
            }
            String highlightRedParam = params.get("highlightRed");
            if (highlightRedParam != null) {
                highlightRed = Integer.parseInt(highlightRedParam);
            }
            String highlightGreenParam = params.get("highlightGreen");
            if (highlightGreenParam != null) {
                highlightGreen = Integer.parseInt(highlightGreenParam);
            }
            String highlightBlueParam = params.get("highlightBlue");
            if (highlightBlueParam != null) {
                highlightBlue = Integer.parseInt(highlightBlueParam);
            }
            String preserveLuminosityParam = params.get("preserveLuminosity");
            if (preserveLuminosityParam != null) {
                preserveLuminosity = Boolean.parseBoolean(preserveLuminosityParam);
            }
        }

        int sr = shadowRed;
        int sg = shadowGreen;
        int sb = shadowBlue;
        int mr = midtoneRed;
        int mg = midtoneGreen;
        int mb = midtoneBlue;
        int hr = highlightRed;
        int hg = highlightGreen;
        int hb = highlightBlue;

        // Shadows are taken relative to the largest channel, so each result is at most 0 and the
        // largest becomes 0: 20, -10 and 5 give 0, -30 and -15.
        int sr2 = sr - Math.max(sr, Math.max(sg, sb));
        int sg2 = sg - Math.max(sg, Math.max(sr, sb));
        int sb2 = sb - Math.max(sb, Math.max(sr, sg));

        // Each midtone channel is measured against the other two through computeMidtoneShift.
        int mr2 = computeMidtoneShift(mr, mg, mb);
        int mg2 = computeMidtoneShift(mg, mr, mb);
        int mb2 = computeMidtoneShift(mb, mr, mg);

        // Highlights are taken relative to the smallest channel, so each result is at least 0: 20,
        // -10 and 5 give 30, 0 and 15.
        int hr2 = hr - Math.min(hr, Math.min(hg, hb));
        int hg2 = hg - Math.min(hg, Math.min(hr, hb));
        int hb2 = hb - Math.min(hb, Math.min(hr, hg));

        int[] adjr = new int[256];
        int[] adjg = new int[256];
        int[] adjb = new int[256];

        // The mp rows feed lookup4 and exist only with preserveLuminosity; otherwise they stay
        // null.
        int[] mpr = preserveLuminosity ? new int[256] : null;
        int[] mpg = preserveLuminosity ? new int[256] : null;
        int[] mpb = preserveLuminosity ? new int[256] : null;

        //s s - negative
        int[] shadowAdjr = new int[256];
        int[] shadowAdjg = new int[256];
        int[] shadowAdjb = new int[256];
        //h h - positive
        int[] highlightAdjr = new int[256];
        int[] highlightAdjg = new int[256];
        int[] highlightAdjb = new int[256];

        BezierTiming rt;
        BezierTiming gt;
        BezierTiming bt;

        BezierTiming ort = null;
        BezierTiming ogt = null;
        BezierTiming obt = null;

        BezierTiming srt = null;
        BezierTiming sgt = null;
        BezierTiming sbt = null;

        BezierTiming hrt = null;
        BezierTiming hgt = null;
        BezierTiming hbt = null;

        // A zero value picks the Pos array in both ternaries, and both then reduce to the degree-0
        // control points. The o curves take the opposite array for the same magnitude: mr2 20 uses
        // luminosityCurvePos for rt and luminosityCurveNeg for ort.
        if (preserveLuminosity) {
            //RED
            float[] coef;
            coef = mr2 <0 ? luminosityCurveNeg : luminosityCurvePos;
            rt = buildCurveTiming(mr2, coef);
            //GREEN
            coef = mg2 <0 ? luminosityCurveNeg : luminosityCurvePos;
            gt = buildCurveTiming(mg2, coef);
            //BLUE
            coef = mb2 <0 ? luminosityCurveNeg : luminosityCurvePos;
            bt = buildCurveTiming(mb2, coef);
            //Other
            //RED
            //SUB RED pos->neg  neg -> pos
            coef = mr2 >0 ? luminosityCurveNeg : luminosityCurvePos;
            ort = buildCurveTiming(mr2, coef);
            //GREEN
            coef = mg2 >0 ? luminosityCurveNeg : luminosityCurvePos;
            ogt = buildCurveTiming(mg2, coef);
            //BLUE
            coef = mb2 >0 ? luminosityCurveNeg : luminosityCurvePos;
            obt = buildCurveTiming(mb2, coef);
        } else {
            // Since the shadow values are never positive and the highlight values never negative,
            // the shadow curves use shadowCurvePos only at 0 and the highlight curves always use
            // highlightCurvePos.
            float[] coef;
            //RED
            coef = mr2 <0 ? midtoneCurveNeg : midtoneCurvePos;
            rt = buildCurveTiming(mr2, coef);
            //GREEN
            coef = mg2 <0 ? midtoneCurveNeg : midtoneCurvePos;
            gt = buildCurveTiming(mg2, coef);
            //BLUE
            coef = mb2 <0 ? midtoneCurveNeg : midtoneCurvePos;
            bt = buildCurveTiming(mb2, coef);

            //RED
            coef = sr2 <0 ? shadowCurveNeg : shadowCurvePos;
            srt = buildCurveTiming(sr2, coef);
            //GREEN
            sgt = buildCurveTiming(sg2, sg2 < 0 ? shadowCurveNeg : shadowCurvePos);
            //BLUE
            sbt = buildCurveTiming(sb2, sb2 < 0 ? shadowCurveNeg : shadowCurvePos);

            //RED
            coef = hr2 <0 ? highlightCurveNeg : highlightCurvePos;
            hrt = buildCurveTiming(hr2, coef);
            //GREEN
            coef = hg2 <0 ? highlightCurveNeg : highlightCurvePos;
            hgt = buildCurveTiming(hg2, coef);
            //BLUE
            coef = hb2 <0 ? highlightCurveNeg : highlightCurvePos;
            hbt = buildCurveTiming(hb2, coef);
        }
        
        
        // dVal runs from 0 to 1 in steps of 1/255; i 51 gives 0.2.
        for (int i = 0; i < 256; i++) {
            double dVal = i / (double)255;
            adjr[i] = toColorIndex(rt.sampleAt(dVal));
            adjg[i] = toColorIndex(gt.sampleAt(dVal));
            adjb[i] = toColorIndex(bt.sampleAt(dVal));

            // This tests the same flag as the curve setup, so the mp arrays and the o curves are
            // used only when they were built, and srt through hbt only when they are non-null.
            if (preserveLuminosity) {
                mpr[i] = toColorIndex(ort.sampleAt(dVal));
                mpg[i] = toColorIndex(ogt.sampleAt(dVal));
                mpb[i] = toColorIndex(obt.sampleAt(dVal));

                // In this mode shadows and highlights use linear stretches instead of curves;
                // because the shadow values are at most 0 and the highlight values at least 0,
                // each stretch either applies its degree or, at 0, returns i unchanged.
                shadowAdjr[i] = adjustShadow(sr2, i);
                shadowAdjg[i] = adjustShadow(sg2, i);
                shadowAdjb[i] = adjustShadow(sb2, i);
                highlightAdjr[i] = adjustHighlight(hr2, i);
                highlightAdjg[i] = adjustHighlight(hg2, i);
                highlightAdjb[i] = adjustHighlight(hb2, i);

            } else {
                shadowAdjr[i] = toColorIndex(srt.sampleAt(dVal));
                shadowAdjg[i] = toColorIndex(sgt.sampleAt(dVal));
                shadowAdjb[i] = toColorIndex(sbt.sampleAt(dVal));
                highlightAdjr[i] = toColorIndex(hrt.sampleAt(dVal));
                highlightAdjg[i] = toColorIndex(hgt.sampleAt(dVal));
                highlightAdjb[i] = toColorIndex(hbt.sampleAt(dVal));
            }

        }




        // Rows 0 to 2 are replaced on every call. Row 3 is written only with preserveLuminosity,
        // so otherwise it keeps whatever an earlier call left there, or null.
        tables[0] = packChannels(shadowAdjr, shadowAdjg, shadowAdjb);
        tables[1] = packChannels(adjr, adjg, adjb);
        tables[2] = packChannels(highlightAdjr, highlightAdjg, highlightAdjb)
        ;

        if (preserveLuminosity) {
            tables[3] = packChannels(mpr, mpg, mpb);
        }
    }

    @Override
    public final int[] getTable(int passIndex) {
        // Pass indices 0 to 3 map to the lookup rows and other indices give null; every row is
        // null until applyParameters runs.
        return passIndex < tables.length ? tables[passIndex] : null;
    }
}
