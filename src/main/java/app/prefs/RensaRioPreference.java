package app.prefs;

import app.prefs2.CachedPreferences;

/**
 * Settings of the sticker items, e.g. "selected_sticker_tab", the tab last chosen in the sticker
 * editor.
 */
public final class RensaRioPreference extends CachedPreferences {

    private RensaRioPreference() {
        super("rensario.preference");
    }
}
