/*
 * Immutable tracking entry that pairs an event type with a value and an offset string, all copied
 * from a builder. toString prints them in the order event, value, offset.
 */
package ad.model;

public final class Tracking {

    public final AdEventType event;
    public final String value;
    public final String offset;

    @Override
    public String toString() {
        return "Tracking [event=" + this.event + ", value=" + this.value + ", offset=" + this.offset + ']';
    }

    public Tracking(Tracking.Builder builder) {
        super();

        this.offset = builder.offset;
        this.event = builder.event;
        this.value = builder.value;
    }


    public static final class Builder {
        public AdEventType event;
        public String value;
        public String offset;
    }
}
