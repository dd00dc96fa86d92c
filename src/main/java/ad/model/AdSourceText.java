/*
 * Immutable wrapper around one string copied from its builder.
 */
package ad.model;

public final class AdSourceText {
    public final String text;

    public AdSourceText(AdSourceText.AdSourceTextBuilder builder) {
        super();
        this.text = builder.text;
    }


    public static final class AdSourceTextBuilder {
        public String text;
    }
}
