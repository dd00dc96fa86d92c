package com.kakao.story.data.model.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.kakao.emoticon.net.response.ItemSubType;
import com.kakao.story.data.model.DecoratorEmoticonModel;
import com.kakao.story.data.model.DecoratorModel;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.kakao.story.testing.ServerRunner;

/** Messages: a page of the message box, each message with its sender, direction and emoticon. */
@RunWith(ServerRunner.class)
public class MessageParsingTest {

    private static List<MessageModel> read(String json) throws JSONException {
        return MessageModel.Companion.createList(new JSONArray(json));
    }

    @Test
    public void readsMessagesWithSenderTextAndEmoticon() throws JSONException {
        List<MessageModel> box = read("[{\"id\":31,\"type\":\"receive\",\"bomb\":true,\"has_emoticon\":true,"
                + "\"sender\":{\"id\":3,\"display_name\":\"Bo\"},\"receivers\":[{\"id\":1,\"display_name\":\"Me\"}],"
                + "\"content\":\"hi\",\"content_decorators\":[{\"type\":\"text\",\"text\":\"hi \"},"
                + "{\"type\":\"emoticon\",\"text\":\"(e)\",\"item_id\":\"4412\",\"item_sub_type\":4,\"item_ver\":2,\"resource_id\":6}]},"
                + "{\"id\":32,\"type\":\"send\"}]");

        MessageModel first = box.get(0);
        assertEquals(31L, first.getId());
        assertEquals(MessageModel.Type.RECEIVE, first.getType());
        assertTrue(first.isBomb());
        assertTrue(first.hasEmoticon());
        assertEquals("Bo", first.getSender().getDisplayName());
        assertEquals("Me", first.getReceivers().get(0).getDisplayName());

        List<DecoratorModel> parts = first.getContentDecorators();
        assertEquals(DecoratorModel.Type.TEXT, parts.get(0).getType());
        DecoratorEmoticonModel emoticon = (DecoratorEmoticonModel) parts.get(1);
        assertEquals("4412", emoticon.getEmoticon().itemId);
        assertEquals(ItemSubType.ANIMATED_STICKER, emoticon.getEmoticon().itemSubType);
        JSONObject sent = emoticon.toJSON();
        assertEquals("the emoticon is sent back as it came", 4, sent.getInt("item_sub_type"));
        assertEquals(6, sent.getInt("resource_id"));

        assertEquals(MessageModel.Type.SEND, box.get(1).getType());
        assertFalse(box.get(1).isBomb());
    }

    @Test
    public void anUnknownDirectionAndABrokenDecoratorListAreTolerated() throws JSONException {
        List<MessageModel> box = read("[{\"id\":1,\"type\":\"forward\",\"content_decorators\":[{\"type\":\"text\",\"text\":\"a\"},7]},"
                + "\"not a message\"]");
        assertEquals("entries that are not objects are skipped", 1, box.size());
        assertEquals(MessageModel.Type.UNKNOWN, box.get(0).getType());
        assertTrue("one bad decorator empties the list", box.get(0).getContentDecorators().isEmpty());
    }
}
