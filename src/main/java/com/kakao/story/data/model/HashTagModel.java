/*
 * Represents one hashtag with its text, kind, type id, image URL and search origin, built from
 * JSON arrays, plain string lists or a Parcel. The JSON createList accepts either an array of bare
 * strings or an array of objects with text, type, type_id and image_url keys, and picks the format
 * from the first element. HashTagType maps API strings to constants: parse falls back to TEXT,
 * while the Gson deserializer returns null when nothing matches. writeToParcel and the Parcel
 * constructor must keep the same field order: text, type name, type id, image URL, search type
 * name.
 */
package com.kakao.story.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.kakao.story.R;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.serialization.ApiValue;

public class HashTagModel implements Serializable, Parcelable {
    public enum SearchType {
        LATEST_SEARCHED(0),
        SUGGESTION_FROM_USED(1),
        SUGGESTION_FROM_SERVER(2),
        DELETED(3),
        EMPTY(4),
        ;

        private final int type;

        SearchType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public enum HashTagType {
        @ApiValue("text") TEXT("text", 0),
        @ApiValue("hashtag") HASHTAG("hashtag", R.string.ko_label_for_hashtag_media_hashtag);

        private final String type;
        private final int strResId;

        HashTagType(String type, int resId) {
            this.type = type;
            strResId = resId;
        }

        public int getStrResId() {
            return strResId;
        }

        public String getType() {
            return type;
        }

        /**
         * Matches case-insensitively, and any unmatched or null input gives TEXT rather than null.
         */
        public static HashTagType parse(String type) {
            for (HashTagType hashTagType : HashTagType.values()) {
                if (hashTagType.getType().equalsIgnoreCase(type)) {
                    return hashTagType;
                }
            }
            return TEXT;
        }
    }

    public static class HashTagTypeDeserializer implements JsonDeserializer<HashTagType> {
        @Override
        public HashTagType deserialize(JsonElement json, Type typeOfT,
                JsonDeserializationContext context) {
            for (HashTagType type : HashTagType.values()) {
                // Unlike parse, this match is case-sensitive and a miss gives null, so "HASHTAG"
                // deserializes to null while parse("HASHTAG") gives HASHTAG.
                if (type.type.equals(json.getAsString())) {
                    return type;
                }
            }
            return null;
        }
    }

    @SneakyThrows
    public static List<HashTagModel> createList(JSONArray jsonArray, SearchType type) {
        // What @SneakyThrows would do without an annotation processor: the JSONException leaves
        // unchecked.
        try {
            return createListOrThrow(jsonArray, type);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A null array gives an empty list. Any JSONException raised while reading elements reaches
     * callers of createList wrapped in a RuntimeException.
     */
    private static List<HashTagModel> createListOrThrow(JSONArray jsonArray, SearchType type) throws JSONException {
        List<HashTagModel> list = new ArrayList<>();
        if (jsonArray == null) {
            return list;
        }
        // The format is decided once from element 0. When that element is an object, every element
        // is read with getJSONObject, which throws JSONException on an element that is not an
        // object.
        boolean isHashTagTagModel = jsonArray.length() > 0 && jsonArray.get(0) instanceof JSONObject;
        for (int i = 0; i < jsonArray.length(); i++) {
            HashTagModel hashTag;
            if (!isHashTagTagModel) {
                hashTag = new HashTagModel(jsonArray.getString(i), type);
            } else {
                JSONObject token = jsonArray.getJSONObject(i);
                HashTagType hashTagType = HashTagType.parse(token.optString("type"));
                String imageUrl = token.optString("image_url");
                // optLong gives 0 when type_id is missing, and optString gives a value rather than
                // null for a missing image_url. getString("text") throws instead.
                long typeId = token.optLong("type_id");
                hashTag = new HashTagModel(token.getString("text"), type, typeId, hashTagType, imageUrl);
            }
            list.add(hashTag);
        }
        return list;
    }

    /**
     * A null list gives an empty list. Each entry gets type TEXT and a null search type.
     */
    public static List<HashTagModel> createList(List<String> hashTags) {
        List<HashTagModel> list = new ArrayList<>();
        if (hashTags != null) {
            for (String hashTag : hashTags) {
                HashTagModel model = new HashTagModel(hashTag, null);
                list.add(model);
            }
        }

        return list;
    }

    private String text;
    private HashTagType type;
    private long typeId;
    private String imageUrl;
    private SearchType searchType;

    /**
     * The type defaults to TEXT. The search type, type id and image URL stay unset.
     */
    public HashTagModel(String text) {
        this.text = text;
        this.type = HashTagType.TEXT;
    }

    public HashTagModel(String text, SearchType searchType) {
        this(text);
        this.searchType = searchType;
    }

    public HashTagModel(String text, SearchType searchType, long typeId, HashTagType type, String imageUrl) {
        this.text = text;
        this.searchType = searchType;
        this.typeId = typeId;

        // A null kind is normalized to TEXT, so models built here never hold a null type.
        if (type == null) {
            this.type = HashTagType.TEXT;
        } else {
            this.type = type;
        }

        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public SearchType getSearchType() {
        return searchType;
    }

    public String getText() {
        return text;
    }

    public HashTagType getType() {
        return type;
    }

    public long getTypeId() {
        return typeId;
    }

    public void setSearchType(SearchType searchType) {
        this.searchType = searchType;
    }

    public void setType(HashTagType type) {
        this.type = type;
    }

    public void setTypeId(long typeId) {
        this.typeId = typeId;
    }

    @Override
    public String toString() {
        return new StringBuffer("#").append(text).toString();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof HashTagModel)) return false;

        HashTagModel ot = (HashTagModel) o;
        // Compares text, type and searchType but not typeId or imageUrl.
        return text.equals(ot.text)
                && type == ot.type
                && searchType == ot.searchType;
    }

    @Override
    public int hashCode() {
        // Uses text and type only, a subset of the fields that equals compares, so equal objects
        // hash alike; two tags that differ only in searchType are unequal yet share a hash.
        return text.hashCode() + type.getType().hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        // A null enum is written as an empty string. valueOf rejects that on read, and the
        // reader's catch turns it back into null.
        dest.writeString(type == null ? "" : type.name());
        dest.writeLong(typeId);
        dest.writeString(imageUrl);
        dest.writeString(searchType != null ? searchType.name() : "");
    }

    public static final Creator<HashTagModel> CREATOR = new Creator<HashTagModel>() {
        public HashTagModel createFromParcel(Parcel in) {
            return new HashTagModel(in);
        }

        public HashTagModel[] newArray(int size) {
            return new HashTagModel[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them. An enum name that no longer
     * matches a constant becomes null instead of failing.
     */
    private HashTagModel(Parcel in) {
        text = in.readString();
        try {
            type = HashTagType.valueOf(in.readString());
        } catch (IllegalArgumentException e) {
            type = null;
        }
        typeId = in.readLong();
        imageUrl = in.readString();
        try {
            searchType = SearchType.valueOf(in.readString());
        } catch (IllegalArgumentException e) {
            searchType = null;
        }
    }
}
