/*
 * Contract for parcelable posting extras that copy their data onto an upload request and return
 * that request.
 */
package com.kakao.story.data.model.posting;

import android.annotation.SuppressLint;
import android.os.Parcelable;

import app.upload.ActivityRequest;

@SuppressLint({ "ParcelCreator" })
public interface PostingAttachment extends Parcelable {
    public ActivityRequest setAttachment(ActivityRequest attachment);
}
