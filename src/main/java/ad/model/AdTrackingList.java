/*
 * Immutable holder whose pods field is the builder's own list reference, so later changes to that
 * list show here.
 */
package ad.model;

import java.util.ArrayList;

public final class AdTrackingList {
    public final ArrayList pods;

    public AdTrackingList(AdTrackingList.Builder builder) {
        super();
        this.pods = builder.adPodLists;
    }


    public static final class Builder {
        public ArrayList adPodLists;

    }
}
