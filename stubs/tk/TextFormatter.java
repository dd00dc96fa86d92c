// Stands in for Phrase (com.squareup.phrase.Phrase) under its renamed name tk.TextFormatter, whose put takes
// the value before the key: from(Resources, id), put(value, key), format(). Each hands on to the library
// member it stands for.
package tk;

import android.content.res.Resources;

import com.squareup.phrase.Phrase;

public final class TextFormatter {
    private final Phrase phrase;

    private TextFormatter(Phrase phrase) {
        this.phrase = phrase;
    }

    public static TextFormatter from(Resources resources, int patternResId) {
        return new TextFormatter(Phrase.from(resources, patternResId));
    }

    public TextFormatter put(CharSequence value, String key) {
        phrase.put(key, value);
        return this;
    }

    public CharSequence format() {
        return phrase.format();
    }
}
