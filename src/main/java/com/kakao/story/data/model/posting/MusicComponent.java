/*
 * Wraps a music metadata response as a posting component that is ready at once: init moves
 * straight to PREPARED and sends no request. Only the music object is written to a parcel, so the
 * component is rebuilt from that one field.
 */
package com.kakao.story.data.model.posting;

import android.os.Parcel;
import android.os.Parcelable;

import com.kakao.story.data.response.MusicMetaResponse;

import app.serialization.ApiValue;

public class MusicComponent extends EssentialComponent<MusicMetaResponse> implements Parcelable {
    public static Parcelable.Creator<MusicComponent> CREATOR = new Creator<MusicComponent>() {
        @Override
        public MusicComponent createFromParcel(Parcel p) {
            return new MusicComponent(p);
        }

        @Override
        public MusicComponent[] newArray(int size) {
            return new MusicComponent[size];
        }
    };
    /**
     * Serialized under the "object" key.
     */
    @ApiValue(value = "object")
    protected MusicMetaResponse music;


    public MusicComponent(MusicMetaResponse music) {
        this.music = music;
    }

    /**
     * Reads back the single value written by writeToParcel. MusicMetaResponse's class loader is
     * passed so the nested parcelable can be rebuilt.
     */
    private MusicComponent(Parcel in) {
        music = in.readParcelable(MusicMetaResponse.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(music, flags);
    }

    @Override
    public void init() {
        setState(State.PREPARED);
    }

    /**
     * No attachment object is made for music, and callers get null.
     */
    @Override
    public PostingAttachment getAttachment() {
        return null;
    }

    @Override
    public MusicMetaResponse getObject() {
        return music;
    }

    @Override
    public String getThumbnailPath() {
        return null;
    }
}
