/*
 * Parcelable value object for a chosen image filter: id, mode, intensity, thumbnail resource id,
 * an optional thumbnail bitmap and an extra string. It can be written to a Parcel and rebuilt from
 * one.
 */
package com.kakao.story.media.filter;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.kakao.story.media.videofilter.VideoFilterRegistry;

import net.daum.mf.imagefilter.FilterId;

public class Filter implements Parcelable {
    public String filterId       = FilterId.ORIGINAL;
    public int    mode           = 0;
    public float  intensity      = 1.0f;
    /**
     * Field initializers run in textual order, so filterId already holds its default when this
     * runs. The lookup lowercases that id and reads the registry table.
     */
    public int    thumbResId     = VideoFilterRegistry.getThumbResId(filterId);
    public Bitmap thumbnail      = null;
    public String extra;

    public Filter() {
    }

    public static final Creator<Filter> CREATOR = new Creator<Filter>() {
        @Override public Filter createFromParcel(Parcel source) {
            Filter item = new Filter();

            // A null parcel yields a Filter with its default field values. The reads here must
            // keep the same order and types as writeToParcel.
            if (source != null) {
                item.filterId = source.readString();
                item.intensity = source.readFloat();
                item.thumbResId = source.readInt();
                item.thumbnail = source.readParcelable(Bitmap.class.getClassLoader());
                item.extra = source.readString();
            }

            return item;
        }

        @Override public Filter[] newArray(int size) {
            return new Filter[size];
        }
    };

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filterId);
        dest.writeFloat(intensity);
        dest.writeInt(thumbResId);
        dest.writeParcelable(thumbnail, flags);
        dest.writeString(extra);
    }
}
