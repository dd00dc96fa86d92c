/*
 * A DecoratorModel subclass that adds no fields, only the base construction from a type and text
 * or from JSON.
 */
package com.kakao.story.data.model;

import org.json.JSONObject;

public class DecoratorHighlightModel extends DecoratorModel {

    public DecoratorHighlightModel(Type type, String originalJsonStr) {
        super(type, originalJsonStr);
    }

    public DecoratorHighlightModel(JSONObject json) {
        super(json);
    }

}
