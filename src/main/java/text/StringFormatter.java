package text;

import android.content.Context;
import android.content.res.Resources;

import com.squareup.phrase.Phrase;

/**
 * Fills the named {placeholders} of a string resource (the pattern syntax of Phrase, which does the
 * work). put takes the value first and then the placeholder's name.
 */
public final class StringFormatter {

    private final Phrase phrase;

    private StringFormatter(Phrase phrase) {
        this.phrase = phrase;
    }

    public StringFormatter(CharSequence pattern) {
        this(Phrase.from(pattern));
    }

    public static StringFormatter from(Context context, int patternResId) {
        return fromContext(context, patternResId);
    }

    public static StringFormatter of(Context context, int patternResId) {
        return fromContext(context, patternResId);
    }

    public static StringFormatter create(Context context, int patternResId) {
        return fromContext(context, patternResId);
    }

    public static StringFormatter fromContext(Context context, int patternResId) {
        return new StringFormatter(Phrase.from(context, patternResId));
    }

    public static StringFormatter from(Resources resources, int patternResId) {
        return format(resources, patternResId);
    }

    public static StringFormatter format(Resources resources, int patternResId) {
        return new StringFormatter(Phrase.from(resources, patternResId));
    }

    public StringFormatter put(int value, String key) {
        phrase.put(key, value);
        return this;
    }

    public StringFormatter put(CharSequence value, String key) {
        phrase.put(key, value);
        return this;
    }

    public StringFormatter addParam(CharSequence value, String key) {
        return put(value, key);
    }

    public StringFormatter addNumber(int value, String key) {
        return put(value, key);
    }

    public StringFormatter putNumber(int value, String key) {
        return put(value, key);
    }

    public StringFormatter putArg(int value, String key) {
        return put(value, key);
    }

    /** The pattern with every placeholder replaced; throws if one was not put. */
    public CharSequence format() {
        return phrase.format();
    }

    public CharSequence build() {
        return phrase.format();
    }
}
