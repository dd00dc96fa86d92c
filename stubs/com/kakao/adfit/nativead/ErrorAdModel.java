// Stand-in for the ad SDK's ErrorAdModel (com.kakao.adfit.nativead), whose class the first commit
// lacks: what a talk ad slot shows when no ad came (failure or timeout): the default biz board image,
// which opens nothing and sends nothing.
package com.kakao.adfit.nativead;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.kakao.adfit.ads.R;
import com.kakao.adfit.util.AdLogger;

import java.util.Collections;
import java.util.List;

public final class ErrorAdModel implements TalkNativeAdModel {
    private final Context context;
    private final String adUnitId;
    private final String name;

    public ErrorAdModel(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.name = "ErrorAd(" + adUnitId + ")";
    }

    @Override
    public Drawable getIcon() {
        return context.getResources().getDrawable(R.drawable.adfit_talk_bizboard_default_image, context.getTheme());
    }

    @Override
    public int getWidth() {
        Drawable icon = getIcon();
        return icon != null ? Math.max(icon.getIntrinsicWidth(), 0) : 0;
    }

    @Override
    public int getAdType() {
        Drawable icon = getIcon();
        return icon != null ? Math.max(icon.getIntrinsicHeight(), 0) : 0;
    }

    @Override
    public String getButtonText() {
        return null;
    }

    @Override
    public Rect getBounds() {
        return null;
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public AdModel getRenderer() {
        return null;
    }

    @Override
    public String getFeedbackUrl() {
        return null;
    }

    @Override
    public String getLandingUrl() {
        return adUnitId;
    }

    @Override
    public Long getExpireTime() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public Float getRating() {
        return null;
    }

    @Override
    public List<String> getTags() {
        return Collections.emptyList();
    }

    @Override
    public void notifyReady() {
        AdLogger.debug(name + " is ready.");
    }

    @Override
    public void notifyError() {
        AdLogger.debug(name + " has failed.");
    }

    @Override
    public void notifyImpression() {
        AdLogger.debug(name + " is shown.");
    }

    @Override
    public void notifyClick() {
        AdLogger.debug(name + " is clicked.");
    }

    @Override
    public void notifyClose() {
        AdLogger.debug(name + " is closed.");
    }
}
