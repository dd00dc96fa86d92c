/*
 * Parses FeedListModel with JsonHelper.gson and checks the next-page cursor and the feed items. It
 * also checks how a campaign is chosen using CampaignPreference, where a campaign whose id is
 * stored as seen is skipped in favor of the next one.
 */
package com.kakao.story.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.prefs.CampaignPreference;
import app.prefs2.CachedPreferences;
import com.kakao.story.data.api.JsonHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.kakao.story.testing.ServerRunner;

/** The feed: one page of the feed response read as the app registers FeedListModel with Gson. */
@RunWith(ServerRunner.class)
public class FeedParsingTest {

    private static String campaign(String id) {
        return "{\"id\":\"" + id + "\",\"template_type\":\"template01\",\"action_url\":\"kakaostory://feed\"}";
    }

    @Test
    public void readsAPageOfPostsAndTheNextCursor() {
        // The second item has verb "SHARE" in capitals and media_type "activity"; it still maps to
        // SHARE and reads as a shared article.
        FeedListModel page = JsonHelper.gson.fromJson("{\"next_since\":\"c42\",\"feeds\":["
                + "{\"id\":\"1_10\",\"feed_id\":\"f1\",\"verb\":\"post\",\"content\":\"hello\"},"
                + "{\"id\":\"1_11\",\"verb\":\"SHARE\",\"media_type\":\"activity\"}]}", FeedListModel.class);

        assertEquals("c42", page.getNextSince());
        assertEquals(2, page.getFeeds().size());
        ActivityModel first = (ActivityModel) page.getFeeds().get(0);
        assertEquals("1_10", first.getId());
        assertEquals("f1", first.getFeedId());
        assertEquals("hello", first.getContent());
        // Items read as part of a feed page carry cIsNewModelAtFeed set to true.
        assertTrue("feed items are marked new", first.cIsNewModelAtFeed);
        ActivityModel second = (ActivityModel) page.getFeeds().get(1);
        assertEquals(ActivityModel.Verb.SHARE, second.getVerb());
        assertTrue("a shared activity is a shared article", second.isSharedArticle());
        assertNull("no feed_id stays null", second.getFeedId());
        assertTrue(!page.hasCampaign());
    }

    @Test
    public void aCampaignAlreadySeenGivesWayToTheNextOne() {
        // The seen flag is keyed by campaign id and stored in the preference that the parse
        // consults.
        CampaignPreference seen = CachedPreferences.getInstance(CampaignPreference.class);
        seen.putBoolean("149", true);

        FeedListModel page = JsonHelper.gson.fromJson("{\"feeds\":[],\"campaigns\":["
                + campaign("149") + "," + campaign("150") + "]}", FeedListModel.class);
        // Campaign 149 is already seen, so 150 is chosen; a missing next_since reads as an empty
        // string, not null.
        assertEquals("150", page.getCampaignModel().getId());
        assertEquals("", page.getNextSince());

        // When every campaign on the page is seen, none is chosen and hasCampaign is false.
        FeedListModel allSeen = JsonHelper.gson.fromJson("{\"feeds\":[],\"campaigns\":[" + campaign("149") + "]}",
                FeedListModel.class);
        assertTrue(!allSeen.hasCampaign());
    }

    @Test
    public void aPageWithoutFeedsIsAnEmptyPage() {
        // Without a "feeds" key the feed list is empty rather than null, while the cursor is still
        // read.
        FeedListModel page = JsonHelper.gson.fromJson("{\"next_since\":\"c43\"}", FeedListModel.class);
        assertEquals(0, page.getFeeds().size());
        assertEquals("c43", page.getNextSince());
    }
}
