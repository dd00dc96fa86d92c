/*
 * Section info for a photo section, built either from JSON or from a count and a Relation. For
 * Parcelable it packs both values into one Bundle under the keys "count" and "relationship", and
 * CREATOR reads them back.
 */
package com.kakao.story.data.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class PhotoSectionInfoModel extends com.kakao.story.data.model.DefaultSectionInfoModel implements Parcelable {

    /**
     * A null JSON object gives null rather than an empty model, so callers must check the result.
     */
    public static final PhotoSectionInfoModel create(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        return new PhotoSectionInfoModel(jsonObject);
    }

    public PhotoSectionInfoModel(JSONObject jsonObject) {
        super(jsonObject);
    }

    public PhotoSectionInfoModel(int count, Relation relationship) {
        // The arguments reach the superclass in reversed order, relationship first and then count.
        super(relationship, count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Whatever is written here is read back only by CREATOR, which uses the same two keys.
        // Renaming a key on one side alone breaks restoring.
        Bundle bundle = new Bundle();
        bundle.putInt("count", count);
        bundle.putParcelable("relationship", getRelation());
        parcel.writeBundle(bundle);
    }


    public static final Parcelable.Creator<PhotoSectionInfoModel> CREATOR = new Parcelable.Creator<PhotoSectionInfoModel>() {
        @Override
        public PhotoSectionInfoModel createFromParcel(Parcel parcel) {
            Bundle bundle = parcel.readBundle();
            // The class loader must be set before getParcelable is called, or the Bundle may fail
            // to find the app's Relation class when unmarshalling.
            bundle.setClassLoader(PhotoSectionInfoModel.class.getClassLoader());
            int count = bundle.getInt("count");
            Relation relation = bundle.getParcelable("relationship");
            return new PhotoSectionInfoModel(count, relation);
        }

        @Override
        public PhotoSectionInfoModel[] newArray(int size) {
            return new PhotoSectionInfoModel[size];
        }
    };
}
