/*
 * Wraps a profile status given as a JSON array of embedded objects, each built by
 * ArticleObjectFactory, and classifies the mix into a ValueType once, at construction. Accessors
 * pick out the first text message, the last music entry or the first entry's type. The Gson
 * Serializer writes only the object list, and the Deserializer rebuilds the model through create,
 * so valueType is recomputed on every round trip rather than stored.
 */
package com.kakao.story.data.model;

import app.util2.DiagnosticsReporter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.kakao.story.data.response.MusicMetaResponse;
import com.kakao.story.data.response.TextMetaResponse;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ProfileStatusModel implements Serializable {
    private List<EmbeddedObject> articleObjectList = new ArrayList<EmbeddedObject>();
    private ValueType valueType;

    public enum ValueType {
        NONE,
        TEXT_ONLY,
        MUSIC_ONLY,
        TEXT_AND_MUSIC;

        /**
         * Maps a single object type: MUSIC gives MUSIC_ONLY, and every other type, including null,
         * gives TEXT_ONLY. NONE and TEXT_AND_MUSIC are set only by the constructor.
         */
        public static ValueType parse(EmbeddedObject.ObjectType objectType) {
            if (objectType == EmbeddedObject.ObjectType.MUSIC) {
                return MUSIC_ONLY;
            }

            return TEXT_ONLY;
        }
    }

    private ProfileStatusModel(JSONArray jsonArray) {
        for (int i = 0; i < jsonArray.length(); i++) {
            articleObjectList.add(ArticleObjectFactory.createObject(jsonArray.optJSONObject(i)));
        }

        // An empty list gives NONE, and exactly two entries with at least one MUSIC give
        // TEXT_AND_MUSIC. Any other count is classified by the first entry alone. For example,
        // [MUSIC] gives MUSIC_ONLY, [TEXT, MUSIC] gives TEXT_AND_MUSIC, and [TEXT, MUSIC, TEXT]
        // gives TEXT_ONLY.
        if (articleObjectList.size() <= 0) {
            this.valueType = ValueType.NONE;
        } else if (articleObjectList.size() == 2 && findMusicMetaModel() != null) {
            this.valueType = ValueType.TEXT_AND_MUSIC;
        } else {
            this.valueType = ValueType.parse(articleObjectList.get(0).getObjectType());
        }
    }

    /**
     * A null array gives null rather than an empty model, so callers must handle both null and
     * isEmpty().
     */
    public static ProfileStatusModel create(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }

        return new ProfileStatusModel(jsonArray);
    }

    /**
     * The loop does not stop at a match, so with several MUSIC entries the last one is returned;
     * with none it returns null.
     */
    public MusicMetaResponse findMusicMetaModel() {
        MusicMetaResponse response = null;
        for (EmbeddedObject obj : articleObjectList) {
            if (EmbeddedObject.ObjectType.MUSIC.equals(obj.getObjectType())) {
                response = (MusicMetaResponse) obj;
            }
        }

        return response;
    }

    /**
     * Returns the internal list itself; changes made through it or through iterator() do not
     * update valueType.
     */
    public List<EmbeddedObject> getArticleObjectList() {
        return articleObjectList;
    }

    /**
     * Returns the message of the first TEXT entry, or null when there is none.
     */
    public String getMessage() {
        for (EmbeddedObject obj : articleObjectList) {
            if (obj.getObjectType() == EmbeddedObject.ObjectType.TEXT) {
                TextMetaResponse textMetaResponse = (TextMetaResponse) obj;
                return textMetaResponse.getMessage();
            }
        }

        return null;
    }

    public EmbeddedObject.ObjectType getType() {
        EmbeddedObject obj = articleObjectList.isEmpty() ? null : articleObjectList.get(0);

        return obj != null ? obj.getObjectType() : null;
    }

    public ValueType getValueType() {
        return valueType;
    }

    public boolean isEmpty() {
        return articleObjectList.isEmpty();
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public Iterator<EmbeddedObject> iterator() {
        return articleObjectList.iterator();
    }

    public static class Serializer implements JsonSerializer<ProfileStatusModel> {
        @Override
        public JsonElement serialize(final ProfileStatusModel src, final Type typeOfSrc, final JsonSerializationContext context) {
            return context.serialize(src.articleObjectList);
        }
    }

    public static class Deserializer implements JsonDeserializer<ProfileStatusModel> {
        @Override
        public ProfileStatusModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            JSONArray jsa;
            try {
                // Gson's element is turned back into text and reparsed with org.json so the same
                // constructor path is used. On a parse failure the exception is reported and
                // create(null) returns null.
                jsa = new JSONArray(json.toString());
            } catch (JSONException e) {
                DiagnosticsReporter.logException(e);
                jsa = null;
            }

            return ProfileStatusModel.create(jsa);
        }
    }
}
