/*
 * Wraps the optional "background" part of a message's "object" JSON, converting it to a
 * MessageBgModel with the shared Gson instance.
 */
package com.kakao.story.data.model.message;

import com.kakao.story.data.api.JsonHelper;
import com.kakao.story.data.model.BaseModel;

import org.json.JSONObject;

public class MessageObjectModel extends BaseModel {

    private MessageBgModel background;

    /**
     * Returns null for a null object. An object without "background" still yields a wrapper, but
     * its bgModel is null, since Gson returns null for a null string.
     */
    public static MessageObjectModel create(JSONObject object) {
        if (object != null) {
            JSONObject backgroundObj = object.optJSONObject("background");
            String backgroundStr = backgroundObj != null ? backgroundObj.toString() : null;
            MessageBgModel messageBgModel = JsonHelper.gson.fromJson(backgroundStr, MessageBgModel.class);

            return new MessageObjectModel(messageBgModel);
        } else {
            return null;
        }
    }

    public MessageObjectModel() {

    }

    public MessageObjectModel(MessageBgModel bgModel) {
        this.background = bgModel;
    }

    public MessageBgModel getBgModel() {
        return this.background;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
