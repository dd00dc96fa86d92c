// Stands in for Phrase (com.squareup.phrase.Phrase) under its renamed name qk.a_2, for the caller that
// puts text styled with a colour and optionally bold (e), which Phrase has no member for. The other
// members are renamed and take the value before the key: c from(Context, id), f put(key, int),
// b format(). Each hands on to the library member it stands for.
package qk;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.squareup.phrase.Phrase;

public final class a_2 {
    private final Phrase phrase;

    private a_2(Phrase phrase) {
        this.phrase = phrase;
    }

    public static a_2 c(Context context, int patternResId) {
        return new a_2(Phrase.from(context, patternResId));
    }

    public a_2 f(int value, String key) {
        phrase.put(key, value);
        return this;
    }

    /** Puts the text in the given colour, in bold when asked, so that it stands out in the result. */
    public a_2 e(int color, CharSequence value, String key, boolean bold) {
        SpannableString styled = new SpannableString(value);
        styled.setSpan(new ForegroundColorSpan(color), 0, styled.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (bold) {
            styled.setSpan(new StyleSpan(Typeface.BOLD), 0, styled.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        phrase.put(key, styled);
        return this;
    }

    public CharSequence b() {
        return phrase.format();
    }
}
