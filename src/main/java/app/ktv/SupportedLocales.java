package app.ktv;

import androidx.datastore.preferences.protobuf.g1_2;

import java.util.List;
import java.util.Locale;

public final class SupportedLocales {
    /**
     * Korean first, then English, in the listed order.
     */
    public static final List<Locale> SUPPORTED_LOCALES = g1_2.Q(new Locale[]{Locale.KOREAN, Locale.ENGLISH});
}
