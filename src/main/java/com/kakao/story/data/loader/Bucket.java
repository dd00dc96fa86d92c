/*
 * Describes a media bucket (id, display name, item count) that can be passed through an Android
 * Parcel and sorted. Sorting goes by name and then by id, while equality and hashing look only at
 * bucketId, so two buckets with the same id but different names are equal yet compare as non-zero.
 */
package com.kakao.story.data.loader;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class Bucket implements Parcelable, Comparable<Bucket> {

    public final int bucketId;
    public final String bucketName;
    public int itemCount;

    public Bucket(int bucketId, String name, int itemCount) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.bucketId = bucketId;
        this.bucketName = name;
        this.itemCount = itemCount;
    }

    @Override
    public int compareTo(Bucket that) {
        Intrinsics.checkNotNullParameter(that, "other");
        return bucketName.equals(that.bucketName)
                ? bucketId > that.bucketId ? -1 : bucketId < that.bucketId ? 1 : 0
                : bucketName.compareTo(that.bucketName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof Bucket))
            return false;
        return bucketId == ((Bucket) other).bucketId;
    }

    @Override
    public int hashCode() {
        return bucketId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(bucketId);
        parcel.writeString(bucketName);
        parcel.writeInt(itemCount);
    }

    public static final Parcelable.Creator<Bucket> CREATOR = new Parcelable.Creator<Bucket>() {
        @Override
        public Bucket createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "parcel");
            return new Bucket(in.readInt(), in.readString(), in.readInt());
        }

        @Override
        public Bucket[] newArray(int size) {
            return new Bucket[size];
        }
    };
}
