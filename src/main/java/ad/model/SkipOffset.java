/*
 * Immutable skip offset made of a string value and an int type, both copied from a builder.
 */
package ad.model;

public final class SkipOffset {
    public final String offset;
    public final int type;

    @Override
    public String toString() {
        String suffix;
        // Only type 0 gets a percent suffix: offset "25" prints as "SkipOffset [offset =25%]", and
        // any other type prints the offset bare.
        if (this.type == 0) {
            suffix = "%";
        } else {
            suffix = "";
        }

        return "SkipOffset [offset =" + this.offset + suffix + "]";
    }

    public SkipOffset(SkipOffset.Builder builder) {
        super();

        this.type = builder.type;
        this.offset = builder.offset;
    }


    public static final class Builder {
        public int type;
        public String offset;
    }
}
