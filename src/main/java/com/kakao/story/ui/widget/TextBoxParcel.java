/*
 * Parcelable that holds a text box's transform (rotation, scale, offset), its text, colour, file
 * path and editor image bounds. Parcelling goes through JSON. writeToParcel stores the whole
 * object as a single JsonHelper string. CREATOR reads that string back, parses it into a temporary
 * TextBoxParcel and copies every field onto a new instance.
 */
package com.kakao.story.ui.widget;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.kakao.story.data.api.JsonHelper;

public class TextBoxParcel implements Parcelable {
    public static final Parcelable.Creator<TextBoxParcel> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            TextBoxParcel textBoxParcel = new TextBoxParcel();
            textBoxParcel.rotate = 0.0f;
            textBoxParcel.scaleX = 1.0f;
            textBoxParcel.scaleY = 1.0f;
            textBoxParcel.dx = 0.0f;
            textBoxParcel.dy = 0.0f;
            // The parsed object is only a source; each field is copied from it in the lines that
            // follow.
            TextBoxParcel textBoxParcel2 = JsonHelper.fromJson(parcel.readString(), TextBoxParcel.class);
            textBoxParcel.rotate = textBoxParcel2.rotate;
            textBoxParcel.scaleX = textBoxParcel2.scaleX;
            textBoxParcel.scaleY = textBoxParcel2.scaleY;
            textBoxParcel.dx = textBoxParcel2.dx;
            textBoxParcel.dy = textBoxParcel2.dy;
            textBoxParcel.text = textBoxParcel2.text;
            textBoxParcel.color = textBoxParcel2.color;
            textBoxParcel.filePath = textBoxParcel2.filePath;
            // The RectF reference is shared with the parsed object, not duplicated.
            textBoxParcel.editorImageBound = textBoxParcel2.editorImageBound;
            return textBoxParcel;
        }

        @Override
        public final Object[] newArray(int i) {
            // Required by Parcelable.Creator so arrays of this type can be rebuilt from a Parcel.
            return new TextBoxParcel[i];
        }
    };
    /**
     * Text colour as an int, written and read with the other fields through JSON.
     */
    public int color;
    public float dx;
    public float dy;
    public RectF editorImageBound;
    public String filePath;
    public float rotate;
    public float scaleX;
    public float scaleY;
    public String text;

    @Override
    public final int describeContents() {
        // Zero tells Parcelable that no file descriptors are carried.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The write side produces exactly one string, so createFromParcel must read exactly one
        // string to stay in step.
        String json = JsonHelper.toJson(this);
        parcel.writeString(json);
    }
}
