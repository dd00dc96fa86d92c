/*
 * Mutable holder of untyped error, creative and impression lists, with a builder holding the same
 * three lists.
 */
package ad.model;

import java.util.ArrayList;

public final class AdPodList {
    public ArrayList errors;
    public ArrayList creatives;
    public ArrayList impressions;

    public static final class Builder {
        public ArrayList errors;
        public ArrayList creatives;
        public ArrayList impressions;
    }
}
