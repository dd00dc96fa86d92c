/*
 * A decorator carrying emoticon display parameters, either passed in directly or parsed from the
 * whole decorator JSON.
 */
package com.kakao.story.data.model;

import com.kakao.emoticon.model.EmoticonViewParam;

import org.json.JSONException;
import org.json.JSONObject;

public class DecoratorEmoticonModel extends DecoratorModel {
    private EmoticonViewParam emoticonViewParam;

    public DecoratorEmoticonModel(Type type, String originalJsonStr, EmoticonViewParam emoticonViewParam) {
        super(type, originalJsonStr);
        this.emoticonViewParam = emoticonViewParam;
    }

    public DecoratorEmoticonModel(JSONObject json) {
        super(json);
        // The full JSON text, not a sub-object, is given to EmoticonViewParam.parse.
        this.emoticonViewParam = EmoticonViewParam.parse(json.toString());
    }

    public EmoticonViewParam getEmoticon() {
        return emoticonViewParam;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // Writes item id, resource id, version and sub-type on top of the base fields. The
        // parameter object and its sub-type must therefore be non-null.
        return super.toJSON()
                .put("item_id", emoticonViewParam.itemId)
                .put("resource_id", emoticonViewParam.resourceId)
                .put("item_ver", emoticonViewParam.itemVersion)
                .put("item_sub_type", emoticonViewParam.itemSubType.getType());
    }

}
