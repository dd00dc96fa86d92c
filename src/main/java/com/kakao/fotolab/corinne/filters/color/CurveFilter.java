/*
 * Turns tone-curve control points into a 256-entry packed ARGB table and feeds it to the shader as
 * a 256×1 texture on unit 1. updateParameter parses "all" or "rgb" strings into flat x,y arrays.
 * setAll or setRGB then build per-channel tables with buildCurveTable, pack them into lookupTable
 * and set lookupDirty. The renderer creates the texture from the table on its first frame and
 * re-uploads it only when the flag is set.
 */
package com.kakao.fotolab.corinne.filters.color;

import android.opengl.GLES20;

import com.kakao.fotolab.corinne.FilterAssetManager;
import com.kakao.fotolab.corinne.core.Filter;
import com.kakao.fotolab.corinne.core.FilterResources;
import com.kakao.fotolab.corinne.gl.GLProgram;
import com.kakao.fotolab.corinne.gl.GLRenderer;
import com.kakao.fotolab.corinne.gl.GLTexture;
import com.kakao.fotolab.corinne.utils.L;

import java.nio.IntBuffer;
import java.util.Arrays;
import java.util.StringTokenizer;

/**
 * curve 필터 - lookup 테이블을 이용하여 필터 적용.
 *
 * 커스텀 파라미터 설명:
 * all -- 일괄 선/default : "0,0:255,255"
 * rgb -- rgb 개별 선/default : "0,0:255,255;0,0:255,255;0,0:255,255"
 *    : "0,a:255,b;0,c:255,d;0,e:255,f" 에서 a,b,c,d,e,f 를 조정하는 방식
 */
public class CurveFilter extends Filter {
    public final static String MODULE = "curve";
    public final static String UNIFORM_LOOKUP = "lookup";
    public final static String PARAM_ALL = "all";
    public final static String PARAM_RGB = "rgb";
    public final static String PARAM_BLUE = "blue";
    public final static String PARAM_GREEN = "green";
    public final static String PARAM_RED = "red";

    public final static int LOOKUP_WIDTH = 256;
    public final static int LOOKUP_HEIGHT = 1;

    /**
     * Last points applied, as flat x,y pairs; the setters compare against these copies to skip
     * curves that have not changed.
     */
    public int[]  allCurve =   { 0,0, 255,255 };
    public int[]  blueCurve =  { 0,0, 255,255 };
    public int[]  greenCurve = { 0,0, 255,255 };
    public int[]  redCurve =   { 0,0, 255,255 };

    public int[] lookupTable;
    public boolean lookupDirty;
    public GLTexture lookupTexture;

    /**
     * curve 필터는 FilterAssetManager 에서 쉐이더를 로딩해서 사용한다.
     */
    public CurveFilter(FilterResources resources) {
        super(resources, MODULE);
        lookupTable = new int[LOOKUP_WIDTH];
        // Identity start, e.g. entry 128 is 0xFF808080, so colours pass unchanged until a curve is
        // set.
        for (int i = 0; i < LOOKUP_WIDTH; i++) {
            lookupTable[i] = packArgb(255, i, i, i);
        }
        lookupDirty = false;
    }

    @Override
    public void initialize() {
        FilterAssetManager assetManager = FilterAssetManager.getInstance();
        String[] parts = assetManager.getShader(MODULE);
        initializeShaders(parts[0], parts[1]);
    }

    @Override
    public GLRenderer createRenderer(GLProgram program) {
        final int lookup = program.uniformLocation(UNIFORM_LOOKUP);
        return new GLRenderer(program) {
            @Override
            public void onRender(GLTexture[] surfaces) {
                // Unit 1 is made active first so the texture created, updated and bound below sits
                // on the unit the sampler is pointed at.
                GLES20.glActiveTexture(GLRenderer.TEXTURE_IDS[1]);
                // Creation waits for the first render, where GL calls are possible; after that
                // only a setter's change causes an upload.
                if (lookupTexture == null) {
                    lookupTexture = GLTexture.create(LOOKUP_WIDTH, LOOKUP_HEIGHT, IntBuffer.wrap(lookupTable));
                } else if (lookupDirty) {
                    lookupTexture.update(lookupTable);
                    lookupDirty = false;
                }
                GLES20.glBindTexture(lookupTexture.getTarget(), lookupTexture.getName());
                GLES20.glUniform1i(lookup, 1);
            }
        };
    }

