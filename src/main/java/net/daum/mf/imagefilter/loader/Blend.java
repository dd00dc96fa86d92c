/*
 * One name/value pair read from a blend chain's "adjustmentRef" list.
 */
package net.daum.mf.imagefilter.loader;

public class Blend {
    public String name;
    public String value;
}
