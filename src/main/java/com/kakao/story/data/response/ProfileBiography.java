/*
 * Mutable bean for a profile's biography: display and identity data, image and video URLs, birth
 * and gender details with their PermissionType visibility, agreement flags, counts, relationship
 * and status objects. Every setter stores its argument as given with no checks, and every getter
 * returns the stored value, except getBgImageUrl2, which falls back to bgImageUrl. Unset object
 * fields read as null, ints as 0 and booleans as false.
 */
package com.kakao.story.data.response;

import com.kakao.story.data.model.ProfileStatusModel;
import com.kakao.story.data.model.Relation;

import java.util.List;

public final class ProfileBiography {
    /**
     * The three agreement flags default to false until their setters run; each has its own plain
     * getter and setter.
     */
    private boolean accountBiographyAgreement;
    private boolean accountBiographyAgreementHist;
    private boolean accountUseAgreement;
    /**
     * Counts and ids are plain ints with no range check, so a negative value is stored and
     * returned as given.
     */
    private int activityCount;
    private String bgImageUrl;
    /**
     * Raw secondary background URL; read it through getBgImageUrl2, which substitutes bgImageUrl
     * when this is null or empty.
     */
    private String bgImageUrl2;
    private Biography biography;
    private String birth;
    private boolean birthAgreed;
    /**
     * Read by getBirthLeapType and written by setBirthLeapType, whose parameter is named isLeap.
     */
    private boolean birthLeapType;
    /**
     * birthPermission and genderPermission hold separate PermissionType values; each is null until
     * its setter is called.
     */
    private PermissionType birthPermission;
    private String birthType;
    /**
     * birth, birthday and isBirthday are three separate fields; birthday and isBirthday share the
     * setter name setBirthday and are told apart only by argument type.
     */
    private String birthday;
    /**
     * Stored and returned as the same list reference, so changes made through getClasses alter
     * this object.
     */
    private List<String> classes;
    private int defaultBgId;
    private String displayName;
    private int friendCount;
    private GenderType gender;
    private PermissionType genderPermission;
    private int id;
    /**
     * Written by setBirthday(boolean), not by setBirthday(String), and read through isBirthday().
     */
    private boolean isBirthday;
    /**
     * The setter drops the is prefix: setDefaultProfileImage writes this field and
     * isDefaultProfileImage reads it.
     */
    private boolean isDefaultProfileImage;
    /**
     * Likewise written by setValidUser and read by isValidUser.
     */
    private boolean isValidUser;
    private boolean needVerify;
    private String permalink;
    private String profileImageUrl;
    private String profileImageUrl2;
    private String profileThumbnailUrl;
    private String profileVideoUrlHq;
    private String profileVideoUrlLq;
    private String profileVideoUrlSquare;
    private String profileVideoUrlSquareSmall;
    private Relation.RelationShip relationship;
    private ProfileStatusModel statusObjects;
    private String type;

    public final boolean getAccountBiographyAgreement() {
        return this.accountBiographyAgreement;
    }

    public final boolean getAccountBiographyAgreementHist() {
        return this.accountBiographyAgreementHist;
    }

    public final boolean getAccountUseAgreement() {
        return this.accountUseAgreement;
    }

    public final int getActivityCount() {
        return this.activityCount;
    }

    public final String getBgImageUrl() {
        return this.bgImageUrl;
    }

    public final String getBgImageUrl2() {
        // Null or length 0 counts as missing; for example, bgImageUrl2 "" with bgImageUrl "a.jpg"
        // returns "a.jpg", and if both are missing the result is whatever bgImageUrl holds,
        // possibly null.
        CharSequence charSequence = this.bgImageUrl2;
        return (charSequence == null || charSequence.length() == 0) ? this.bgImageUrl : this.bgImageUrl2;
    }

    public final Biography getBiography() {
        return this.biography;
    }

    public final String getBirth() {
        return this.birth;
    }

    public final boolean getBirthAgreed() {
        return this.birthAgreed;
    }

    public final boolean getBirthLeapType() {
        return this.birthLeapType;
    }

    public final PermissionType getBirthPermission() {
        return this.birthPermission;
    }

    public final String getBirthType() {
        return this.birthType;
    }

    public final String getBirthday() {
        return this.birthday;
    }

    public final List<String> getClasses() {
        return this.classes;
    }

