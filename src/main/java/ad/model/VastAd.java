/*
 * Mutable holder for one ad: id, sequence, one creative, and untyped lists of impressions, errors,
 * companions, non-linears and extensions.
 */
package ad.model;

import java.util.ArrayList;

public final class VastAd {
    public ArrayList impressions;
    public ArrayList errors;
    public String id;
    public String sequence;
    public ArrayList companions;
    public ArrayList nonLinears;
    public ArrayList extensions;
    public AdCreative creative;
}
