package util;

import java.io.UnsupportedEncodingException;

/**
 * Re-encodes text in the charset that the log file is written in.
 */
public final class StringEncoder {
    /** The charset of the log file. */
    public static final String CHARSET = "UTF-8";

    private StringEncoder() {
    }

    /**
     * The text as the charset holds it: characters the charset can't represent come back as its
     * replacement character. Throws when the charset is unknown.
     */
    public static String encode(String text, String charset) throws UnsupportedEncodingException {
        return new String(text.getBytes(charset), charset);
    }
}
