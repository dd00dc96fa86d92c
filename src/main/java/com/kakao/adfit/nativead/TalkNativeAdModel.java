/*
 * Describes what a talk native ad shows (type, texts, icon, rating, tags, bounds, URLs and expiry)
 * and the five notify calls that TalkNativeAdBinderImpl makes as its click handler reports ready,
 * error, impression, click and close.
 */
package com.kakao.adfit.nativead;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.List;

public interface TalkNativeAdModel {
    int getAdType() ;
    String getButtonText() ;
    Rect getBounds();
    int getWidth();
    CharSequence getTitle();
    String getName();
    AdModel getRenderer();
    String getFeedbackUrl();
    String getLandingUrl();
    Long getExpireTime();
    Drawable getIcon();
    String getDescription();
    Float getRating();
    List<String> getTags();
    void notifyReady();
    void notifyError();
    void notifyImpression();
    void notifyClick();
    void notifyClose();

}
