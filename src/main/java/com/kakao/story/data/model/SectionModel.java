/*
 * Describes one media section of a profile: its Type, a media URL and an item count. createList
 * builds a list from a JSON array and keeps only entries whose "type" key matches a Type.
 * Parcelling goes through a Bundle in writeToParcel and CREATOR. The Type enum links each JSON key
 * to a fixed index, string resource ids and a flag for the more dialog.
 */
package com.kakao.story.data.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.kakao.story.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SectionModel extends BaseModel implements Parcelable {
    /**
     * Shared photo, video and music sections with a null URL and zero count; the same list
     * instance is returned on every call.
     */
    private static final List<SectionModel> DEFAULT_SECTION_MODELS = new ArrayList<SectionModel>(3);
    static {
        DEFAULT_SECTION_MODELS.add(new SectionModel(Type.PHOTO, null, 0));
        DEFAULT_SECTION_MODELS.add(new SectionModel(Type.VIDEO, null, 0));
        DEFAULT_SECTION_MODELS.add(new SectionModel(Type.MUSIC, null, 0));
    }
    private final Type type;
    private final String mediaUrl;
    private final int mediaCount;

    /**
     * A missing "type" gives "" from optString, which valueByKey maps to null. createList then
     * drops that entry. "count" defaults to 0.
     */
    private SectionModel(JSONObject jsonObject) {
        type = Type.valueByKey(jsonObject.optString("type"));
        mediaUrl = jsonObject.optString("media_url");
        mediaCount = jsonObject.optInt("count", 0);
    }

    private SectionModel(Type type, String mediaUrl, int mediaCount) {
        this.type = type;
        this.mediaUrl = mediaUrl;
        this.mediaCount = mediaCount;
    }

    /**
     * Returns null, not an empty list, for a null array. Entries that are not objects or have an
     * unknown type are skipped, and the rest keep their order.
     */
    public static List<SectionModel> createList(JSONArray sections) {
        if (sections == null) {
            return null;
        }

        ArrayList<SectionModel> list = new ArrayList<SectionModel>();

        for (int i = 0; i < sections.length(); i++) {
            JSONObject jsonObject = sections.optJSONObject(i);
            if (jsonObject != null) {
                SectionModel sectionModel = new SectionModel(jsonObject);
                if (sectionModel.getType() != null) {
                    list.add(sectionModel);
                }
            }
        }
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getMediaCount() {
        return mediaCount;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public Type getType() {
        return type;
    }

    @Override
    public String toString() {
        return "SectionModel [type=" + type + ", mediaUrl=" + mediaUrl + "] + type.ordinal() = " + type.ordinal() + ", mediaCount=" + mediaCount;
    }

    /**
     * Packs the three fields into a Bundle under "type", "url" and "count"; CREATOR reads the same
     * keys back.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", type);
        bundle.putString("url", mediaUrl);
        bundle.putInt("count", mediaCount);
        out.writeBundle(bundle);
    }

    public static final Parcelable.Creator<SectionModel> CREATOR = new Parcelable.Creator<SectionModel>() {
        @Override
        public SectionModel createFromParcel(final Parcel in) {
            Bundle bundle = in.readBundle();
            // The Bundle needs the class loader to resolve the Type enum when the serialized value
            // is read.
            bundle.setClassLoader(SectionModel.class.getClassLoader());
            Type type = (Type) bundle.getSerializable("type");
            String url = bundle.getString("url");
            int count = bundle.getInt("count");
            return new SectionModel(type, url, count);

        }

        @Override
        public SectionModel[] newArray(final int size) {
            return new SectionModel[size];
        }
    };

    public static List<SectionModel> getDefaultSectionModels() {
        return DEFAULT_SECTION_MODELS;
    }

    public static enum Type implements Serializable {
        PHOTO("photos", 0, R.string.select_photo, R.string.title_add_photo, false),
        VIDEO("videos", 1, R.string.select_video, R.string.title_add_video, true),
        MUSIC("music", 2, R.string.select_music, R.string.title_add_music, true),
        /**
         * BOOKMARK and LOCATION have -1 as resAddTitle, so getResAddTitle returns -1 for them.
         */
        BOOKMARK("bookmark", 3, R.string.menu_bookmark, -1, false),
        LOCATION("locations", 4, R.string.location, -1, true);

        private final String keyName;
        private final int index;
        private final int resTitle;
        private final int resAddTitle;
        private final boolean viewInMoreDialog;

        Type(String keyName, int index, int resTitle, int resAddTitle, boolean viewInMoreDialog) {
            this.keyName = keyName;
            this.index = index;
            this.resTitle = resTitle;
            this.resAddTitle = resAddTitle;
            this.viewInMoreDialog = viewInMoreDialog;
        }

        /**
         * Linear search on the index field, not the ordinal; an unknown index returns null.
         */
        public static Type valueByIndex(int index) {
            Type[] values = values();
            for (Type value : values) {
                if (value.getIndex() == index) {
                    return value;
                }
            }
            return null;
        }

        /**
         * Exact, case-sensitive match on the JSON key; an unknown key or null returns null.
         */
        public static Type valueByKey(String key) {
            Type[] values = values();
            for (Type value : values) {
                if (value.getKeyName().equals(key)) {
                    return value;
                }
            }
            return null;
        }

        public int getIndex() {
            return index;
        }

        public String getKeyName() {
            return keyName;
        }

        public int getResAddTitle() {
            return resAddTitle;
        }

        public int getResTitle() {
            return resTitle;
        }

        public boolean isViewInMoreDialog() {
            return viewInMoreDialog;
        }
    }
}
