/*
 * One name/value parameter of an adjustment, filled field by field by JSONFilterLoader.
 */
package net.daum.mf.imagefilter.loader;

public class AdjustmentParam {
    public String name;
    public String value;

    public AdjustmentParam() {
    }

    public AdjustmentParam(int i) {
    }
}
