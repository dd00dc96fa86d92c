package app.prefs;

import app.prefs2.CachedPreferences;

/**
 * What the user has already seen, for the new badges: keys are category + "/" + item id (for
 * example "story_teller/42"), so category must be set before a read. Cleared with the session.
 */
public final class NewBadgePreference extends CachedPreferences {

    public static final int STATE = 0;

    public String category;

    private NewBadgePreference() {
        super("new.badge.preference");
    }
}