    public final int getDefaultBgId() {
        return this.defaultBgId;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final int getFriendCount() {
        return this.friendCount;
    }

    public final GenderType getGender() {
        return this.gender;
    }

    public final PermissionType getGenderPermission() {
        return this.genderPermission;
    }

    public final int getId() {
        return this.id;
    }

    public final boolean getNeedVerify() {
        return this.needVerify;
    }

    public final String getPermalink() {
        return this.permalink;
    }

    public final String getProfileImageUrl() {
        return this.profileImageUrl;
    }

    public final String getProfileImageUrl2() {
        return this.profileImageUrl2;
    }

    public final String getProfileThumbnailUrl() {
        return this.profileThumbnailUrl;
    }

    public final String getProfileVideoUrlHq() {
        return this.profileVideoUrlHq;
    }

    public final String getProfileVideoUrlLq() {
        return this.profileVideoUrlLq;
    }

    public final String getProfileVideoUrlSquare() {
        return this.profileVideoUrlSquare;
    }

    public final String getProfileVideoUrlSquareSmall() {
        return this.profileVideoUrlSquareSmall;
    }

    public final Relation.RelationShip getRelationship() {
        return this.relationship;
    }

    public final ProfileStatusModel getStatusObjects() {
        return this.statusObjects;
    }

    public final String getType() {
        return this.type;
    }

    public final boolean isBirthday() {
        return this.isBirthday;
    }

    public final boolean isDefaultProfileImage() {
        return this.isDefaultProfileImage;
    }

    public final boolean isValidUser() {
        return this.isValidUser;
    }

    public final void setAccountBiographyAgreement(boolean accountBiographyAgreement) {
        this.accountBiographyAgreement = accountBiographyAgreement;
    }

    public final void setAccountBiographyAgreementHist(boolean accountBiographyAgreementHist) {
        this.accountBiographyAgreementHist = accountBiographyAgreementHist;
    }

    public final void setAccountUseAgreement(boolean accountUseAgreement) {
        this.accountUseAgreement = accountUseAgreement;
    }

    public final void setActivityCount(int activityCount) {
        this.activityCount = activityCount;
    }

    public final void setBgImageUrl(String bgImageUrl) {
        this.bgImageUrl = bgImageUrl;
    }

    public final void setBgImageUrl2(String bgImageUrl2) {
        // Stores the value as given, so a later getBgImageUrl2 can still return bgImageUrl if this
        // is empty.
        this.bgImageUrl2 = bgImageUrl2;
    }

    public final void setBiography(Biography biography) {
        this.biography = biography;
    }

    public final void setBirth(String birth) {
        this.birth = birth;
    }

    public final void setBirthAgreed(boolean birthAgreed) {
        this.birthAgreed = birthAgreed;
    }

    public final void setBirthLeapType(boolean isLeap) {
        this.birthLeapType = isLeap;
    }

    public final void setBirthPermission(PermissionType permissionType) {
        this.birthPermission = permissionType;
    }

    public final void setBirthType(String birthType) {
        this.birthType = birthType;
    }

    /**
     * Sets the birthday text; the boolean overload below sets the isBirthday flag instead.
     */
    public final void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * Overload for the isBirthday flag; passing a boolean never touches the birthday string.
     */
    public final void setBirthday(boolean isBirthday) {
        this.isBirthday = isBirthday;
    }

    /**
     * Keeps the caller's list itself rather than a copy.
     */
    public final void setClasses(List<String> classes) {
        this.classes = classes;
    }

    public final void setDefaultBgId(int defaultBgId) {
        this.defaultBgId = defaultBgId;
    }

    public final void setDefaultProfileImage(boolean isDefaultProfileImage) {
        this.isDefaultProfileImage = isDefaultProfileImage;
    }

    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public final void setFriendCount(int friendCount) {
        this.friendCount = friendCount;
    }

    public final void setGender(GenderType genderType) {
        this.gender = genderType;
    }

    public final void setGenderPermission(PermissionType permissionType) {
        this.genderPermission = permissionType;
    }

    /**
     * The id is an int here, with no check on its value.
     */
    public final void setId(int id) {
        this.id = id;
    }

    public final void setNeedVerify(boolean needVerify) {
        this.needVerify = needVerify;
    }

    public final void setPermalink(String permalink) {
        this.permalink = permalink;
    }

    public final void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public final void setProfileImageUrl2(String profileImageUrl2) {
        this.profileImageUrl2 = profileImageUrl2;
    }

    public final void setProfileThumbnailUrl(String profileThumbnailUrl) {
        this.profileThumbnailUrl = profileThumbnailUrl;
    }

    public final void setProfileVideoUrlHq(String profileVideoUrlHq) {
        this.profileVideoUrlHq = profileVideoUrlHq;
    }

    public final void setProfileVideoUrlLq(String profileVideoUrlLq) {
        this.profileVideoUrlLq = profileVideoUrlLq;
    }

    public final void setProfileVideoUrlSquare(String profileVideoUrlSquare) {
        this.profileVideoUrlSquare = profileVideoUrlSquare;
    }

    public final void setProfileVideoUrlSquareSmall(String profileVideoUrlSquareSmall) {
        this.profileVideoUrlSquareSmall = profileVideoUrlSquareSmall;
    }

    public final void setRelationship(Relation.RelationShip relationShip) {
        this.relationship = relationShip;
    }

    public final void setStatusObjects(ProfileStatusModel profileStatusModel) {
        this.statusObjects = profileStatusModel;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setValidUser(boolean isValidUser) {
        this.isValidUser = isValidUser;
    }
}
