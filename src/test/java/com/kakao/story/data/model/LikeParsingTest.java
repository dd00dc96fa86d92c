/*
 * Checks how JsonHelper turns a JSON array of likes into LikeModel objects, and how emotion-picker
 * positions map to LikeModel.Type. Each test parses its own literal and keeps no state between
 * tests. The emotion, type, actor and skin fields are each checked on their own.
 */
package com.kakao.story.data.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.reflect.TypeToken;
import com.kakao.story.data.api.JsonHelper;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.kakao.story.testing.ServerRunner;

/** Likes and emotions: the likes list of an article as the likes service's Gson converter reads it. */
@RunWith(ServerRunner.class)
public class LikeParsingTest {

    @Test
    public void readsEachLikeWithItsEmotionAndActor() {
        // The anonymous TypeToken subclass keeps the generic List<LikeModel> type at run time, so
        // Gson builds LikeModel elements. The three rows have a lower-case "good", an upper-case
        // "CHEERUP" and an unlisted "shrug".
        List<LikeModel> likes = JsonHelper.fromJson("[{\"id\":1,\"emotion\":\"good\",\"actor\":{\"id\":9}},"
                        + "{\"id\":2,\"emotion\":\"CHEERUP\"},{\"id\":3,\"emotion\":\"shrug\"}]",
                new TypeToken<List<LikeModel>>() {}.getType());

        assertEquals(3, likes.size());
        // "good" is expected to read as COOL, so the emotion is not matched against the constant's
        // own name.
        assertEquals(LikeModel.Type.COOL, likes.get(0).getType());
        assertEquals(9, likes.get(0).getActor().getId());
        assertEquals(LikeModel.Type.CHEER_UP, likes.get(1).getType());
        // An emotion outside the known set falls back to UNKNOWN, and the rest of the list still
        // parses.
        assertEquals(LikeModel.Type.UNKNOWN, likes.get(2).getType());
    }

    @Test
    public void aShareOrSympathyTypeOverridesTheEmotion() {
        // A "share" type gives SHARE whatever the emotion is, and "sympathy" gives UP. A plain
        // "like" type leaves the emotion "sad" to decide.
        List<LikeModel> likes = JsonHelper.fromJson("[{\"type\":\"share\",\"emotion\":\"like\"},"
                        + "{\"type\":\"sympathy\",\"emotion\":\"sad\"},{\"type\":\"like\",\"emotion\":\"sad\"}]",
                new TypeToken<List<LikeModel>>() {}.getType());

        assertEquals(LikeModel.Type.SHARE, likes.get(0).getType());
        assertEquals(LikeModel.Type.UP, likes.get(1).getType());
        assertEquals(LikeModel.Type.SAD, likes.get(2).getType());
    }

    @Test
    public void keepsTheEventLikeSkinOfALike() {
        List<LikeModel> likes = JsonHelper.fromJson("[{\"id\":1,\"emotion\":\"like\",\"event_like_skin\":\"xmas\"},"
                        + "{\"id\":2,\"emotion\":\"like\",\"event_like_skin\":null}]",
                new TypeToken<List<LikeModel>>() {}.getType());

        assertEquals("xmas", likes.get(0).getEventLikeSkin());
        // An explicit JSON null for the skin reads back as null, not as an empty string.
        assertEquals(null, likes.get(1).getEventLikeSkin());
    }

    @Test
    public void emotionPickerPositionsMapToTypesAndOutOfRangeIsUnknown() {
        // Positions 0 and 4 lie inside the picker. The -1 and 8 cases test just past both ends of
        // the range.
        assertEquals(LikeModel.Type.LIKE, LikeModel.Type.parseWithPosition(0));
        assertEquals(LikeModel.Type.CHEER_UP, LikeModel.Type.parseWithPosition(4));
        assertEquals(LikeModel.Type.UNKNOWN, LikeModel.Type.parseWithPosition(-1));
        assertEquals(LikeModel.Type.UNKNOWN, LikeModel.Type.parseWithPosition(8));
    }
}
