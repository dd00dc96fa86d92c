package ad.model;

import java.util.ArrayList;

/**
 * No constructor takes the builder, so fields are set directly and the lists are raw.
 */
public final class AdPodList {
    public ArrayList extensions;
    public ArrayList adPods;
    public ArrayList trackings;

    public static final class AdPodListBuilder {
        public ArrayList extensions;
        public ArrayList adPods;
        public ArrayList trackings;
    }
}
