/*
 * Holds reaction counts for five emotions read from a JSON object, keeping each both in a public
 * field and in a map keyed by the JSON key. The map is filled only during construction, so later
 * writes to the fields do not reach getEmotionCount.
 */
package com.kakao.story.data.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LikeEmotionCountModel {

    public int like;
    public int pleasure;
    public int cheerup;
    public int sad;
    public int good;

    private Map<String, Integer> map = new HashMap<>();

    public LikeEmotionCountModel(JSONObject object) {
        like = init(object, "like");
        pleasure = init(object, "pleasure");
        cheerup = init(object, "cheerup");
        sad = init(object, "sad");
        good = init(object, "good");
    }

    /**
     * optInt yields 0 for an absent or non-numeric key, so all five keys end up in the map.
     */
    private int init(JSONObject object, String key) {
        int count = object.optInt(key);
        map.put(key, count);
        return count;
    }

    public static LikeEmotionCountModel create(JSONObject object) {
        return object != null ? new LikeEmotionCountModel(object) : null;
    }

    /**
     * Returns 0 for a null, empty or unrecognised name, e.g. "angry" gives 0.
     */
    public int getEmotionCount(String emotionType) {
        if (!TextUtils.isEmpty(emotionType) && map.containsKey(emotionType)) {
            return map.get(emotionType).intValue();
        } else {
            return 0;
        }
    }

}
