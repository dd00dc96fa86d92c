/*
 * Parses a unified search reply into UnifiedSearchResultModel. Each section's "data" array fills
 * its own list: people, hashtags and article results. A reply whose sections are missing or empty
 * counts as empty, and its page reads as 0.
 */
package com.kakao.story.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.kakao.story.data.api.JsonHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.kakao.story.testing.ServerRunner;

/** Search: the unified search reply split into people, hashtag and article sections. */
@RunWith(ServerRunner.class)
public class SearchResultParsingTest {

    /**
     * The model is not generic, so a plain class token is enough here, unlike the list readers in
     * the other tests.
     */
    private static UnifiedSearchResultModel read(String json) {
        return JsonHelper.fromJson(json, UnifiedSearchResultModel.class);
    }

    @Test
    public void readsEachSectionOfTheReply() {
        // The hashtag data are plain strings, yet each one becomes a HashTagModel. Activities use
        // activity_id and a media_type string.
        UnifiedSearchResultModel result = read("{\"page\":2,"
                + "\"story_id\":{\"data\":[{\"id\":3,\"display_name\":\"Cy\"}]},"
                + "\"hashtag\":{\"data\":[\"trip\",\"tripod\"]},"
                + "\"activities\":{\"data\":[{\"activity_id\":\"3_4\",\"actor_display_name\":\"Cy\",\"media_type\":\"image\"}]}}");

        assertEquals(2, result.getPage());
        assertEquals("Cy", result.getStoryIdList().get(0).getDisplayName());
        assertEquals(2, result.getHashTagModelList().size());
        // Hashtags that arrive from the server are marked SUGGESTION_FROM_SERVER.
        assertEquals(HashTagModel.SearchType.SUGGESTION_FROM_SERVER, result.getHashTagModelList().get(1).getSearchType());
        assertEquals("3_4", result.getActivityModelList().get(0).getActivityId());
        assertEquals(ArticleResult.MediaType.IMAGE, result.getActivityModelList().get(0).getMediaType());
        assertFalse(result.isEmpty());
    }

    @Test
    public void missingSectionsReadAsEmpty() {
        // story_plus is an empty object and hashtag holds an empty data array, so no section has
        // entries. With no page field, the page defaults to 0.
        UnifiedSearchResultModel result = read("{\"story_plus\":{},\"hashtag\":{\"data\":[]}}");
        assertTrue(result.isEmpty());
        assertEquals(0, result.getPage());
    }
}
