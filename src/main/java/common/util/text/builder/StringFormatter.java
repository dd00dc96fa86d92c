package common.util.text.builder;

/**
 * Steps shared by the toString methods of the models: builders started from text, parts appended
 * in order, and a linear step between two floats.
 */
public final class StringFormatter {
    private StringFormatter() {}

    public static StringBuilder startBuilder(String first) {
        return new StringBuilder(first);
    }

    public static StringBuilder newBuilder(String first) {
        return new StringBuilder(first);
    }

    public static StringBuilder concatToBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    /** Appends value, then the quote, then the next label. */
    public static void appendParts(StringBuilder builder, Object value, char quote, String next) {
        builder.append(value).append(quote).append(next);
    }

    /** Appends value and the closing character, and returns the text. */
    public static String appendAndFinish(StringBuilder builder, Object value, char end) {
        return builder.append(value).append(end).toString();
    }

    /** Appends value and the closing text, and returns the text. */
    public static String format(StringBuilder builder, Object value, String end) {
        return builder.append(value).append(end).toString();
    }

    /** (a - b) * t + c. */
    public static float lerp(float a, float b, float t, float c) {
        return (a - b) * t + c;
    }
}
