/*
 * Immutable pairing of source text with a creatives container, copied from a builder; a null
 * builder throws NullPointerException.
 */
package ad.model;

public final class AdSource {
    public final AdSourceText text;
    public final AdCreatives container;

    public AdSource(AdSource.AdSourceBuilder builder) {
        super();
        this.text = builder.text;
        this.container = builder.container;
    }


    public static final class AdSourceBuilder {
        public AdSourceText text;
        public AdCreatives container;
    }
}
