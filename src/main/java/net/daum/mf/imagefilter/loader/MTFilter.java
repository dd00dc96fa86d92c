/*
 * Result of JSONFilterLoader.parseFilter: a filter's id, its alias (the id when none is given) and
 * its parsed adjustments and chains.
 */
package net.daum.mf.imagefilter.loader;

public class MTFilter {
    public String filterId;
    public String alias;

    public FilterInfo filterInfo;
}
