/*
 * Fixed two-element locale list, Korean first and then English, created when the class is
 * initialized.
 */
package app.ktv;

import java.util.List;
import java.util.Locale;
import kotlin.collections.CollectionsKt;

public final class SupportedLocales {
    public static final List<Locale> SUPPORTED_LOCALES = CollectionsKt.listOf(new Locale[]{Locale.KOREAN, Locale.ENGLISH});
}
