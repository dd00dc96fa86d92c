/*
 * Describes one request to play a video: type, link id, referer, optional fb id, profile, start
 * position, autoplay, replay count and continuous-play flag. It is passed between Android
 * components as a Parcelable. Instances are made by Builder, which can start empty, from an
 * existing request, or from a URL that KtvUrlParser classifies and splits, or are rebuilt from a
 * Parcel. writeToParcel and the Parcel constructor must keep the same field order. Only autoPlay
 * can change after construction.
 */
package com.kakao.tv.player.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.kakao.tv.common.model.VideoProfile;
import com.kakao.tv.player.models.enums.VideoType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ktv.KtvUrlParser;

import kotlin.collections.ArraysKt;
import text.StringUtils;

public final class VideoRequest implements Parcelable {
    /**
     * Android finds the Parcelable factory through a static field with exactly this name, so it
     * must not be renamed.
     */
    public static final CREATOR CREATOR = new CREATOR();
    private boolean autoPlay;
    private final boolean continuousPlay;
    private final String fbId;
    private final String linkId;
    private final String referer;
    private final int replayCount;
    private final int startPositionSec;
    private final VideoType type;
    private final VideoProfile videoProfile;

    public static final class CREATOR implements Parcelable.Creator<VideoRequest> {
        private CREATOR() {
        }

        @Override
        public VideoRequest createFromParcel(Parcel parcel) {
            return new VideoRequest(parcel);
        }

        @Override
        public VideoRequest[] newArray(int size) {
            return new VideoRequest[size];
        }
    }

    /**
     * Defaults are type INVALID, empty link id and referer, start position -1, no profile, replay
     * count 0, and autoPlay and continuousPlay false. Call vod(), live() or type() before
     * linkId(), since linkId() reads the type.
     */
    public static final class Builder {
        private boolean autoPlay;
        private boolean continuousPlay;
        private String fbId;
        private String linkId;
        private String referer;
        private int replayCount;
        private VideoProfile videoProfile;
        private int startPositionSec;
        private VideoType type;

        public Builder() {
            this.type = VideoType.INVALID;
            this.linkId = "";
            this.referer = "";
            this.startPositionSec = -1;
        }

        public final Builder autoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public final VideoRequest build() {
            // For LIVE the chosen profile is dropped and AUTO is used; other types keep whatever
            // profile was set, including null.
            return new VideoRequest(this.type, this.linkId, this.referer, this.fbId, this.type == VideoType.LIVE ? VideoProfile.AUTO : this.videoProfile, this.startPositionSec, this.autoPlay, this.replayCount, this.continuousPlay);
        }

        public final Builder continuousPlay() {
            this.continuousPlay = true;
            return this;
        }

        public final Builder fbId(String fbId) {
            this.fbId = fbId;
            return this;
        }

        public final Builder linkId(String linkId) {
            // Non-numeric ids get the suffix of the current video type.
            if (!Pattern.compile("\\d+").matcher(linkId).matches()) {
                VideoType videoType = this.type;
                switch (videoType) {
                    case VOD:
                        if (!StringUtils.endsWith(linkId, "@my")) {
                            linkId = linkId.concat("@my");
                        }
                        break;
                    case LIVE:
                        if (!StringUtils.endsWith(linkId, "@now")) {
                            linkId = linkId.concat("@now");
                        }
                        break;
                    default:
                        // Reached for INVALID or any type not handled above; the message asks the
                        // caller to set the type with live(), vod() or type() first. Purely
                        // numeric ids skip this check and are accepted with any type.
                        throw new IllegalStateException("linkId()를 호출하기 전에 live(), vod(), type()를 먼저 호출해서 타입을 지정해주지 않으면 올바르게 동작할 수 없습니다.");
                }
            }
            this.linkId = linkId;
            return this;
        }

        public final Builder live() {
            this.type = VideoType.LIVE;
            return this;
        }

        public final Builder profile(VideoProfile videoProfile) {
            this.videoProfile = videoProfile;
            return this;
        }

        public final Builder referer(String referer) {
            this.referer = referer;
            return this;
        }

        /**
         * Each call adds one to the replay count carried into the built request.
         */
        public final Builder replay$syrinia_player_release() {
            this.replayCount++;
            return this;
        }

        public final Builder startPosition(int startPositionSec) {
            this.startPositionSec = startPositionSec;
            return this;
        }

        public final Builder type(VideoType videoType) {
            this.type = videoType;
            return this;
        }

        public final Builder vod() {
            this.type = VideoType.VOD;
            return this;
        }

        /**
         * Copies type, link id, referer, fb id, profile and replay count; start position, autoPlay
         * and continuousPlay are not copied and stay at -1, false and false.
         */
        public Builder(VideoRequest videoRequest) {
            this.type = VideoType.INVALID;
            this.linkId = "";
            this.referer = "";
            this.startPositionSec = -1;
            this.type = videoRequest.getType();
            this.linkId = videoRequest.getLinkId();
            this.referer = videoRequest.getReferer();
            this.fbId = videoRequest.getFbId();
            this.videoProfile = videoRequest.getVideoProfile();
            this.replayCount = videoRequest.getReplayCount$syrinia_player_release();
        }

