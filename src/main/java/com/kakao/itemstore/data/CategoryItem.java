/*
 * Holds the text fields of one store item plus a product kind, filled either from a server JSON
 * object by a or from a Parcel by the package-private constructor, and written back by
 * writeToParcel. The parcel constructor reads the fields in exactly the order writeToParcel writes
 * them, so the two must change together. Every string field starts empty, so a null JSON object
 * yields an item with empty strings and the EMOTICON kind.
 */
package com.kakao.itemstore.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import store.api.ItemStoreClient;

/**
 * One item of a store category list, as the item store server sends it. Handed from the list to
 * the detail screen as a Parcelable extra.
 */
public final class CategoryItem implements Parcelable {
    /**
     * Starts as an empty string, so a skipped key or a null JSON object leaves "" here; a parcel
     * read gives back whatever was written.
     */
    public String itemId = "";
    public String title = "";
    public ItemStoreClient.ProductKind itemType = ItemStoreClient.ProductKind.EMOTICON;
    public String category = "";
    public String description = "";
    public String imageUrl = "";
    public String thumbnailUrl = "";
    public String contentUrl = "";
    public String downloadUrl = "";
    public String version = "";
    public String duration = "";

    public CategoryItem() {
    }

    /**
     * Parses one entry of an "items" or "brands" array. Absent keys stay empty strings.
     */
    public static CategoryItem a(final JSONObject json) {
        final CategoryItem item = new CategoryItem();
        if (json == null) {
            return item;
        }
        // item_id wins; when it is absent, id is used, and when both are absent the id is empty.
        // Example: {"id":"7"} gives itemId "7".
        item.itemId = json.optString("item_id", json.optString("id", ""));
        item.title = json.optString("title", "");
        // The kind is looked up from the type text; an absent type passes "" to getValue.
        item.itemType = ItemStoreClient.ProductKind.getValue(json.optString("type", ""));
        item.category = json.optString("category", "");
        item.description = json.optString("description", "");
        item.imageUrl = json.optString("image_url", "");
        item.thumbnailUrl = json.optString("thumbnail_url", "");
        item.contentUrl = json.optString("content_url", "");
        item.downloadUrl = json.optString("download_url", "");
        item.version = json.optString("version", "");
        item.duration = json.optString("duration", "");
        return item;
    }

    CategoryItem(final Parcel in) {
        // Same order as writeToParcel: id, title, kind, category, description, four URLs, version,
        // duration; a mismatch would shift every later field.
        itemId = in.readString();
        title = in.readString();
        itemType = ItemStoreClient.ProductKind.getValue(in.readString());
        category = in.readString();
        description = in.readString();
        imageUrl = in.readString();
        thumbnailUrl = in.readString();
        contentUrl = in.readString();
        downloadUrl = in.readString();
        version = in.readString();
        duration = in.readString();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(itemId);
        dest.writeString(title);
        // The kind travels as its enum name, with "" standing for a null kind, and is turned back
        // by getValue on read.
        dest.writeString(itemType == null ? "" : itemType.name());
        dest.writeString(category);
        dest.writeString(description);
        dest.writeString(imageUrl);
        dest.writeString(thumbnailUrl);
        dest.writeString(contentUrl);
        dest.writeString(downloadUrl);
        dest.writeString(version);
        dest.writeString(duration);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    public static final Creator<CategoryItem> CREATOR = new Creator<CategoryItem>() {
        @Override
        public CategoryItem createFromParcel(final Parcel in) {
            return new CategoryItem(in);
        }

        @Override
        public CategoryItem[] newArray(final int size) {
            return new CategoryItem[size];
        }
    };

    @Override
    public String toString() {
        return "CategoryItem{" + itemId + ", " + title + "}";
    }
}
