/*
 * Holds one parsed adjustment: its module name and its ordered name/value parameters, which
 * JSONFilterLoader builds through the int constructor.
 */
package net.daum.mf.imagefilter.loader;

import java.util.ArrayList;

public class Adjustment {
    public String module;
    public ArrayList<AdjustmentParam> params;

    public Adjustment() {
        throw null;
    }

    public Adjustment(int i) {
    }
}
