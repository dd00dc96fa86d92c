/*
 * Per-filter container for parsed adjustments keyed by adjustmentId and chains keyed by chainId,
 * plus the root URI for resources, which JSONFilterLoader overwrites with its own baseUri.
 */
package net.daum.mf.imagefilter.loader;

import java.util.Hashtable;

public class FilterInfo {

    public static final String DEFAULT_RESOURCES_ROOT_URI = "assets:///";

    public String resourcesRootUri = DEFAULT_RESOURCES_ROOT_URI;

    /**
     * Hashtable accepts no null keys or values, so entries must have both.
     */
    public final Hashtable<String, Adjustment> adjustments = new Hashtable<String, Adjustment>();
    public final Hashtable<String, BaseChain> chains = new Hashtable<String, BaseChain>();

}
