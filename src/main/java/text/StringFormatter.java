/*
 * Wraps one Phrase so callers chain put calls and then read the result. Each put alias forwards to
 * Phrase.put with the arguments swapped to key first, and every factory resolves the pattern
 * through a Phrase.from overload. Values put stay in the single Phrase, so later format calls on
 * the same instance reuse them.
 */
package text;

import android.content.Context;
import android.content.res.Resources;

import com.squareup.phrase.Phrase;

/**
 * Fills the named {placeholders} of a string resource (the pattern syntax of Phrase, which does the
 * work). put takes the value first and then the placeholder's name.
 */
public final class StringFormatter {

    /**
     * The only state; every put changes it and returns this for chaining.
     */
    private final Phrase phrase;

    private StringFormatter(Phrase phrase) {
        this.phrase = phrase;
    }

    public StringFormatter(CharSequence pattern) {
        this(Phrase.from(pattern));
    }

    /**
     * from, of and create all go to fromContext, so the same arguments give the same result.
     */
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

    /**
     * Reads the pattern from the given Resources, so no Context is needed.
     */
    public static StringFormatter from(Resources resources, int patternResId) {
        return format(resources, patternResId);
    }

    public static StringFormatter format(Resources resources, int patternResId) {
        return new StringFormatter(Phrase.from(resources, patternResId));
    }

    /**
     * Phrase takes the key first and then the value, the reverse of this method.
     */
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

    /** The value in the given colour, and in bold when asked, in place of the placeholder. */
    public StringFormatter putArgument(int color, CharSequence value, String key, boolean bold) {
        // A null value becomes empty text, so the spans below cover zero characters instead of
        // failing.
        android.text.SpannableString styled = new android.text.SpannableString(value == null ? "" : value);
        // The colour and bold spans cover the whole value and stay on it when Phrase puts it in
        // place of the placeholder.
        styled.setSpan(new android.text.style.ForegroundColorSpan(color), 0, styled.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (bold) {
            styled.setSpan(new android.text.style.StyleSpan(android.graphics.Typeface.BOLD), 0, styled.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return put(styled, key);
    }

    public StringFormatter putString(CharSequence value, String key) {
        return put(value, key);
    }

    public StringFormatter putInt(int value, String key) {
        return put(value, key);
    }

    public StringFormatter putColored(int color, CharSequence value, String key, boolean bold) {
        return putArgument(color, value, key, bold);
    }

    public StringFormatter param(CharSequence value, String key) {
        return put(value, key);
    }

    /**
     * get, format and build all return phrase.format(), so a second call gives the pattern again
     * with the values put so far.
     */
    public CharSequence get() {
        return phrase.format();
    }

    /** The pattern with every placeholder replaced; throws if one was not put. */
    public CharSequence format() {
        return phrase.format();
    }

    public CharSequence build() {
        return phrase.format();
    }
}
