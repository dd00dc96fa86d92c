/*
 * An adjustment chain: its ordered name/value references plus the chain id read from
 * "chainDepends".
 */
package net.daum.mf.imagefilter.loader;

import java.util.ArrayList;

public class AdjustmentChain extends BaseChain {
    public ArrayList<AdjustmentRef> refs;
    public String dependsOn;
}
