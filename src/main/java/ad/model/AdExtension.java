/*
 * Immutable extension entry holding a string value and an optional ad break, both copied from a
 * builder.
 */
package ad.model;

public final class AdExtension {
    public final AdBreak adBreak;
    public final String value;

    public AdExtension(AdExtension.AdExtensionBuilder builder) {
        super();

        this.value = builder.value;
        this.adBreak = builder.adBreak;
    }


    public static final class AdExtensionBuilder {
        public AdBreak adBreak;
        public String value;
    }
}
