package app.prefs;

import app.prefs2.CachedPreferences;

/**
 * Feed campaigns the user has already seen or closed: a campaign id maps to true (see
 * FeedListModel.parse). Cleared with the session.
 */
public final class CampaignPreference extends CachedPreferences {

    private CampaignPreference() {
        super("campaign.preference");
    }
}
