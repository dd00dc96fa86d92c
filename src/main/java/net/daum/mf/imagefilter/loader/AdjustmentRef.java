/*
 * One name/value pair from an adjustment chain's "adjustmentRef" list.
 */
package net.daum.mf.imagefilter.loader;

public class AdjustmentRef {
    public String name;
    public String value;
}
