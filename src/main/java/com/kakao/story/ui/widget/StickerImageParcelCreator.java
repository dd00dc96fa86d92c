package com.kakao.story.ui.widget;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator of StickerImage.StickerImageParcel: reads in the order writeToParcel writes, one int
 * (resId) then five floats (centerX, centerY, scaleX, scaleY, rotation).
 */
final class StickerImageParcelCreator implements Parcelable.Creator<StickerImage.StickerImageParcel> {
    @Override
    public StickerImage.StickerImageParcel createFromParcel(Parcel in) {
        int resId = in.readInt();
        float centerX = in.readFloat();
        float centerY = in.readFloat();
        float scaleX = in.readFloat();
        float scaleY = in.readFloat();
        float rotation = in.readFloat();
        return new StickerImage.StickerImageParcel(resId, centerX, centerY, scaleX, scaleY, rotation);
    }

    @Override
    public StickerImage.StickerImageParcel[] newArray(int size) {
        return new StickerImage.StickerImageParcel[size];
    }
}
