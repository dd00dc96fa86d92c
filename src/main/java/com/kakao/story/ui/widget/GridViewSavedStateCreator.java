package com.kakao.story.ui.widget;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator of GridView's saved state: reads it back through the SavedState(Parcel) constructor.
 */
final class GridViewSavedStateCreator implements Parcelable.Creator<GridView.SavedState> {
    @Override
    public GridView.SavedState createFromParcel(Parcel in) {
        return new GridView.SavedState(in);
    }

    @Override
    public GridView.SavedState[] newArray(int size) {
        return new GridView.SavedState[size];
    }
}