    @Override
    public void updateParameter(String key, Object value) {
        if (value == null) {
            return;
        }
        try {
            // Only ClassCastException is caught; an empty string, a malformed number or too few
            // points propagates to the caller.
            if (PARAM_ALL.equals(key)) {
                setAll(parsePoints((String) value));
            } else if (PARAM_RGB.equals(key)) {
                // Sections are in blue, green, red order, so "0,0:255,200;0,0:255,255;0,0:255,255"
                // lowers only blue; fewer than three sections throws.
                String[] curves = ((String) value).split(";");
                setRGB(parsePoints(curves[0]), parsePoints(curves[1]), parsePoints(curves[2]));
            }
        } catch (ClassCastException e) {
            L.e(e);
        }
    }

    @Override
    public void release() {
        super.release();
        if (lookupTexture != null) { lookupTexture.delete(); }
    }

    /**
     * Splits "x,y:x,y" into a flat array, e.g. "0,0:128,160:255,255" gives {0,0,128,160,255,255};
     * null or empty input gives null, and values after a point's y are ignored.
     */
    public final int[] parsePoints(String points) {
        if (points != null && points.length() > 0) {
            StringTokenizer tokenize = new StringTokenizer(points, ":");
            int count = tokenize.countTokens();
            int[] pts = new int[count*2];
            for (int i = 0; i < count; i++) {
                StringTokenizer pointTokenize = new StringTokenizer(tokenize.nextToken(), ",");
                int x = Integer.parseInt(pointTokenize.nextToken());
                int y = Integer.parseInt(pointTokenize.nextToken());
                pts[i*2] = x;
                pts[i*2 + 1] = y;
            }
            return pts;
        }
        return null;
    }

    public void setAll(int[] all) {
        // The point count is length / 2, so an odd trailing value is dropped.
        if (all == null || all.length < 4) {
            throw new IllegalArgumentException();
        }

        // Compared only with the last "all" curve, so after setRGB a repeat of that same "all"
        // curve returns here and leaves the per-channel table in place.
        if (Arrays.equals(all, allCurve)) {
            return;
        }

        allCurve = Arrays.copyOf(all, all.length);

        int[] allCurveTable = buildCurveTable(allCurve, allCurve.length / 2);
        for (int i = 0; i < LOOKUP_WIDTH; i++) {
            lookupTable[i] = packArgb(255, allCurveTable[i], allCurveTable[i], allCurveTable[i]);
        }
        // The render pass creates the texture, or updates it from lookupTable.
        lookupDirty = true;
    }

    public void setRGB(int[] blue, int[] green, int[] red) {
        if (blue == null || blue.length < 4 ||
                green == null || green.length < 4 ||
                red == null || red.length < 4) {
            throw new IllegalArgumentException();
        }
        // 들어온 값에 변화가 있는지 확인
        boolean dirty = false;

        if (!Arrays.equals(blue, blueCurve)) {
            blueCurve = Arrays.copyOf(blue, blue.length);
            dirty = true;
        }
        if (!Arrays.equals(green, greenCurve)) {
            greenCurve = Arrays.copyOf(green, green.length);
            dirty = true;
        }
        if (!Arrays.equals(red, redCurve)) {
            redCurve = Arrays.copyOf(red, red.length);
            dirty = true;
        }

        // Any changed channel recomputes all three tables from their stored points.
        if (dirty) {
            // 개별 채널의 점 개수 구하기
            int nb = blueCurve.length / 2;
            int ng = greenCurve.length / 2;
            int nr = redCurve.length / 2;

            // 블루, 그린, 레드 채널을 따로 계산
            int[] b = buildCurveTable(blueCurve, nb);
            int[] g = buildCurveTable(greenCurve, ng);
            int[] r = buildCurveTable(redCurve, nr);
            for (int i = 0; i < LOOKUP_WIDTH; i++) {
                lookupTable[i] = packArgb(255, r[i], g[i], b[i]);
            }
            lookupDirty = true;
        }
    }

