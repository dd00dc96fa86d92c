/*
 * Decorator wrapping a StickerModel: the JSON constructor hands the same object to StickerModel,
 * and toJSON flattens the sticker's id, category id and url back into the decorator JSON.
 */
package com.kakao.story.data.model;

import android.text.TextUtils;

import lombok.Getter;

import org.json.JSONException;
import org.json.JSONObject;

@Getter
public class DecoratorStickerModel extends DecoratorModel {

    private StickerModel sticker;

    public DecoratorStickerModel(Type type, String title, StickerModel sticker) {
        super(type, title);
        this.sticker = sticker;
    }

    public DecoratorStickerModel(JSONObject json) {
        super(json);
        this.sticker = new StickerModel(json);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // sticker must be non-null here, because its getters are called without a check.
        JSONObject json = super.toJSON()
                .put("id", sticker.getId())
                .put("category_id", sticker.getCategoryId());
        // The url key is written only when the sticker has a non-empty url.
        if (!TextUtils.isEmpty(sticker.getUrl())) {
            json.put("url", sticker.getUrl());
        }
        return json;
    }

    public StickerModel getSticker() {
        return sticker;
    }
}
