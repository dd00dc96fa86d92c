/*
 * Carries the user's agreement flags for terms, privacy, location, birth, events and account use,
 * together with the short texts and URLs that go with them. Only integrateServiceAgreed can be
 * changed through this class; every other field is read through a getter and has no setter here.
 * isStoryUser is derived from two of the flags, and toString prints a subset of the fields.
 */
package com.kakao.story.data.model;

/**
 *         유저의 각종 동의 정보를 담고 있다
 */

public final class AgreementModel {
    private String shortenTerms;
    private String termsUrl;
    private String shortenPrivacy;
    private String privacyUrl;
    private boolean registration;
    private boolean integrateServiceAgreed;
    private boolean termsAgreed;
    private boolean privacyAgreed;
    private String shortenPrivacyAgreement;
    private String privacyAgreementUrl;
    private boolean locationAgreed;
    private String locationUrl;
    private String shortenLocationAgreement;
    private boolean birthAgreed;
    private boolean allowEventsAgreed;
    private String shortenBirthAgreement;
    private String shortenEventsAgreement;
    /**
     * The HTML-tagged and plain versions of the events text are stored as separate fields, and
     * neither getter converts one into the other.
     */
    private String shortenEventsAgreementWithHtmlTags;
    private String oppolicyUrl;
    private String accusationUrl;
    private String shortenProfileInfoCollectAgreement;
    /**
     * The profile-info text likewise keeps separate plain and HTML-tagged versions.
     */
    private String shortenProfileInfoCollectAgreementWithHtmlTags;
    private String nativeadUrl;
    private String safeguardUrl;
    private String accountRequiredPrivacyAgreementUrl;
    private String accountOptionalPrivacyAgreementUrl;
    private String accountOptionalEventAgreementUrl;
    private boolean accountUseAgreement;
    private boolean accountBiographyAgreement;
    private String storyOptionalPrivacyAgreementUrl;
    private String storyOptionalEventAgreementUrl;
    /**
     * Like the other fields, this has only a getter, isTalkJoinedUser, and no setter here.
     */
    private boolean isTalkJoinedUser;

    public AgreementModel() {
        // This flag starts true, while every other boolean starts false by Java default, so a new
        // instance reports integrated-service agreement until setIntegrateServiceAgreed changes
        // it.
        this.integrateServiceAgreed = true;
    }

    public final String getShortenTerms() {
        return shortenTerms;
    }

    public final String getTermsUrl() {
        return termsUrl;
    }

    public final String getShortenPrivacy() {
        return shortenPrivacy;
    }

    public final String getPrivacyUrl() {
        return privacyUrl;
    }

    /**
     * Boolean getters here use the get prefix rather than is, except for isStoryUser and
     * isTalkJoinedUser.
     */
    public final boolean getRegistration() {
        return registration;
    }

    public final boolean getIntegrateServiceAgreed() {
        return integrateServiceAgreed;
    }

    /**
     * The only mutator in the class.
     */
    public final void setIntegrateServiceAgreed(boolean integrateServiceAgreed) {
        this.integrateServiceAgreed = integrateServiceAgreed;
    }

    public final boolean getTermsAgreed() {
        return termsAgreed;
    }

    public final boolean getPrivacyAgreed() {
        return privacyAgreed;
    }

    public final String getShortenPrivacyAgreement() {
        return shortenPrivacyAgreement;
    }

    public final String getPrivacyAgreementUrl() {
        return privacyAgreementUrl;
    }

    public final boolean getLocationAgreed() {
        return locationAgreed;
    }

    public final String getLocationUrl() {
        return locationUrl;
    }

    public final String getShortenLocationAgreement() {
        return shortenLocationAgreement;
    }

    public final boolean getBirthAgreed() {
        return birthAgreed;
    }

    public final boolean getAllowEventsAgreed() {
        return allowEventsAgreed;
    }

