/*
 * Edit settings for profile media: either a video, described by a VideoEditInfo, or a gif Uri with
 * trim start and end times. isGif and isVideo report which one it holds by checking which field is
 * set. All four fields cross a Parcel in a fixed order, and the Parcel constructor and
 * writeToParcel must stay in step.
 */
package com.kakao.story.data.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class ProfileMediaEditModel implements Parcelable {
    private VideoEditInfo videoInfo;
    private Uri gifUri;
    private long gifStartTimeMillis;  //gif에서 잘린 시작 시간.
    private long gifEndTimeMillis;    //gif에서 잘린 종료 시간,

    //video
    public ProfileMediaEditModel(VideoEditInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    //gif
    public ProfileMediaEditModel(Uri gifUri) {
        this.gifUri = gifUri;
        // Both times end up 0, the same as the field defaults.
        this.gifStartTimeMillis = 0;
        this.gifEndTimeMillis = 0;
    }

    //gif with startTimeMillis endTimeMillis
    public ProfileMediaEditModel(Uri gifUri, long gifStartTimeMillis, long gifEndTimeMillis) {
        this.gifUri = gifUri;
        this.gifStartTimeMillis = gifStartTimeMillis;
        this.gifEndTimeMillis = gifEndTimeMillis;
    }

    /**
     * Reads in exactly the order writeToParcel writes: video, Uri, start, end. A field that was
     * written as null comes back as null.
     */
    public ProfileMediaEditModel(Parcel in) {
        this.videoInfo = in.readParcelable(VideoEditInfo.class.getClassLoader());
        this.gifUri = in.readParcelable(Uri.class.getClassLoader());
        this.gifStartTimeMillis = in.readLong();
        this.gifEndTimeMillis = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getGifEndTimeMillis() {
        return gifEndTimeMillis;
    }

    public long getGifStartTimeMillis() {
        return gifStartTimeMillis;
    }

    public Uri getGifUri() {
        return gifUri;
    }

    public VideoEditInfo getVideoInfo() {
        return videoInfo;
    }

    /**
     * Each public constructor sets only one of gifUri and videoInfo. So for a non-null argument,
     * exactly one of isGif and isVideo is true.
     */
    public boolean isGif() {
        return gifUri != null;
    }

    public boolean isVideo() {
        return videoInfo != null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags are passed on to both nested parcelables.
        dest.writeParcelable(this.videoInfo, flags);
        dest.writeParcelable(this.gifUri, flags);
        dest.writeLong(this.gifStartTimeMillis);
        dest.writeLong(this.gifEndTimeMillis);
    }

    public static final Creator<ProfileMediaEditModel> CREATOR = new Creator<ProfileMediaEditModel>() {
        @Override
        public ProfileMediaEditModel createFromParcel(Parcel in) {
            return new ProfileMediaEditModel(in);
        }

        @Override
        public ProfileMediaEditModel[] newArray(int size) {
            return new ProfileMediaEditModel[size];
        }
    };

}
