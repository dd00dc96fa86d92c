/*
 * A hashtag decorator that also carries a type id and a HashTagType, which default to 0 and TEXT.
 */
package com.kakao.story.data.model;

import org.json.JSONObject;

public class DecoratorHashTagModel extends DecoratorModel {

    private long hashTagTypeId = 0;

    private HashTagModel.HashTagType hashTagType = HashTagModel.HashTagType.TEXT;

    public DecoratorHashTagModel(String originalJsonStr, long hashTagTypeId, HashTagModel.HashTagType hashTagType) {
        super(Type.HASHTAG, originalJsonStr);

        this.hashTagTypeId = hashTagTypeId;
        this.hashTagType = hashTagType;
    }

    public DecoratorHashTagModel(JSONObject json) {
        super(json);
        // The has checks keep the defaults when a key is absent instead of replacing them with
        // values parsed from empty strings.
        if (json.has("hashtag_type_id")) {
            hashTagTypeId = json.optLong("hashtag_type_id", 0);
        }
        if (json.has("hashtag_type")) {
            hashTagType = HashTagModel.HashTagType.parse(json.optString("hashtag_type"));
        }

    }

    public HashTagModel.HashTagType getHashTagType() {
        return hashTagType;
    }

    public long getHashTagTypeId() {
        return hashTagTypeId;
    }

}
