package text;

/**
 * Builds the start of a message from text, a number and more text, for callers that go on
 * appending to it.
 */
public final class StringBuilders {
    private StringBuilders() {
    }

    public static StringBuilder of(String first, int value, String then) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(value);
        builder.append(then);
        return builder;
    }
}
