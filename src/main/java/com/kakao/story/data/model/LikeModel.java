/*
 * Models one reaction to an article: the actor, time, emotion type and optional event skin. Gson
 * deserializers route through the org.json based factory. The nested Type enum maps each emotion's
 * API string and position to its button, small icon, name and animation resources.
 */
package com.kakao.story.data.model;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.kakao.story.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.DiagnosticsReporter;

public class LikeModel {

    /**
     * Returns null when the element's text is not a valid JSON object, since create returns null
     * for a null object.
     */
    public static class Deserializer implements JsonDeserializer<LikeModel> {

        @Override
        public LikeModel deserialize(
                JsonElement json, java.lang.reflect.Type typeOfT, JsonDeserializationContext context
        )  {
            JSONObject jo = null;

            try {
                jo = new JSONObject(json.toString());
            } catch (JSONException e) {
                DiagnosticsReporter.logException(e);
            }

            return LikeModel.create(jo);
        }

    }

    /**
     * Maps a JSON string case-insensitively onto Type, with unknown or empty strings giving
     * UNKNOWN.
     */
    public static class LikeTypeDeserializer implements JsonDeserializer<LikeModel.Type> {

        @Override
        public LikeModel.Type deserialize(
                JsonElement json, java.lang.reflect.Type typeOfT, JsonDeserializationContext context
        )  {
            return Type.parse(json.getAsString());
        }
    }

    private long id;
    private ProfileModel actor;
    private String createdAt;
    private LikeModel.Type emotion;
    private String eventLikeSkin;

    public static LikeModel create(JSONObject jo) {
        if (jo == null) {
            return null;
        }

        LikeModel model = new LikeModel();
        model.id = jo.optLong("id");
        model.actor = ProfileModel.create(jo.optJSONObject("actor"));
        model.createdAt = jo.optString("created_at");
        // A "type" of "share" or "sympathy" overrides the "emotion" field; any other type falls
        // through to parsing "emotion", for example "good" gives COOL.
        String type = jo.optString("type");
        if (type != null && type.equals("share")) {
            model.emotion = LikeModel.Type.SHARE;
        } else if (type != null && type.equals("sympathy")) {
            model.emotion = LikeModel.Type.UP;
        } else {
            model.emotion = LikeModel.Type.parse(jo.optString("emotion"));
        }
        // isNull is true both for a missing key and for JSON null, so either one leaves the skin
        // null instead of an empty string.
        model.eventLikeSkin = jo.isNull("event_like_skin") ? null : jo.optString("event_like_skin");

        return model;
    }

    /**
     * Builds a like created on the device: id -1 marks it as not from the server and createdAt is
     * empty. It returns null when the actor or the type is null.
     */
    public static LikeModel create(ProfileModel actor, Type type) {
        if (actor == null || type == null) {
            return null;
        }

        LikeModel newModel = new LikeModel();
        newModel.id = -1;
        newModel.actor = actor;
        newModel.emotion = type;
        newModel.createdAt = "";

        return newModel;
    }

    public static List<LikeModel> createList(JSONArray jArr) {
        if (jArr == null) {
            return null;
        }

        final List<LikeModel> likes = new ArrayList<>(jArr.length());

        final int likesCount = jArr.length();
        // Elements that are not JSON objects come back from optJSONObject as null, and create
        // turns them into null entries, so the list size always equals the array length.
        for (int i = 0; i < likesCount; ++i) {
            JSONObject item_json = jArr.optJSONObject(i);
            likes.add(LikeModel.create(item_json));
        }

        return likes;
    }

    public long getId() {
        return id;
    }

    public ProfileModel getActor() {
        return actor;
    }

    public LikeModel.Type getType() {
        return emotion;
    }

    /**
     * Only the five emotion types have a text resource; SHARE, UP and UNKNOWN give 0.
     */
    @Deprecated
    public static final int findChannelMostEmotionTextResId(LikeModel.Type type) {
        switch (type) {

            case LIKE:
                return R.string.format_feed_channel_most_emotion_count_like;

            case COOL:
                return R.string.format_feed_channel_most_emotion_count_cool;

            case HAPPY:
                return R.string.format_feed_channel_most_emotion_count_happy;

            case SAD:
                return R.string.format_feed_channel_most_emotion_count_sad;

            case CHEER_UP:
                return R.string.format_feed_channel_most_emotion_count_cheerup;

            default:
                break;
        }

        return 0;
    }

    public String getEventLikeSkin() {
        return eventLikeSkin;
    }

    public enum Type {
        LIKE("like", 0, R.drawable.btn_like_l_on,
                R.drawable.ico_emotion_s_like, R.string.text_like, R.drawable.anim_like),
        COOL("good", 1, R.drawable.btn_cool_l_on,
                R.drawable.ico_emotion_s_cool, R.string.text_good, R.drawable.anim_cool),
        HAPPY("pleasure", 2, R.drawable.btn_happy_l_on,
                R.drawable.ico_emotion_s_happy, R.string.text_pleasure, R.drawable.anim_happy),
        SAD("sad", 3, R.drawable.btn_sad_l_on,
                R.drawable.ico_emotion_s_sad, R.string.text_sad, R.drawable.anim_sad),
        CHEER_UP("cheerup", 4, R.drawable.btn_cheerup_l_on,
                R.drawable.ico_emotion_s_cheer, R.string.text_cheerup, R.drawable.anim_cheer),
        /**
         * SHARE and UP have no animation, shown by an animResId of 0.
         */
        SHARE("share", 5, R.drawable.btn_like_l_off,
                R.drawable.ico_emotion_s_share, R.string.title_share, 0),
        UP("sympathy", 6, R.drawable.btn_like_l_off,
                R.drawable.ico_emotion_s_up, R.string.text_up, 0),
        /**
         * UNKNOWN borrows LIKE's icons and text so an unrecognised emotion still renders.
         */
        UNKNOWN("", 7, R.drawable.btn_like_l_off,
                R.drawable.ico_emotion_s_like, R.string.text_like, R.drawable.anim_like);

        private int nameId;
        private int btnResId;
        private int smallResId;
        private int animResId;
        private String type;
        private int index;

        private Type(String type, int index, int btnResId, int smallResId, int nameId,
                     int animResId
        ) {
            this.type = type;
            this.index = index;
            this.btnResId = btnResId;
            this.smallResId = smallResId;
            this.nameId = nameId;
            this.animResId = animResId;
        }

        /**
         * An empty or null string returns UNKNOWN before the loop, so UNKNOWN's own empty value is
         * never matched there; matching ignores case, so "Sad" gives SAD.
         */
        public static Type parse(String type) {
            if (TextUtils.isEmpty(type)) {
                return UNKNOWN;
            }
            for (Type v : Type.values()) {
                if (v.value().equalsIgnoreCase(type)) {
                    return v;
                }
            }
            return UNKNOWN;
        }

        /**
         * Positions run from 0 to 7; negative numbers and values above 7 give UNKNOWN, and so does
         * 7 itself.
         */
        public static Type parseWithPosition(int position) {
            if (position < 0) {
                return UNKNOWN;
            }
            for (Type type : Type.values()) {
                if (type.index() == position) {
                    return type;
                }
            }

            return UNKNOWN;
        }

        public String value() {
            return type;
        }

        public int index() {
            return index;
        }

        public int getNameId() {
            return nameId;
        }

        public int getButtonResId() {
            return btnResId;
        }

        public int getSmallResId() {
            return smallResId;
        }

        public int getAnimResId() {
            return animResId;
        }
    }
}
