/*
 * Writes the whole sticker to a parcel as one JSON string through JsonHelper, and the creator
 * parses that string back and copies each field onto a new instance. writeToParcel and
 * createFromParcel must stay paired, because the reader takes exactly the one string the writer
 * puts.
 */
package com.kakao.story.ui.widget;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.kakao.story.data.api.JsonHelper;

/**
 * An image sticker of the editor as ImageEditInfo keeps it: the sticker id and its transform.
 * Parcels the whole object as a single JSON string, like TextBoxParcel.
 */
public class StickerBoxParcel implements Parcelable {
    public static final Parcelable.Creator<StickerBoxParcel> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            StickerBoxParcel stickerBoxParcel = new StickerBoxParcel();
            // The parsed object already holds every field, but only the fields listed below reach
            // the returned instance, so a field added to the class must be added here as well.
            StickerBoxParcel parsed = JsonHelper.fromJson(parcel.readString(), StickerBoxParcel.class);
            stickerBoxParcel.id = parsed.id;
            stickerBoxParcel.rotate = parsed.rotate;
            stickerBoxParcel.scaleX = parsed.scaleX;
            stickerBoxParcel.scaleY = parsed.scaleY;
            stickerBoxParcel.dx = parsed.dx;
            stickerBoxParcel.dy = parsed.dy;
            stickerBoxParcel.editorImageBound = parsed.editorImageBound;
            return stickerBoxParcel;
        }

        @Override
        public final Object[] newArray(int i) {
            return new StickerBoxParcel[i];
        }
    };
    public String id;
    public float dx;
    public float dy;
    public RectF editorImageBound;
    public float rotate;
    /**
     * Both scales start at 1, so a sticker with no transform keeps its size.
     */
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(JsonHelper.toJson(this));
    }
}
