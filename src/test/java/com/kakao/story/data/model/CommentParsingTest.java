/*
 * Reads a JSON array into List<CommentModel> through JsonHelper with a TypeToken for the generic
 * type. It then checks the field mapping, the sticker and image flags derived from decorators, and
 * that equality depends on id and article only.
 */
package com.kakao.story.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.reflect.TypeToken;
import com.kakao.story.data.api.JsonHelper;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.kakao.story.testing.ServerRunner;

/** Comments: the comment list of an article as the comments service's Gson converter reads it. */
@RunWith(ServerRunner.class)
public class CommentParsingTest {

    private static List<CommentModel> read(String json) {
        // The anonymous TypeToken subclass keeps the List's element type, which List.class alone
        // would lose, so Gson builds CommentModel items.
        return JsonHelper.fromJson(json, new TypeToken<List<CommentModel>>() {}.getType());
    }

    @Test
    public void readsCommentsWithWriterLikesAndSticker() {
        List<CommentModel> comments = read("[{\"id\":11,\"activity_id\":\"3_33\",\"text\":\"first\",\"like_count\":2,"
                + "\"liked\":true,\"writer\":{\"id\":3,\"display_name\":\"Bo\"},\"created_at\":\"2015-03-04T12:00:00Z\","
                + "\"decorators\":[{\"type\":\"emoticon\"}]},"
                + "{\"id\":12,\"activity_id\":\"3_33\",\"text\":\"second\"}]");

        assertEquals(2, comments.size());
        CommentModel first = comments.get(0);
        assertEquals(11L, first.getId());
        assertEquals("first", first.getText());
        assertEquals(2, first.getLikeCount());
        assertEquals("Bo", first.getWriter().getDisplayName());
        // hasSticker is true from a decorator of type "emoticon". Without a decorators key it is
        // false, and getDecorators is null rather than an empty list.
        assertTrue("an emoticon decorator counts as a sticker", first.hasSticker());
        assertFalse(first.hasImage());
        assertFalse(comments.get(1).hasSticker());
        assertNull("no decorators key: no list", comments.get(1).getDecorators());
    }

    @Test
    public void aCommentIsIdentifiedByIdAndArticle() {
        // Comments 0 and 1 share id 1 and activity "a" but differ in text; comment 2 has the same
        // id under activity "b".
        List<CommentModel> comments = read("[{\"id\":1,\"activity_id\":\"a\",\"text\":\"x\"},"
                + "{\"id\":1,\"activity_id\":\"a\",\"text\":\"edited\"},{\"id\":1,\"activity_id\":\"b\"}]");
        // Text plays no part in equals or hashCode, so an edited comment equals its earlier copy,
        // and equal comments give equal hash codes.
        assertEquals(comments.get(0), comments.get(1));
        assertEquals(comments.get(0).hashCode(), comments.get(1).hashCode());
        assertNotEquals(comments.get(0), comments.get(2));
    }
}