    /**
     * Maps levels 0–255 to outputs clamped to 0–255 from the first n points, read in rising x
     * order. Two points give a straight line; more give a cubic spline with zero second derivative
     * at both ends.
     */
    public final int[] buildCurveTable(int[] points, int n) {
        int color_range = 255;
        int[] target = new int[256];

        // 점이 두 개이면 직선으로 보간
        if (n == 2) {
            float x0 = points[0];
            float y0 = points[1];
            float x1 = points[2];
            float y1 = points[3];
            for (int i = 0; i < LOOKUP_WIDTH; i++) {
                float pos = i;
                // Outside [x0, x1] the end value holds; e.g. 0,64 to 255,192 maps level 128 to
                // 128×128/255+64 ≈ 128.25, stored as 128.
                float value = (pos - x0) * ((y1 - y0) / (x1 - x0)) + y0;
                if (pos <= x0) {
                    value = y0;
                } else if (pos >= x1) {
                    value = y1;
                }
                int iPos = (int) value;
                if (iPos > color_range) {
                    iPos = color_range;
                } else if (iPos < 0) {
                    iPos = 0;
                }
                target[i] = iPos;
            }
            return target;
        }

        float[] xp = new float[n];
        float[] yp = new float[n];
        float[] h = new float[n - 1];
        float[] ypp = new float[n];

        ypp[0] = 0.0f;

        float[] l = new float[n];
        float[] u = new float[n];
        float[] upper = new float[n];
        float[] y = new float[n];

        l[0] = 0.0f;
        u[0] = 0.0f;
        upper[0] = 0.0f;
        y[0] = 0.0f;

        for (int i = 0; i < n; i++) {
            xp[i] = (float) points[i * 2];
            yp[i] = (float) points[(i * 2) + 1];
            if (i + 1 < n) {
                xp[i + 1] = (float) points[  (i + 1) * 2];
                h[i] = xp[i+1] - xp[i];
            }
        }

        // Row i of the tridiagonal system for the spline's second derivatives: l, u and upper are
        // its sub-, main and super-diagonal, and y is its right-hand side, taken from the slope
        // change at point i.
        for (int i = 1; i < n - 1; i++) {
            l[i] = h[i - 1];
            u[i] = 2.0f * (h[i - 1] + h[i]);
            upper[i] = h[i];
            y[i] = (yp[i + 1] - yp[i]) * (6.0f / h[i]) - (yp[i] - yp[i - 1]) * (6.0f / h[i - 1]);
        }

        // 대각 성분과 우변 값만 누적해서 소거
        float diag = u[1];
        float rhs = y[1];
        // Each pass folds the previous row into row i by l[i] / diag; with three points the loop
        // is skipped.
        for (int i = 2; i < n - 1; i++) {
            float nextDiag = u[i] - upper[i - 1] / diag * l[i];
            rhs = y[i] - rhs / diag * l[i];
            diag = nextDiag;
        }

        // Back substitution: both end values are zero, ypp[n-2] comes from the reduced last row,
        // and each earlier value is solved from the row after it.
        ypp[n - 1]  = 0.0f;
        ypp[n - 2]  = rhs / diag;
        ypp[n - 3]  = (y[n - 2] - u[n - 2] * ypp[n - 2]) / l[n - 2];
        for (int i = n - 4; i > 1; i--) {
            ypp[i]    = (y[i + 1] - u[i + 1] * ypp[i + 1] - upper[i + 1] * ypp[i + 2]) / l[i + 1];
        }

        // Row 1 is solved from ypp[2] alone since ypp[0] is pinned to zero; for n of 3 or 4 this
        // overwrites values written just above.
        ypp[1]    = (y[1]    - upper[1]    * ypp[2])     / u[1];
        ypp[0]  = 0.0f;

        // Segment index: k advances at most once per level and stops at the last segment, n-2.
        int k = 0;
        for (int i = 0; i < LOOKUP_WIDTH; i++) {
            float pos = i;

            if (pos > xp[k + 1] && k < n - 2) {
                k++;
            }
            // 결과 points + 1 이 커스텀 커브 식에 접근하기위한
            // x 값. x가 100일때 결과값 points + 1 가 커스텀 커브 식의 100이라는 값을
            // 가르키기 위해서 pos(i) 는 여기에 해당한다.
            float xxp = pos - xp[k];
            float xnk = xp[k + 1] - pos;

            // The output is flat outside the control points; inside, the segment's cubic is
            // evaluated from its end values and second derivatives.
            if (pos <= xp[0]) {
                pos = yp[0];
            } else if (pos >= xp[n - 1]) {
                pos = yp[n - 1];
            } else {
                pos = (ypp[k + 1] / (6.0f * h[k])) * xxp * xxp * xxp
                        + (ypp[k] / (6.0f * h[k])) * xnk * xnk * xnk
                        + (yp[k + 1] / h[k] - ypp[k + 1] / 6.0f * h[k]) * xxp
                        + (yp[k] / h[k] - ypp[k] / 6.0f * h[k]) * xnk;
            }

            // Truncates toward zero, then clamps, e.g. 262.7 becomes 255 and -3.2 becomes 0.
            int iPos = (int) pos;
            if (iPos > color_range) {
                iPos = color_range;
            } else if (iPos < 0) {
                iPos = 0;
            }
            target[i] = iPos;
        }
        return target;
    }

    /**
     * Alpha goes in the top byte, then red, green and blue, e.g. (255, 16, 32, 64) gives
     * 0xFF102040; unmasked inputs above 255 would overlap the next channel.
     */
    public final int packArgb(int a, int r, int g, int b) {
        return a << 24 | r << 16 | g << 8 | b;
    }
}
