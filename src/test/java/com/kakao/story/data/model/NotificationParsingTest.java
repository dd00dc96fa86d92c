/*
 * Reads a notifications JSON array into NotificationResponse rows, then checks the fields that
 * parse() derives from each row's key: the type, the parsing key and whether the row concerns the
 * user. It also checks the emoticon built from the item fields. The read helper fills each row
 * through Gson and then calls parse() on it, and every test goes through that helper. One test
 * shows that a second parse() keeps a type that is already set.
 */
package com.kakao.story.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.reflect.TypeToken;
import com.kakao.emoticon.model.EmoticonViewParam;
import com.kakao.emoticon.net.response.ItemSubType;
import com.kakao.story.data.api.JsonHelper;
import com.kakao.story.data.model.NotificationResponse.NotificationType;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.kakao.story.testing.ServerRunner;

/** Notifications list: the notifications service's reply, each row typed from its key as the list binds it. */
@RunWith(ServerRunner.class)
public class NotificationParsingTest {

    /**
     * Deserializes the whole array first, then calls parse() on every row in list order, and
     * returns the same list. Each test therefore sees the rows as the list binds them.
     */
    private static List<NotificationResponse> read(String json) {
        List<NotificationResponse> list = JsonHelper.fromJson(json, new TypeToken<List<NotificationResponse>>() {}.getType());
        for (NotificationResponse row : list) {
            row.parse();
        }
        return list;
    }

    @Test
    public void readsEachNotificationWithItsTypeActorAndEmoticon() {
        // The first row has the key "cmt:7_77" and carries all the emoticon fields. The second row
        // has only an id and a key, so it shows the defaults.
        List<NotificationResponse> rows = read("[{\"id\":1,\"key\":\"cmt:7_77\",\"is_new\":true,\"content\":\"nice\","
                + "\"emotion\":\"pleasure\",\"actor\":{\"id\":3,\"display_name\":\"Bo\"},"
                + "\"item_id\":\"4412\",\"item_sub_type\":3,\"item_ver\":2,\"resource_id\":9},"
                + "{\"id\":2,\"key\":\"amen:5_55\"}]");

        NotificationResponse comment = rows.get(0);
        assertEquals(NotificationType.CMT, comment.getType());
        // The parsing key is the part of the key before the colon. "cmt:7_77" gives "cmt".
        assertEquals("cmt", comment.getParsingKey());
        assertTrue(comment.isNew());
        assertEquals("Bo", comment.getActor().getDisplayName());
        // The emotion "pleasure" is expected to read as HAPPY.
        assertEquals(LikeModel.Type.HAPPY, comment.getLikeType());
        assertTrue(comment.isExistEmoticon());
        EmoticonViewParam emoticon = comment.getEmoticon();
        assertEquals("4412", emoticon.itemId);
        // item_sub_type 3 is expected to read as STICKER. item_ver becomes itemVersion, and
        // resource_id becomes resourceId.
        assertEquals(ItemSubType.STICKER, emoticon.itemSubType);
        assertEquals(2, emoticon.itemVersion);
        assertEquals(9, emoticon.resourceId);

        assertEquals(NotificationType.AMEN, rows.get(1).getType());
        assertTrue("a mention is about me", rows.get(1).isWithMe());
        // A row with no is_new field reads as not new.
        assertFalse(rows.get(1).isNew());
    }

    @Test
    public void unknownOrEmptyKeysAreUnknownAndTheFirstTypeSticks() {
        // "share:10-20" shows that the text after the colon need not follow the id_id form.
        // "CMT:1" differs from "cmt" only by case. The empty key checks that parse() copes with
        // nothing to split.
        List<NotificationResponse> rows = read("[{\"key\":\"share:10-20\"},{\"key\":\"CMT:1\"},{\"key\":\"\"}]");
        assertEquals(NotificationType.SHARE, rows.get(0).getType());
        assertEquals("codes are case-sensitive", NotificationType.UNKNOWN, rows.get(1).getType());
        assertEquals(NotificationType.UNKNOWN, rows.get(2).getType());
        assertEquals("", rows.get(2).getParsingKey());

        NotificationResponse row = rows.get(0);
        // The type is forced to LIKE and parse() runs again. This proves the first type assigned
        // is not overwritten.
        row.setType(NotificationType.LIKE);
        row.parse();
        assertEquals("parse keeps a type already set", NotificationType.LIKE, row.getType());
    }

    @Test
    public void anEmoticonWithoutItemIdIsNoneAndAnUnknownSubTypeIsAnEmoticon() {
        // The first row has a sub type but no item_id, so it gets no emoticon. The second row's
        // sub type 42 is not a known code and reads as EMOTICON.
        List<NotificationResponse> rows = read("[{\"key\":\"like:1\",\"item_sub_type\":3},"
                + "{\"key\":\"like:2\",\"item_id\":\"7\",\"item_sub_type\":42}]");
        assertFalse(rows.get(0).isExistEmoticon());
        assertNull(rows.get(0).getEmoticon());
        assertEquals(ItemSubType.EMOTICON, rows.get(1).getEmoticon().itemSubType);
    }

    @Test
    public void aKeyWithoutAnIdKeepsItsType() {
        // A key without a colon becomes the whole parsing key and still maps to its type.
        List<NotificationResponse> rows = read("[{\"key\":\"token\"}]");
        assertEquals(NotificationType.TOKEN, rows.get(0).getType());
        assertEquals("token", rows.get(0).getParsingKey());
    }
}
