/*
 * Loads motion settings from an XML element into public fields, resolving two of them through
 * static lookup tables. The constructor visits only the attributes the element sets: index 17
 * copies a row of E into h and g, and index 1 copies a row of F into k and l. c(boolean) rewrites
 * the last rows of both tables for a mirrored or normal layout and re-resolves those fields, while
 * a() and b() turn the ids f and e into view bounds.
 */
package androidx.constraintlayout.motion.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.RectF;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;

import res.StyleableAttrs;

public final class b_2 {

    /**
     * Rows are picked by a. c() points rows 5 and 6 at rows 1 and 2, swapped when mirrored;
     * because the array is static, the change reaches every instance.
     */
    public static final float[][] E = {
            {0.5f, 0f},
            {0f, 0.5f},
            {1f, 0.5f},
            {0.5f, 1f},
            {0.5f, 0.5f},
            {0f, 0.5f},
            {1f, 0.5f}
    };

    /**
     * Rows are picked by b, and b of 6 or more has none. c() rewires rows 4 and 5 from rows 2 and
     * 3 in the same way.
     */
    public static final float[][] F = {
            {0, -1},
            {0, 1},
            {-1, 0},
            {1, 0},
            {-1, 0},
            {1, 0}
    };

    public final MotionLayout r;

    public int d = -1;
    public int e = -1;
    public int D = 0;
    public int C = 0;
    public boolean u = true;
    public int b = 0;
    public float v = 1f;
    public float g = .5f, h = .5f;
    public float p, q;
    public int f = -1;
    public int a = 0;
    public float t = 1.2f;
    public float s = 4f;
    public int c = 0;
    public int i = -1;
    public int w = 0;
    public boolean j = false;
    public float k = 0f, l = 1f;
    public float x = 10, y = 10;
    public float z = 1;
    public float A = Float.NaN;
    public float B = Float.NaN;
    public boolean m = false;

    public final float[] n = new float[2];
    public final int[] o = new int[2];

    public b_2(Context context, MotionLayout layout, XmlResourceParser parser) {
        this.r = layout;
        TypedArray array = context.obtainStyledAttributes(Xml.asAttributeSet(parser), StyleableAttrs.motionAttrs);

        int N = array.getIndexCount();
        // The loop counter shadows the field i, so that field is written as this.i below.
        for (int i = 0; i < N; i++) {
            int index = array.getIndex(i);

            if (index == 16) {
                d = array.getResourceId(index, d);

            } else if (index == 17) {
                a = array.getInt(index, a);

                // a outside 0..6 throws ArrayIndexOutOfBoundsException; e.g. a=3 gives h=0.5, g=1.
                float[] pair = E[a];
                h = pair[0];
                g = pair[1];

            } else if (index == 1) {
                b = array.getInt(index, b);

                // E.g. b=2 gives k=-1, l=0; b of 6 or more has no pair, so k and l become NaN and
                // j is set.
                if (b < 6) {
                    float[] offsets = F[b];
                    k = offsets[0];
                    l = offsets[1];
                } else {
                    k = l = Float.NaN;
                    j = true;
                }

            } else if (index == 6) {
                s = array.getFloat(index, s);

            } else if (index == 5) {
                t = array.getFloat(index, t);

            } else if (index == 7) {
                u = array.getBoolean(index, u);

            } else if (index == 2) {
                v = array.getFloat(index, v);

            } else if (index == 3) {
                x = array.getFloat(index, x);

            } else if (index == 18) {
                e = array.getResourceId(index, e);

            } else if (index == 9) {
                c = array.getInt(index, c);

            } else if (index == 8) {
                // Falls back to 0 rather than the field's current value, as the f read below also
                // does.
                w = array.getInteger(index, 0);

            } else if (index == 4) {
                f = array.getResourceId(index, 0);

            } else if (index == 10) {
                this.i = array.getResourceId(index, this.i);

            } else if (index == 12) {
                y = array.getFloat(index, y);

            } else if (index == 13) {
                z = array.getFloat(index, z);

            } else if (index == 14) {
                A = array.getFloat(index, A);

            } else if (index == 15) {
                B = array.getFloat(index, B);

            } else if (index == 11) {
                C = array.getInt(index, C);

            } else if (index == 0) {
                D = array.getInt(index, D);
            }
        }

        array.recycle();
    }

    // Fills outRect with the bounds of the view whose id is f; null when unset or not found.
    public final RectF a(MotionLayout layout, RectF outRect) {
        // outRect is filled in place and returned; when null is returned it is left untouched.
        if (f != -1) {

            View view = layout.findViewById(f);
            if (view == null) {
                return null;
            }
            outRect.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            return outRect;
        }
        return null;
    }

    // Fills outRect with the bounds of the view whose id is e; null when unset or not found.
    public final RectF b(ViewGroup layout, RectF outRect) {
        if (e != -1) {
            View view = layout.findViewById(e);
            if (view == null) {
                return null;
            }
            outRect.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            return outRect;
        }
        return null;
    }

    public final void c(boolean isMirrored) {
        float temp[];
        float temp2[][] = E;
        float temp3[][] = F;
        // Rows are aliased, not copied: when mirrored, F[4] becomes {1,0} and E[5] becomes
        // {1,0.5}; the else branch restores the initial pairs.
        if (isMirrored) {
            temp3[4] = temp3[3];
            temp3[5] = temp3[2];
            temp2[5] = temp2[2];
            temp2[6] = temp2[1];
        } else {
            temp3[4] = temp3[2];
            temp3[5] = temp3[3];
            temp2[5] = temp2[1];
            temp2[6] = temp2[2];
        }

        temp = temp2[a];
        h = temp[0];
        g = temp[1];

        // b of 6 or more keeps k and l at NaN.
        if (b >= 6) {
            return;
        }

        temp = temp3[b];
        k = temp[0];
        l = temp[1];
    }

    @Override
    public final String toString() {
        // Within this class k turns NaN only for b of 6 or more; e.g. b=3 prints "1.0 , 0.0".
        return Float.isNaN(k) ? "rotation" : k + " , " + l;
    }
}
