/*
 * Wraps a single tracking list under the field name creatives.
 */
package ad.model;

public final class AdCreatives {
    public AdTrackingList creatives;
}