        /**
         * Takes the type from KtvUrlParser and the link id from the URL's match groups, and keeps
         * the whole URL as referer.
         */
        public Builder(String url) {
            String parsedLinkId;
            this.type = VideoType.INVALID;
            this.linkId = "";
            this.referer = "";
            this.startPositionSec = -1;
            this.type = KtvUrlParser.getVideoType(url);
            switch (KtvUrlParser.getVideoType(url)) {
                case VOD: {
                    Matcher matcher = KtvUrlParser.matchUrl(url);
                    // A VOD URL counts only when group 4 is "v" or group 5 is "clip"; group 6
                    // holds the id.
                    if (matcher.find() && ("v".equals(matcher.group(4)) || "clip".equals(matcher.group(5)))) {
                        String idGroup = matcher.group(6);
                        String id = idGroup == null ? "" : idGroup;
                        String nextGroup = matcher.group(7);
                        // The suffix is added only when DIGITS_PATTERN finds nothing in the id and
                        // group 7 is empty or missing; otherwise the id is used as matched.
                        if (!KtvUrlParser.DIGITS_PATTERN.matcher(id).find()) {
                            if (nextGroup == null || nextGroup.length() == 0) {
                                id = id.concat("@my");
                            }
                        }
                        parsedLinkId = id;
                    } else {
                        parsedLinkId = null;
                    }
                    break;
                }
                case LIVE: {
                    Matcher matcher = KtvUrlParser.matchUrl(url);
                    // Same steps as the VOD case, with group 4 "l" or group 5 "live" and the
                    // "@now" suffix.
                    if (matcher.find() && ("l".equals(matcher.group(4)) || "live".equals(matcher.group(5)))) {
                        String idGroup = matcher.group(6);
                        String id = idGroup == null ? "" : idGroup;
                        String nextGroup = matcher.group(7);
                        if (!KtvUrlParser.DIGITS_PATTERN.matcher(id).find()) {
                            if (nextGroup == null || nextGroup.length() == 0) {
                                id = id.concat("@now");
                            }
                        }
                        parsedLinkId = id;
                    } else {
                        parsedLinkId = null;
                    }
                    break;
                }
                default:
                    parsedLinkId = null;
                    break;
            }
            // A URL that doesn't match, or whose type is neither VOD nor LIVE, leaves the link id
            // empty rather than null.
            this.linkId = parsedLinkId == null ? "" : parsedLinkId;
            this.referer = url;
        }
    }

    private VideoRequest(VideoType type, String linkId, String referer, String fbId, VideoProfile videoProfile, int startPositionSec, boolean autoPlay, int replayCount, boolean continuousPlay) {
        this.type = type;
        this.linkId = linkId;
        this.referer = referer;
        this.fbId = fbId;
        this.videoProfile = videoProfile;
        this.startPositionSec = startPositionSec;
        this.autoPlay = autoPlay;
        this.replayCount = replayCount;
        this.continuousPlay = continuousPlay;
    }

    // Reads the values in the order writeToParcel writes them.
    public VideoRequest(Parcel parcel) {
        // A profile written as -1 comes back as null, because getOrNull returns null for an
        // out-of-range index. Null strings read back as "", so a request with no fb id returns
        // with fb id "". The type index is used directly and must be a valid ordinal.
        this(VideoType.values()[parcel.readInt()], orEmpty(parcel.readString()), orEmpty(parcel.readString()),
                orEmpty(parcel.readString()), ArraysKt.getOrNull(VideoProfile.values(), parcel.readInt()),
                parcel.readInt(), parcel.readInt() == 1, parcel.readInt(), parcel.readInt() == 1);
    }

    private static String orEmpty(String value) {
        return value != null ? value : "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final boolean getAutoPlay() {
        return this.autoPlay;
    }

    public final boolean getContinuousPlay() {
        return this.continuousPlay;
    }

    public final String getFbId() {
        return this.fbId;
    }

    public final String getLinkId() {
        return this.linkId;
    }

    public final String getReferer() {
        return this.referer;
    }

    public final int getReplayCount$syrinia_player_release() {
        return this.replayCount;
    }

    public final int getStartPositionSec() {
        return this.startPositionSec;
    }

    public final VideoType getType() {
        return this.type;
    }

    public final VideoProfile getVideoProfile() {
        return this.videoProfile;
    }

    /**
     * The only field that can change after construction.
     */
    public final void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.type.ordinal());
        parcel.writeString(this.linkId);
        parcel.writeString(this.referer);
        parcel.writeString(this.fbId);
        VideoProfile profile = this.videoProfile;
        // Writes -1 when no profile is set so the reader can restore null.
        parcel.writeInt(profile == null ? -1 : profile.ordinal());
        parcel.writeInt(this.startPositionSec);
        // Booleans go out as 1 or 0 and are read back by comparing with 1.
        parcel.writeInt(this.autoPlay ? 1 : 0);
        parcel.writeInt(this.replayCount);
        parcel.writeInt(this.continuousPlay ? 1 : 0);
    }
}
