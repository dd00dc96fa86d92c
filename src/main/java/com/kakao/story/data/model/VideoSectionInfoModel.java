/*
 * Video section info parsed entirely by DefaultSectionInfoModel; create maps a null JSON object to
 * null instead of constructing one.
 */
package com.kakao.story.data.model;

import org.json.JSONObject;

public class VideoSectionInfoModel extends DefaultSectionInfoModel {

    public static final VideoSectionInfoModel create(JSONObject object) {
        return object == null ? null : new VideoSectionInfoModel(object);
    }

    private VideoSectionInfoModel(JSONObject jsonObject) {
        super(jsonObject);
    }
}
