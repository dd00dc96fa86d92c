/*
 * Identifies one emoticon resource by item, resource, version and subtype, and carries it through
 * JSON text, Parcels and equality checks. fromJson and toJson use the same four keys. parse wraps
 * fromJson for callers that want null instead of an exception. The parcel form writes the subtype
 * by enum position rather than by its type number.
 */
package com.kakao.emoticon.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.kakao.emoticon.net.response.ItemSubType;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

/**
 * One emoticon to show: the item, the resource inside it, the item version and its subtype. Read
 * from and written to JSON with the keys item_id, resource_id, item_ver and item_sub_type.
 */
public final class EmoticonViewParam implements Parcelable {
    public final String itemId;
    public final int resourceId;
    public final int itemVersion;
    public final ItemSubType itemSubType;

    public EmoticonViewParam(String itemId, int resourceId, int itemVersion, ItemSubType itemSubType) {
        this.itemId = itemId;
        this.resourceId = resourceId;
        this.itemVersion = itemVersion;
        this.itemSubType = itemSubType;
    }

    /**
     * Throws JSONException when item_id is missing.
     */
    public static EmoticonViewParam fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        // getString requires item_id, but optInt returns 0 for a missing or non-numeric field. For
        // example, {"item_id":"x"} gives resourceId 0, itemVersion 0 and ItemSubType.fromType(0).
        return new EmoticonViewParam(object.getString("item_id"), object.optInt("resource_id"),
                object.optInt("item_ver"), ItemSubType.fromType(object.optInt("item_sub_type")));
    }

    /**
     * The same as fromJson for a decorator's text; null when the text holds no emoticon (no item_id
     * or not JSON).
     */
    public static EmoticonViewParam parse(String json) {
        try {
            return fromJson(json);
        } catch (JSONException e) {
            // Only JSONException is turned into null; other exceptions still propagate.
            return null;
        }
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject()
                .put("item_id", itemId)
                .put("resource_id", resourceId)
                .put("item_ver", itemVersion)
                .put("item_sub_type", itemSubType.getType());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EmoticonViewParam)) {
            return false;
        }
        EmoticonViewParam other = (EmoticonViewParam) o;
        // All four fields must match; the subtype is compared by identity, which is correct for
        // enum constants.
        return resourceId == other.resourceId && itemVersion == other.itemVersion
                && Objects.equals(itemId, other.itemId) && itemSubType == other.itemSubType;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal objects hash alike.
        return Objects.hash(itemId, resourceId, itemVersion, itemSubType);
    }

    @Override
    public String toString() {
        return "EmoticonViewParam{itemId=" + itemId + ", resourceId=" + resourceId
                + ", itemVersion=" + itemVersion + ", itemSubType=" + itemSubType + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemId);
        dest.writeInt(resourceId);
        dest.writeInt(itemVersion);
        // The subtype is written as its enum position, so reordering the ItemSubType constants
        // changes what a written parcel reads back as.
        dest.writeInt(itemSubType.ordinal());
    }

    public static final Creator<EmoticonViewParam> CREATOR = new Creator<EmoticonViewParam>() {
        @Override
        public EmoticonViewParam createFromParcel(Parcel in) {
            // Reads the fields in the same order writeToParcel wrote them; changing one order
            // without the other mixes up the fields.
            return new EmoticonViewParam(in.readString(), in.readInt(), in.readInt(), ItemSubType.values()[in.readInt()]);
        }

        @Override
        public EmoticonViewParam[] newArray(int size) {
            return new EmoticonViewParam[size];
        }
    };
}
