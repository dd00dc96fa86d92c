package ad.model;

/**
 * The tracking events a VAST Tracking element names in its event attribute. getCode is that
 * attribute's value; an event no constant names is TRACKING_EVENTS_TYPE_UNKNOWN.
 */
public enum AdEventType {
    CREATIVE_VIEW("creativeView"),
    START("start"),
    FIRST_QUARTILE("firstQuartile"),
    MIDPOINT("midpoint"),
    THIRD_QUARTILE("thirdQuartile"),
    COMPLETE("complete"),
    MUTE("mute"),
    UN_MUTE("unmute"),
    PAUSE("pause"),
    RESUME("resume"),
    SKIP("skip"),
    PROGRESS("progress"),
    THIRTY_SECONDS("thirtySeconds"),
    TRACKING_EVENTS_TYPE_UNKNOWN("unknown");

    public static final Companion Companion = new Companion();

    private final String code;

    AdEventType(String code) {
        this.code = code;
    }

    public final String getCode() {
        return this.code;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
