/*
 * Describes the effect options tied to a hashtag. The constructor sets the flags, setters fill the
 * text fields (contents, profile names, thumbnail URLs, location, second hashtag), and challenge
 * info is optional. A code equal to CHALLENGE_CODE marks a challenge, which is7lenge checks.
 * getEffectType derives the effect kind from the video and textEffect flags on each call.
 */
package com.kakao.story.data.model;

import com.kakao.story.data.response.ChallengeInfoResponse;

public class HashtagEffectModel {
    public enum EffectType {
        NONE, TEXT, IMAGE, VIDEO
    }

    /**
     * The code value that is7lenge compares against.
     */
    public static final int CHALLENGE_CODE = 999;

    private String hashTag;
    private int code;
    private boolean multiImage;
    private boolean video;
    private boolean firstImage;
    private boolean locationRequired;
    private boolean profileGuide;
    private boolean tagGuide;
    private boolean textEffect;
    private String profileNames;
    private String profileThumbnailUrls;
    private String location;
    private String contents;
    private String challengeSecondHashTag;
    /**
     * Holds the last result of getEffectType and stays null until that method runs.
     */
    private EffectType effectType;
    private boolean isChallengeDefaultImage = false;

    private ChallengeInfoResponse challengeInfoResponse = null;

    /**
     * The flags set here have no setters and cannot change afterwards. The String fields and
     * challengeInfoResponse start null until their setters are called.
     */
    public HashtagEffectModel(String hashTag, int code, boolean multiImage, boolean profileGuide, boolean tagGuide, boolean video, boolean textEffect, boolean firstImage, boolean locationRequired, boolean isProfileThumbnailRequired, boolean isLocationRequired) {
        this.hashTag = hashTag;
        this.code = code;
        this.multiImage = multiImage;
        this.profileGuide = profileGuide;
        this.tagGuide = tagGuide;
        this.video = video;
        this.textEffect = textEffect;
        this.firstImage = firstImage;
        this.locationRequired = locationRequired;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getChallengeSecondHashTag() {
        return challengeSecondHashTag;
    }

    public void setChallengeSecondHashTag(String challengeSecondHashTag) {
        this.challengeSecondHashTag = challengeSecondHashTag;
    }

    public String getProfileNames() {
        return profileNames;
    }

    public void setProfileNames(String profileNames) {
        this.profileNames = profileNames;
    }

    public String getProfileThumbnailUrls() {
        return profileThumbnailUrls;
    }

    public void setProfileThumbnailUrls(String profileThumbnailUrls) {
        this.profileThumbnailUrls = profileThumbnailUrls;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getHashTag() {
        return hashTag;
    }

    public int getCode() {
        return code;
    }

    public boolean isAvailableMultiImage() {
        return multiImage;
    }

    public boolean isProfileGuide() {
        return profileGuide;
    }

    public boolean isTagGuide() {
        return tagGuide;
    }

    /**
     * Returns true only when code equals CHALLENGE_CODE, 999.
     */
    public boolean is7lenge(){
        return CHALLENGE_CODE == code;
    }

    public boolean isChallengeDefaultImage() {
        return isChallengeDefaultImage;
    }

    public void setChallengeDefaultImage(boolean challengeDefaultImage) {
        isChallengeDefaultImage = challengeDefaultImage;
    }

    public boolean isApplyOnlyFirstImage() {
        return firstImage;
    }

    public ChallengeInfoResponse getChallengeInfoResponse() {
        return challengeInfoResponse;
    }

    public void setChallengeInfoResponse(ChallengeInfoResponse challengeInfoResponse) {
        this.challengeInfoResponse = challengeInfoResponse;
    }

    /**
     * Reflects only the locationRequired constructor argument.
     */
    public boolean isLocationRequired() {
        return locationRequired;
    }

    /**
     * Video takes priority: video=true gives VIDEO whatever textEffect is; video=false with
     * textEffect=true gives TEXT; both false gives IMAGE. NONE is never returned here.
     */
    public EffectType getEffectType() {
        if (video) {
            effectType = EffectType.VIDEO;
        } else if (!video && textEffect) {
            effectType = EffectType.TEXT;
        } else {
            effectType = EffectType.IMAGE;
        }
        return effectType;
    }
}