    public final String getShortenBirthAgreement() {
        return shortenBirthAgreement;
    }

    public final String getShortenEventsAgreement() {
        return shortenEventsAgreement;
    }

    public final String getShortenEventsAgreementWithHtmlTags() {
        return shortenEventsAgreementWithHtmlTags;
    }

    public final String getOppolicyUrl() {
        return oppolicyUrl;
    }

    public final String getAccusationUrl() {
        return accusationUrl;
    }

    public final String getShortenProfileInfoCollectAgreement() {
        return shortenProfileInfoCollectAgreement;
    }

    public final String getShortenProfileInfoCollectAgreementWithHtmlTags() {
        return shortenProfileInfoCollectAgreementWithHtmlTags;
    }

    public final String getNativeadUrl() {
        return nativeadUrl;
    }

    public final String getSafeguardUrl() {
        return safeguardUrl;
    }

    public final String getAccountRequiredPrivacyAgreementUrl() {
        return accountRequiredPrivacyAgreementUrl;
    }

    public final String getAccountOptionalPrivacyAgreementUrl() {
        return accountOptionalPrivacyAgreementUrl;
    }

    public final String getAccountOptionalEventAgreementUrl() {
        return accountOptionalEventAgreementUrl;
    }

    public final boolean getAccountUseAgreement() {
        return accountUseAgreement;
    }

    public final boolean getAccountBiographyAgreement() {
        return accountBiographyAgreement;
    }

    public final String getStoryOptionalPrivacyAgreementUrl() {
        return storyOptionalPrivacyAgreementUrl;
    }

    public final String getStoryOptionalEventAgreementUrl() {
        return storyOptionalEventAgreementUrl;
    }

    public final boolean isStoryUser() {
        // Both termsAgreed and privacyAgreed must be true. For example, terms true and privacy
        // false gives false, while location, birth, event and account flags have no effect.
        return this.termsAgreed && this.privacyAgreed;
    }

    public final boolean isTalkJoinedUser() {
        return isTalkJoinedUser;
    }

    @Override
    public String toString() {
        // Lists registration, the four main flags, the location, birth and events values, the
        // short texts and the URLs up to safeguardUrl, with nativeadUrl printed under the label
        // native_ad. The account and story URLs, the HTML-tagged texts, the two account flags and
        // isTalkJoinedUser are left out. Null strings print as 'null' inside the quotes.
        String s = "AgreementModel{registration=" + this.registration + ", integrateServiceAgreed=" +
                this.integrateServiceAgreed + ", termsAgreed=" + this.termsAgreed
                + ", privacyAgreed=" + this.privacyAgreed + ", shortenTerms=\'" + this.shortenTerms
                + "\', termsUrl=\'" + this.termsUrl + "\', shortenPrivacy=\'" + this.shortenPrivacy
                + "\', privacyUrl=\'" + this.privacyUrl + "\', shortenPrivacyAgreement=\'" +
                this.shortenPrivacyAgreement + "\', privacyAgreementUrl=\'" + this.privacyAgreementUrl
                + "\', locationAgreed=" + this.locationAgreed + ", locationUrl=\'" + this.locationUrl
                + "\', shortenLocationAgreement=\'" + this.shortenLocationAgreement + "\', birthAgreed="
                + this.birthAgreed + ", allowEventsAgreed=" + this.allowEventsAgreed +
                ", shortenBirthAgreement=\'" + this.shortenBirthAgreement + "\', shortenEventsAgreement=\'"
                + this.shortenEventsAgreement + "\', oppolicyUrl=\'" + this.oppolicyUrl + "\', "
                + "accusationUrl=" + "\'" + this.accusationUrl + "\', shortenProfileInfoCollectAgreement=" +
                "\'" + this.shortenProfileInfoCollectAgreement + "\', native_ad=" + '\'' + this.nativeadUrl
                + "\', safeguardUrl=\'" + this.safeguardUrl + "\'}";
        return s;
    }

}
