/*
 * Collects everything written in an in-memory StringBuilder that toString returns. close and flush
 * do nothing, so the text stays readable after closing and further writes still append.
 */
package writer;

import java.io.Serializable;
import java.io.Writer;

public final class StringBuilderWriter extends Writer implements Serializable {
    public final StringBuilder buffer = new StringBuilder();

    public final Writer append(char c) {
        this.buffer.append(c);
        return this;
    }

    /**
     * A null string is skipped, as is a null array in write(char[], int, int), while
     * append(CharSequence) hands null to StringBuilder, which adds the four letters null.
     */
    public final void write(String str) {
        if (str != null) {
            this.buffer.append(str);
        }
    }

    public final Writer append(CharSequence charSequence) {
        this.buffer.append(charSequence);
        return this;
    }

    public final void write(char[] chars, int offset, int length) {
        if (chars != null) {
            this.buffer.append(chars, offset, length);
        }
    }

    public final Writer append(CharSequence charSequence, int start, int end) {
        this.buffer.append(charSequence, start, end);
        return this;
    }

    public final void close() {
    }

    public final void flush() {
    }

    public final String toString() {
        return this.buffer.toString();
    }
}
