/*
 * Builds per-channel tone curves from "x,y:x,y" point strings and packs them into a 256-entry
 * colour table, while the fragment shader remaps each pixel channel through the lookup1 texture.
 * applyParameters stores the curve strings, and getBaseTable parses them and calls buildCurveLut
 * per channel. A set "all" curve is used for red, green and blue alike. A channel with no usable
 * curve maps each level to itself.
 */
package net.daum.mf.imagefilter.filter.shader.base;

import androidx.appcompat.widget.t0_2;

import java.util.Map;
import java.util.StringTokenizer;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

public class CurveShader extends BasicShader {

    /**
     * Null means no curve for that channel, and a non-null allCurve overrides the three
     * per-channel curves.
     */
    public String allCurve = null;
    public String redCurve = null;
    public String greenCurve = null;
    public String blueCurve = null;

    /**
     * Maps each input level 0..255 to an output clamped to 0..255, from curveCount x,y pairs in
     * points with x expected to rise. Null points or fewer than two points give null, which
     * getBaseTable treats as identity.
     */
    public static int[] buildCurveLut(int[] points, int curveCount) {
        if (points == null)
            return null;

        int[] rr = null;

        if (curveCount < 2)
            return null;

        // Two points give a ramp that stays at y0 up to x0 and at y1 from x1 on; e.g. (64,0) and
        // (192,255) map 32 to 0 and 200 to 255.
        if (curveCount == 2) {
            float a, b, t, slope;
            rr = new int[256];
            t = points[0];
            slope = (points[3] - points[1]) / (float) (points[2] - points[0]);
            a = slope;
            b = points[1];
            for (int i = 0; i < 256; i++) {
                // straight line through the two points
                float value = t0_2.a(i, t, a, b);
                if (i <= t) {
                    value = b;
                } else if (i >= points[2]) {
                    value = points[3];
                }
                // The cast truncates toward zero before clamping, so 254.9 becomes 254.
                int n = (int) value;
                if (n > 255)
                    n = 255;
                else if (n < 0)
                    n = 0;
                rr[i] = n;
            }
            return rr;
        }

        // Three or more points use a cubic spline: m gets the second derivative at each point with
        // both ends held at zero, and u, p, v and q are the sub-, main- and super-diagonals and
        // right side of its tridiagonal system.
        float[] m = new float[curveCount];
        m[0] = 0f;
        float[] y = new float[curveCount];
        float[] x = new float[curveCount];
        float[] u = new float[curveCount];
        u[0] = 0f;
        float[] v = new float[curveCount];
        v[0] = 0f;
        float[] q = new float[curveCount];
        q[0] = 0f;
        float[] p = new float[curveCount];
        p[0] = 0f;
        float[] h = new float[curveCount];

        float sig, qn, un, pivot, rhs;
        int i, k, n = curveCount - 1;

        for (i = 0; i < curveCount; ++i) {
            x[i] = points[i * 2];
            y[i] = points[i * 2 + 1];
            if (i + 1 < curveCount) {
                int index = i + 1;
                // The next x is read early so the gap h[i] is known in this pass; the next
                // iteration writes the same value again.
                x[index] = points[index << 1];
                h[i] = x[index] - x[i];
            }
        }

        for (i = 1; i < n; i++) {
            int index2 = i - 1;
            u[i] = h[index2];
            p[i] = (h[index2] + h[i]) * 2;
            v[i] = h[i];
            q[i] = (6 / h[index2]) * (y[i - 1] - y[i]) + (6 / h[i]) * (y[i + 1] - y[i]);
        }

        // forward elimination of the tridiagonal system, keeping only the last pivot and right side
        pivot = p[1];
        rhs = q[1];
        for (i = 2; i < n; i++) {
            float factor = v[i - 1] / pivot;
            rhs = q[i] - rhs / pivot * u[i];
            pivot = p[i] - factor * u[i];
        }

        // back substitution using the original rows of the system
        m[n] = 0f;
        m[n - 1] = rhs / pivot;
        m[n - 2] = (q[n - 1] - p[n - 1] * m[n - 1]) / u[n - 1];
        for (k = n - 3; k > 1; k--) {
            int n_k = k + 1;
            m[k] = (q[n_k] - p[n_k] * m[n_k] - v[n_k] * m[k + 2]) / u[n_k];
        }
        m[1] = (q[1] - v[1] * m[2]) / p[1];
        // With three points n is 2, so the step above writes m[0]; this restores the zero end
        // value.
        m[0] = 0f;

        rr = new int[256];
        int nn = 0;
        for (k = 0; k < 256; k++) {
            // With strictly rising integer x values, k passes at most one point per step, so one
            // advance keeps nn on the segment holding k, and the cap keeps nn+1 in range; for x =
            // 0,128,255, k = 129 moves nn from 0 to 1.
            if (k > x[nn + 1] && nn < curveCount - 2) {
                nn++;
            }
            qn = k - x[nn];
            un = x[nn + 1] - k;
            if (k <= x[0]) {
                sig = y[0];
            } else if (k >= x[n]) {
                sig = y[n];
            } else {
                // Cubic spline segment: end values blended linearly and corrected by the second
                // derivatives, plus cubic terms weighted by the distances qn and un to the segment
                // ends.
                sig = (((y[nn] / h[nn]) - (m[nn] / 6.0f) * h[nn]) * un)
                        + ((((y[nn + 1] / h[nn]) - (m[nn + 1] / 6.0f) * h[nn]) * qn)
                        + ((m[nn] / (h[nn] * 6.0f)) * un * un * un
                        + (m[nn + 1] / (h[nn] * 6.0f)) * qn * qn * qn));
            }
            int value = (int) sig;
            if (value > 255)
                value = 255;
            else if (value < 0)
                value = 0;
            rr[k] = value;
        }
        return rr;
    }

