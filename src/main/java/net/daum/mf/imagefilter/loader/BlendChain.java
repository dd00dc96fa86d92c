/*
 * A blend chain: the adjustmentId it names and its ordered name/value blend pairs.
 */
package net.daum.mf.imagefilter.loader;

import java.util.ArrayList;

public class BlendChain extends BaseChain {
    public String adjustmentId;
    public ArrayList<Blend> blends;
}
