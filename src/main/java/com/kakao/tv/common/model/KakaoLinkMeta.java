/*
 * Immutable pair of a template id and a map of string template arguments that can travel in a
 * Parcel. writeToParcel writes the id, the entry count, and then each key and value in the map's
 * iteration order. The Creator reads the count and rebuilds the map as a LinkedHashMap, so the
 * receiving side keeps the order in which entries were parceled.
 */
package com.kakao.tv.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class KakaoLinkMeta implements Parcelable {
    public static final Parcelable.Creator<KakaoLinkMeta> CREATOR = new KakaoLinkMeta.Creator();
    private final String templateId;
    private final Map<String, String> templateArgs;

    public KakaoLinkMeta(String templateId, Map<String, String> templateArgs) {
        Intrinsics.checkNotNullParameter(templateId, "templateId");
        Intrinsics.checkNotNullParameter(templateArgs, "templateArgs");
        this.templateId = templateId;
        // The map is stored as given, so later changes the caller makes to it show through
        // getTemplateArgs and in what gets parceled.
        this.templateArgs = templateArgs;
    }

    public final String getTemplateId() {
        return this.templateId;
    }

    public final Map<String, String> getTemplateArgs() {
        return this.templateArgs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.templateId);
        // The count must come before the entries, because the reader uses it to know how many
        // key/value pairs follow.
        parcel.writeInt(this.templateArgs.size());
        Iterator iterator = this.templateArgs.entrySet().iterator();

        while (iterator.hasNext()) {
            Entry entry = (Entry) iterator.next();
            parcel.writeString((String) entry.getKey());
            parcel.writeString((String) entry.getValue());
        }

    }

    public static final class Creator implements Parcelable.Creator<KakaoLinkMeta> {
        public KakaoLinkMeta createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            String templateId = in.readString();
            int remaining = in.readInt();
            // Presizes the map with the count. A count of 0 skips the loop and yields an empty
            // map, and a count of 2 reads four strings as key, value, key, value.
            Map args = (Map) (new LinkedHashMap(remaining));

            while (remaining != 0) {
                args.put(in.readString(), in.readString());
                --remaining;
            }

            return new KakaoLinkMeta(templateId, args);
        }

        public KakaoLinkMeta[] newArray(int size) {
            return new KakaoLinkMeta[size];
        }
    }
}