    /**
     * Turns "0,0:128,160:255,255" into {0,0,128,160,255,255}; null or empty gives null, a pair
     * without a comma part throws NoSuchElementException and a non-integer throws
     * NumberFormatException.
     */
    public static int[] parseCurvePoints(String value) {
        if (value == null || value.length() <= 0)
            return null;
        final String valueDelim = ":";
        final String pointDelim = ",";
        StringTokenizer vTok = new StringTokenizer(value, valueDelim);
        // StringTokenizer skips empty tokens, so this count matches the loop and fills the array
        // exactly.
        int[] pCurve = new int[vTok.countTokens() * 2];
        int i = 0;
        while (vTok.hasMoreTokens()) {
            String pStr = vTok.nextToken();
            StringTokenizer pTok = new StringTokenizer(pStr, pointDelim);
            int x = Integer.parseInt(pTok.nextToken());
            int y = Integer.parseInt(pTok.nextToken());
            pCurve[i * 2] = x;
            pCurve[i * 2 + 1] = y;
            i++;
        }
        return pCurve;
    }

    @Override
    public final String getFragmentShader() {
        // Each channel value picks a column of lookup1 at a fixed row and takes that same channel
        // from it; alpha is kept.
        return "precision mediump float;                                  " + "\n"
                + "uniform sampler2D texOrigin; uniform sampler2D lookup1;   " + "\n"
                + "varying vec2 v_texCoord;                                  " + "\n"
                + "                                                          " + "\n"
                + "void main() {                                             " + "\n"
                + "   vec4 color = texture2D(texOrigin, v_texCoord);         " + "\n"
                + "   float r = texture2D(lookup1, vec2(color.r, 0.3)).r;    " + "\n"
                + "   float g = texture2D(lookup1, vec2(color.g, 0.3)).g;    " + "\n"
                + "   float b = texture2D(lookup1, vec2(color.b, 0.3)).b;    " + "\n"
                + "                                                          " + "\n"
                + "   color.xyz = vec3(r,g,b);                               " + "\n"
                + "   gl_FragColor = color;                                  " + "\n"
                + "}                                                         " + "\n";
    }

    @Override
    public final int[] getBaseTable() {

        int[] aPoints = parseCurvePoints(allCurve);
        int[] rPoints = parseCurvePoints(redCurve);
        int[] gPoints = parseCurvePoints(greenCurve);
        int[] bPoints = parseCurvePoints(blueCurve);

        // A one-point curve gives count 1, so buildCurveLut returns null and the channel stays
        // identity.
        int aCount = aPoints == null ? 0 : (aPoints.length / 2);
        int rCount = rPoints == null ? 0 : (rPoints.length / 2);
        int gCount = gPoints == null ? 0 : (gPoints.length / 2);
        int bCount = bPoints == null ? 0 : (bPoints.length / 2);

        int[] rTablel = aPoints != null ? buildCurveLut(aPoints, aCount) : buildCurveLut(rPoints, rCount);
        int[] gTablel = aPoints != null ? rTablel : buildCurveLut(gPoints, gCount);
        int[] bTablel = aPoints != null ? rTablel : buildCurveLut(bPoints, bCount);

        int[] rr = new int[256 * 4];
        for (int i = 0; i < 256; ++i) {
            rr[i * 4] = rTablel == null ? i : rTablel[i];
            rr[i * 4 + 1] = gTablel == null ? i : gTablel[i];
            rr[i * 4 + 2] = bTablel == null ? i : bTablel[i];
            rr[i * 4 + 3] = 0xFF;
        }
        int[] table = new int[256];
        for (int i = 0; i < table.length; i++) {
            int r = rr[i * 4] & 0xff;
            int g = rr[i * 4 + 1] & 0xff;
            int b = rr[i * 4 + 2] & 0xff;
            // Alpha sits in the top byte, then blue, green and red lowest; r=10, g=20, b=30 packs
            // to 0xFF1E140A.
            table[i] = 0xFF000000 | (b << 16) | (g << 8) | r;
        }
        return table;
    }

    @Override
    public final void applyParameters(Map<String, String> parameters, int tableSize, int width, int height) {
        this.width = width;
        this.height = height;
        // Missing keys leave the field null, which makes that channel identity.
        this.allCurve = parameters.get("all");
        this.redCurve = parameters.get("red");
        this.greenCurve = parameters.get("green");
        this.blueCurve = parameters.get("blue");
    }
}
