/*
 * Describes a music item embedded in content: title, artist, playtime, album art, play URL, a
 * player description and a track id, with objectType fixed to MUSIC at construction. It crosses
 * components as a Parcelable: writeToParcel writes nine values and the nested Creator reads them
 * back in the same order, while objectService and objectType stay out of the parcel. The Companion
 * builds an all-default instance and wraps an ApplicationUrlInfo so the track's own play URL takes
 * precedence over the fallback's action URL. Most string setters reject null, but albumImage and
 * description accept it.
 */
package com.kakao.story.data.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.kakao.story.data.model.ApplicationUrlInfo;
import com.kakao.story.data.model.EmbeddedObject;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MusicMetaResponse implements EmbeddedObject, Parcelable, Serializable {
    public static final Parcelable.Creator<MusicMetaResponse> CREATOR = new Creator();
    public static final Companion Companion = new Companion(null);
    private String albumImage;
    private String albumTitle;
    private String artist;
    private String description;
    /**
     * No constructor sets this field, so it stays null until setObjectService runs, and
     * getObjectService throws before then.
     */
    private ObjectService objectService;
    /**
     * Not written to the parcel, so a copy read back through the Creator starts as MUSIC again
     * whatever setObjectType stored earlier.
     */
    private ObjectType objectType;
    private String playUrl;
    /**
     * Final, so it has no setter; it is parcelled with writeSerializable and cast back on read.
     */
    private final ApplicationResponse player;
    private String playtime;
    private String title;
    private String trackId;

    public static final class Creator implements Parcelable.Creator<MusicMetaResponse> {
        @Override
        public final MusicMetaResponse createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads seven strings, then the serializable player, then trackId, exactly mirroring
            // writeToParcel; changing the order on one side only would shift every later value
            // into the wrong field.
            return new MusicMetaResponse(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), (ApplicationResponse) parcel.readSerializable(), parcel.readString(), null);
        }

        @Override
        public final MusicMetaResponse[] newArray(int i) {
            return new MusicMetaResponse[i];
        }
    }

    @Override
    public final int describeContents() {
        // Returns 0, meaning the parcel holds no special objects such as file descriptors.
        return 0;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker is unused; this only forwards to the private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The returned object keeps both arguments and reads them on each call rather than copying
         * values, so a later change to the item's playUrl shows up in getActionUrl.
         */
        public final ApplicationUrlInfo getApplicationUrlInfo(final MusicMetaResponse musicMetaResponse, final ApplicationUrlInfo applicationUrlInfo) {
            Intrinsics.checkNotNullParameter(musicMetaResponse, "musicMetaResponse");
            return new ApplicationUrlInfo() {
                @Override
                public String getActionUrl() {
                    String playUrl = musicMetaResponse.getPlayUrl();
                    // TextUtils.isEmpty treats null and "" alike, so the default "" play URL also
                    // falls back; with a null fallback the result is null.
                    if (TextUtils.isEmpty(playUrl)) {
                        ApplicationUrlInfo info = applicationUrlInfo;
                        playUrl = info != null ? info.getActionUrl() : null;
                    }
                    return playUrl;
                }

                @Override
                public String getInstallUrl() {
                    // There is no music-specific install URL; this only forwards to the fallback,
                    // giving null without one.
                    ApplicationUrlInfo info = applicationUrlInfo;
                    return info != null ? info.getInstallUrl() : null;
                }

                @Override
                public String getName() {
                    String name;
                    ApplicationUrlInfo info = applicationUrlInfo;
                    // Unlike the other two methods, this returns "" instead of null when the
                    // fallback or its name is missing.
                    return (info == null || (name = info.getName()) == null) ? "" : name;
                }
            };
        }

        public final MusicMetaResponse getEmptyMusicMetaResponse() {
            // Mask 511 is 1+2+4+...+256, all nine bits, so every argument is replaced: strings
            // become "" except albumImage and description, which become null, and player becomes
            // null.
            return new MusicMetaResponse(null, null, null, null, null, null, null, null, null, 511, null);
        }
    }

    private MusicMetaResponse(String title, String artist, String playtime, String albumImage, String albumTitle, String description, String playUrl, ApplicationResponse player, String trackId) {
        this.title = title;
        this.artist = artist;
        this.playtime = playtime;
        this.albumImage = albumImage;
        this.albumTitle = albumTitle;
        this.description = description;
        this.playUrl = playUrl;
        this.player = player;
        this.trackId = trackId;
        // Every instance starts as MUSIC because the two public constructors both end here.
        this.objectType = ObjectType.MUSIC;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public MusicMetaResponse(String title, String artist, String playtime, String albumImage, String albumTitle, String description, String playUrl, ApplicationResponse player, String trackId, int mask, DefaultConstructorMarker marker) {
        // Bit values follow argument order, from 1 for title to 256 for trackId; for example, mask
        // 40 (8 + 32) nulls albumImage and description and keeps the other seven arguments as
        // passed.
        this((mask & 1) != 0 ? "" : title, (mask & 2) != 0 ? "" : artist, (mask & 4) != 0 ? "" : playtime, (mask & 8) != 0 ? null : albumImage, (mask & 16) != 0 ? "" : albumTitle, (mask & 32) != 0 ? null : description, (mask & 64) != 0 ? "" : playUrl, (mask & 128) != 0 ? null : player, (mask & 256) != 0 ? "" : trackId);
    }

    public MusicMetaResponse(String title, String artist, String playtime, String albumImage, String albumTitle, String description, String playUrl, ApplicationResponse player, String trackId, DefaultConstructorMarker marker) {
        // Used by the Creator; values pass through exactly as read, nulls included.
        this(title, artist, playtime, albumImage, albumTitle, description, playUrl, player, trackId);
    }

    public static final ApplicationUrlInfo getApplicationUrlInfo(MusicMetaResponse musicMetaResponse, ApplicationUrlInfo applicationUrlInfo) {
        // Static shortcuts that delegate to the single Companion instance.
        return Companion.getApplicationUrlInfo(musicMetaResponse, applicationUrlInfo);
    }

    public static final MusicMetaResponse getEmptyMusicMetaResponse() {
        return Companion.getEmptyMusicMetaResponse();
    }

    public final String getAlbumImage() {
        return this.albumImage;
    }

    public final String getAlbumTitle() {
        return this.albumTitle;
    }

    public final String getArtist() {
        return this.artist;
    }

    public final String getDescription() {
        return this.description;
    }

    @Override
    public final ObjectService getObjectService() {
        ObjectService service = this.objectService;
        // Throws if setObjectService has not been called yet.
        Intrinsics.checkNotNull(service);
        return service;
    }

    @Override
    public final ObjectType getObjectType() {
        return this.objectType;
    }

    public final String getPlayUrl() {
        return this.playUrl;
    }

    public final ApplicationResponse getPlayer() {
        return this.player;
    }

    public final String getPlaytime() {
        return this.playtime;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getTrackId() {
        return this.trackId;
    }

    public final void setAlbumImage(String albumImage) {
        this.albumImage = albumImage;
    }

    public final void setAlbumTitle(String albumTitle) {
        // Null is rejected here even though the constructors and the Creator can store null in
        // this field.
        Intrinsics.checkNotNullParameter(albumTitle, "<set-?>");
        this.albumTitle = albumTitle;
    }

    public final void setArtist(String artist) {
        Intrinsics.checkNotNullParameter(artist, "<set-?>");
        this.artist = artist;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    @Override
    public void setObjectService(ObjectService objectService) {
        Intrinsics.checkNotNullParameter(objectService, "service");
        this.objectService = objectService;
    }

    @Override
    public void setObjectType(ObjectType objectType) {
        Intrinsics.checkNotNullParameter(objectType, "type");
        this.objectType = objectType;
    }

    public final void setPlayUrl(String playUrl) {
        Intrinsics.checkNotNullParameter(playUrl, "<set-?>");
        this.playUrl = playUrl;
    }

    public final void setPlaytime(String playtime) {
        Intrinsics.checkNotNullParameter(playtime, "<set-?>");
        this.playtime = playtime;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public final void setTrackId(String trackId) {
        Intrinsics.checkNotNullParameter(trackId, "<set-?>");
        this.trackId = trackId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // Write order must stay the read order in Creator.createFromParcel; the flags argument is
        // not used.
        parcel.writeString(this.title);
        parcel.writeString(this.artist);
        parcel.writeString(this.playtime);
        parcel.writeString(this.albumImage);
        parcel.writeString(this.albumTitle);
        parcel.writeString(this.description);
        parcel.writeString(this.playUrl);
        parcel.writeSerializable(this.player);
        parcel.writeString(this.trackId);
    }
}
