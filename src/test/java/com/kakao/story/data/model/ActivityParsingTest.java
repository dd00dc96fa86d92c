/*
 * Reads ActivityModel from JSON through JsonHelper.fromJson and checks how codes become enums and
 * how the nested actor, comments, media and liked emotion are filled in. It also checks which
 * defaults apply when a value is absent, null or unknown. An account is set before each test, and
 * image builds a media item whose URL and key carry its index so the items can be told apart.
 */
package com.kakao.story.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.prefs.AccountPreference;
import com.kakao.story.data.api.JsonHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.kakao.story.testing.ServerRunner;

/** Posts: an article with photos, read through the app's registered ActivityModel deserializer. */
@RunWith(ServerRunner.class)
public class ActivityParsingTest {

    /**
     * Runs before each test so parsing finds an account in AccountPreference.
     */
    @Before
    public void signedIn() {
        // the app parses posts for a signed-in account
        AccountPreference.Companion.getInstance().setAccount(JsonHelper.fromJson("{\"id\":1}", AccountModel.class));
    }

    private static ActivityModel read(String json) {
        return JsonHelper.fromJson(json, ActivityModel.class);
    }

    private static String image(int n) {
        return "{\"origin_url\":\"https://img.example.invalid/" + n + ".jpg\",\"width\":640,\"height\":480,\"key\":\"k" + n + "\"}";
    }

    @Test
    public void readsAPhotoPostWithItsActorCommentsAndEmotion() {
        // Codes map to enums: "image" becomes IMAGE, "F" becomes FRIEND_ONLY, and liked_emotion
        // "pleasure" becomes the HAPPY like type.
        ActivityModel post = read("{\"id\":\"7_77\",\"verb\":\"post\",\"media_type\":\"image\",\"permission\":\"F\","
                + "\"content\":\"day out\",\"comment_count\":1,\"liked\":true,\"liked_emotion\":\"pleasure\","
                + "\"actor\":{\"id\":7,\"display_name\":\"Ann\"},"
                + "\"comments\":[{\"id\":5,\"activity_id\":\"7_77\",\"text\":\"nice\"}],"
                + "\"media\":[" + image(1) + "," + image(2) + "],\"media_thumbnail_index\":1}");

        assertEquals(ActivityModel.MediaType.IMAGE, post.getMediaType());
        assertEquals(ActivityModel.Permission.FRIEND_ONLY, post.getPermission());
        assertEquals("Ann", post.getActor().getDisplayName());
        assertEquals(2, post.getMedia().size());
        // Each media item takes the post id "7_77" as its article id, though image() gives it
        // none.
        ImageMediaModel second = (ImageMediaModel) post.getMedia().get(1);
        assertEquals("https://img.example.invalid/2.jpg", second.getOriginUrl());
        assertEquals("7_77", second.getArticleId());
        assertEquals(1, post.mediaThumbnailIndex);
        assertEquals("nice", post.getComments().get(0).getText());
        // The JSON gives the emotion no actor of its own, yet its actor id is 7, matching the
        // post's actor.
        assertEquals(LikeModel.Type.HAPPY, post.getLikedEmotion().getType());
        assertEquals(7, post.getLikedEmotion().getActor().getId());
    }

    @Test
    public void thumbnailIndexPastTheMediaFallsBackToTheFirst() {
        // With two items, valid indexes are 0 and 1; index 2 is one past the end, so it resets to
        // 0.
        ActivityModel post = read("{\"id\":\"1_2\",\"media_type\":\"image\",\"media\":[" + image(1) + "," + image(2)
                + "],\"media_thumbnail_index\":2}");
        assertEquals(0, post.mediaThumbnailIndex);
    }

    @Test
    public void mediaIsKeptOnlyForImageVideoAndMixedPosts() {
        // A scrap post's media array is emptied while parsing, leaving an empty list rather than
        // null.
        ActivityModel text = read("{\"id\":\"1_2\",\"media_type\":\"scrap\",\"media\":[" + image(1) + "]}");
        assertEquals(ActivityModel.MediaType.SCRAP, text.getMediaType());
        assertTrue(text.getMedia().isEmpty());
    }

    @Test
    public void missingOrNullFieldsTakeTheirDocumentedDefaults() {
        // A null content stays null. A null media_type falls back to TEXT, while the unrecognized
        // "hologram" below gives UNKNOWN. An unknown verb and a missing permission both give
        // UNKNOWN.
        ActivityModel post = read("{\"id\":\"1_2\",\"content\":null,\"media_type\":null,\"verb\":\"nonsense\"}");
        assertNull("JSON null content is not the text \"null\"", post.getContent());
        assertEquals(ActivityModel.MediaType.TEXT, post.getMediaType());
        assertEquals(ActivityModel.Verb.UNKNOWN, post.getVerb());
        assertEquals(ActivityModel.Permission.UNKNOWN, post.getPermission());
        // With the fields absent, comments are writable, there is no liked emotion, and the post
        // is not shared.
        assertTrue("comments are open unless the server says otherwise", post.getCommentAllWritable());
        assertNull("not liked: no emotion", post.getLikedEmotion());
        assertFalse(post.isSharedArticle());

        ActivityModel unknownMedia = read("{\"id\":\"1_3\",\"media_type\":\"hologram\"}");
        assertEquals(ActivityModel.MediaType.UNKNOWN, unknownMedia.getMediaType());
    }
}
