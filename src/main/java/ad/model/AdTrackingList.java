package ad.model;

import java.util.ArrayList;

public final class AdTrackingList {
    public final ArrayList trackings;

    /**
     * Keeps the builder's list reference, and no copy is made.
     */
    public AdTrackingList(AdTrackingList.AdTrackingListBuilder builder) {
        super();
        this.trackings = builder.trackings;
    }


    public static final class AdTrackingListBuilder {
        public ArrayList trackings;

    }
}
